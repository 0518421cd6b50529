package tekst;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/** Enter märk teksti hulgas
 *
 */
public class ELENTER extends ELEMENT 
{
	/**
	 * Enter märgi suuruse arvutamine
	 * @param nSuum Fondi suurust kirjeldav arv
	 */
	public void ArvutaSuurus(int nSuum)
	{
		//Ajutine pilt fondi mõõtmete saamiseks

		BufferedImage kujutis = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB); 
		// A 1x1 image serves only to get a Graphics object for font metrics.
		Graphics2D g2 = kujutis.createGraphics();
		FontMetrics meeter = g2.getFontMetrics(m_KIRI.TooFont(nSuum));
		
		m_nKorgus = meeter.getHeight();
		// The Enter takes the width of a pilcrow but is never drawn. Only its selection box is
		// painted.
		m_nLaius = meeter.stringWidth(String.valueOf('¶')); 
		m_nTous = meeter.getAscent();
	}
	
	/**
	 * Enter enda joonistamine
	 * @param g Graafikaobjekt
	 * @param pt Rea algust esindav punkt
	 * @param bValitud Kas element on valitud
	 */
	public void Joonista(Graphics g, Point pt, boolean bValitud)
	{
		pt.x += m_nX;
		pt.y += m_nY;

		Rectangle r = new Rectangle(pt.x, pt.y, m_nLaius, m_nKorgus);

		if (bValitud)
		{
			g.setColor(new Color(0, 0, 255));
			g.fillRect(r.x, r.y, r.width, r.height);
		}
	}
}
