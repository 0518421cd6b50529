package tekst;

import java.util.Vector;

/** Teksti lõik.
 * Lõigu elemendid jaotatakse ridadeks eraldi teistest lõikudest.
 *
 */ 
public class LOIK
{
	public Vector<ELEMENT> m_arrELEMENT = new Vector<ELEMENT>();
	
	/** Lõigu tekstielemendid tükeldatakse ridadeks. 
	 * Lõigu vanad read eemaldatakse ja uued lisatakse nende asemele.
	 * @param arrRIDA Vektor, kuhu uued read lisatakse
	 * @param nSisuLaius Tekstiala laius, mida joondus täita püüab
	 */
	public void JoondaLoik(Vector<RIDA> arrRIDA, int nSisuLaius)
	{
		//Eemaldan selle lõigu vanad read

		boolean bLeitud;
		int nReaAlgus = 0;

		// Removes this paragraph's rows one per pass. nReaAlgus keeps the position they occupied
		// and stays 0 if there were none.
		do
		{
			bLeitud = false;
			for (int r = 0; r < arrRIDA.size(); r++)
			{
				if (arrRIDA.get(r).m_LOIK == this)
				{
					arrRIDA.removeElementAt(r);
					nReaAlgus = r;
					bLeitud = true;
					break;
				}
			}
		} while(bLeitud);

		//Eemaldatud OK, nüüd kõlbaks tükeldada:

		Vector<RIDA> arrUUSRIDA = new Vector<RIDA>(); //uued read
		int nLaiuseNihe = 0;
		int nIndeksEnne = 0;

		for (int e = 0; e < m_arrELEMENT.size(); e++) 
		{
			ELEMENT element = m_arrELEMENT.get(e);

			// Greedy wrapping: an element that does not fit starts a new row. With width 100 and
			// widths 40, 40, 30, the rows are [40,40] and [30]. A first element wider than the
			// area gets a row of its own.
			if (nLaiuseNihe + element.m_nLaius > nSisuLaius)
			{
				JoondaRida(nIndeksEnne, e-1, arrUUSRIDA);
				nLaiuseNihe = 0;
				nIndeksEnne = e;
			}
			nLaiuseNihe += element.m_nLaius;
		}
		// The last row. An empty paragraph produces no rows.
		JoondaRida(nIndeksEnne, m_arrELEMENT.size()-1, arrUUSRIDA);

		//Tükeldus tehtud, nüüd sisestamine:

		for (int r = 0; r < arrUUSRIDA.size(); r++)
		{
			// New rows go back where the old ones were.
			arrRIDA.add(r+nReaAlgus, arrUUSRIDA.get(r));
		}
	}
	
	/**
	 * Üheainsa rea moodustamine.
	 * @param e1 Esimene element
	 * @param e2 Viimane element
	 * @param arrUUSRIDA Uute ridade vektor
	 */
	private void JoondaRida(int e1, int e2, Vector<RIDA> arrUUSRIDA)
	{
		// Reached when wrapping happens at the first element, or when the paragraph is empty.
		if (e1 > e2) return; //tühi rida
		
		//Rea kõrgus ja tõus suurimate elementide järgi

		int nKorgus = 0;
		int nTous = 0;
		
		for (int e = e1; e <= e2; e++) 
		{
			ELEMENT element = m_arrELEMENT.get(e);

			// Height and ascent are each the maximum on their own, so they may come from different
			// elements.
			if (nKorgus < element.m_nKorgus)
				nKorgus = element.m_nKorgus;
			if (nTous < element.m_nTous)
				nTous = element.m_nTous;
		}

		RIDA rida = new RIDA();
		rida.m_LOIK = this;
		rida.m_nKorgus = nKorgus;
		rida.m_nTous = nTous;
		
		int nLaiuseNihe = 0;

		for (int e = e1; e <= e2; e++)
		{
			ELEMENT element = m_arrELEMENT.get(e);

			// X offsets restart from 0 on every row.
			element.m_nX = nLaiuseNihe;
			element.m_nY = 0;

			rida.m_arrELEMENT.add(element);

			nLaiuseNihe += element.m_nLaius; 
		}

		arrUUSRIDA.add(rida);
	}
}
