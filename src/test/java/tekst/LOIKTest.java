/*
 * Checks that LOIK.JoondaLoik breaks a paragraph's elements greedily into RIDA rows of a given
 * width, giving each element its x offset within its row. The first case checks that the
 * paragraph's old rows are replaced in place while rows of neighbouring paragraphs stay put. The
 * second starts from an empty list and checks that an element wider than the row still gets a row
 * of its own.
 */
package tekst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import org.junit.jupiter.api.Test;

public class LOIKTest
{
	/**
	 * Builds a row that only points at its paragraph, standing in for rows laid out earlier.
	 */
	private static RIDA Rida(LOIK loik)
	{
		RIDA rida = new RIDA();
		rida.m_LOIK = loik;
		return rida;
	}

	/**
	 * Element widths are added in the order given, which is the order JoondaLoik fills rows.
	 */
	private static LOIK Loik(int... arrLaius)
	{
		LOIK loik = new LOIK();
		for (int nLaius : arrLaius)
		{
			ELEMENT element = new ELEMENT();
			element.m_nLaius = nLaius;
			loik.m_arrELEMENT.add(element);
		}
		return loik;
	}

	/**
	 * Formats each element as width@x, for example "40@0 40@40", so one string checks both widths
	 * and offsets.
	 */
	private static String Laiused(RIDA rida)
	{
		String str = "";
		for (ELEMENT element : rida.m_arrELEMENT)
			str += element.m_nLaius + "@" + element.m_nX + " ";
		return str.trim();
	}

	@Test
	public void JoondaLoikMurrabAhnelt() throws Exception
	{
		LOIK eelmine = new LOIK();
		LOIK jargmine = new LOIK();
		LOIK loik = Loik(40, 40, 30);
		Vector<RIDA> arrRIDA = new Vector<RIDA>();
		arrRIDA.add(Rida(eelmine));
		arrRIDA.add(Rida(loik));
		arrRIDA.add(Rida(loik));
		arrRIDA.add(Rida(jargmine));

		// Trace at width 100: 40 + 40 = 80 fits, but 80 + 30 = 110 does not, so 30 starts a new
		// row at x 0. The two old rows of loik become these two rows, still between eelmine and
		// jargmine.
		loik.JoondaLoik(arrRIDA, 100);

		assertEquals(4, arrRIDA.size());
		assertSame(eelmine, arrRIDA.get(0).m_LOIK);
		assertEquals("40@0 40@40", Laiused(arrRIDA.get(1)));
		assertEquals("30@0", Laiused(arrRIDA.get(2)));
		assertSame(jargmine, arrRIDA.get(3).m_LOIK);

		// Alast laiem element saab oma rea.
		loik = Loik(150, 30, 120);
		arrRIDA.clear();
		// 150 exceeds 100 and sits alone; 30 + 120 = 150 also exceeds it, so each element gets its
		// own row at x 0.
		loik.JoondaLoik(arrRIDA, 100);
		assertEquals(3, arrRIDA.size());
		assertEquals("150@0", Laiused(arrRIDA.get(0)));
		assertEquals("30@0", Laiused(arrRIDA.get(1)));
		assertEquals("120@0", Laiused(arrRIDA.get(2)));
	}
}
