package tekst;

/** Teksti väikseim üksus.
 * Ühine alus teistele tekstielementidele.
 */
public class ELEMENT 
{
	//Tekstielemendi mõõtmed; rea kõrgus määratakse suurima elemendi järgi.
	public int m_nLaius;
	/**
	 * The row height is the largest height among the row's elements.
	 */
	public int m_nKorgus;
	//Tekstielemendi nihe rea algusest
	public int m_nX;
	public int m_nY;
	
	//Viide fondi määrajale:
	public KIRI m_KIRI = new KIRI();
	/**
	 * Rows keep their largest ascent so that all characters share one baseline.
	 */
	public int m_nTous; //kaugus ülemisest servast baasjooneni
}
