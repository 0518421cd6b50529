package tekst;

import java.util.Vector;

/** Rida, mis sisaldab joondatud elementide vektorit.
 *
 */
public class RIDA
{
	public int m_nKorgus;
	public int m_nTous;
	/**
	 * JoondaLoik uses this link to find and replace the paragraph's rows.
	 */
	public LOIK m_LOIK = null; //lõik, kuhu rida kuulub
	public Vector<ELEMENT> m_arrELEMENT = new Vector<ELEMENT>();
}
