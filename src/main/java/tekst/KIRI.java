package tekst;

import java.awt.Font;

/** Märgi geomeetriat määrav klass.
 *
 */
public class KIRI
{
	/**
	 * Konstruktor.
	 */
	public KIRI()
	{
		//pass, pole hetkel midagi tarvis
	}
		
	/**
	 * Fondi leidmine etteantud suuruse arvu järgi.
	 * @param nSuum Suurusarv (praegu ei kasutata).
	 * @return Tagastatakse sobiv fondiobjekt
	 */
	public Font TooFont(int nSuum) 
	{
		// nSuum is ignored, and every element gets Arial plain 16.
		return new Font("Arial", Font.PLAIN, 16);
	}
}
