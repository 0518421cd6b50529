/*
 * Measures one printable character and draws it on a text row. ArvutaSuurus fills the width,
 * height and ascent fields from font metrics, and a row layout uses those sizes to place the
 * element. Joonista then draws the character at that offset, on a blue highlight when it is
 * selected.
 */
package tekst;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/** Trükimärk teksti hulgas.
 *
 */
public class ELMARK extends ELEMENT
{
	public char m_sMark; //märk ise
	
	public void ArvutaSuurus(int nSuum)
	{
		//Ajutine pilt fondi mõõtmete saamiseks

		BufferedImage kujutis = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB); 
		Graphics2D g2 = kujutis.createGraphics();
		FontMetrics meeter = g2.getFontMetrics(m_KIRI.TooFont(nSuum));
		
		m_nKorgus = meeter.getHeight();
		m_nLaius = meeter.stringWidth(String.valueOf(m_sMark)); 
		m_nTous = meeter.getAscent();
	}
	
	/**
	 * The caller's Point is changed in place: the element offset and the row ascent are added to
	 * it, so each call needs its own row-start point.
	 */
	public void Joonista(Graphics g, Point pt, boolean bValitud, int nReaTous)
	{
		pt.x += m_nX;
		pt.y += m_nY;

		Rectangle r = new Rectangle(pt.x, pt.y, m_nLaius, m_nKorgus);
		
		// The highlight box is built before this shift, so it starts at the row top. drawString
		// takes the baseline, so adding the row's largest ascent lines up characters of different
		// heights.
		pt.y += nReaTous; //baasjoonele
		
		if (bValitud)
		{
			
			g.setColor(new Color(0, 0, 255));
			g.fillRect(r.x, r.y, r.width, r.height);
			//valge tekst
			g.setColor(new Color(255, 255, 255));
		}
		else
		{
			//must tekst
			g.setColor(new Color(0, 0, 0));
		}
		g.drawString(String.valueOf(m_sMark), pt.x, pt.y);
	}
}
