package valvilio;

import heli.Mangija;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import tekst.ELEMENT;
import tekst.ELENTER;
import tekst.ELMARK;
import tekst.LOIK;
import tekst.RIDA;

@SuppressWarnings(
{ "serial", "deprecation" })
public class tUmbris extends JPanel
{
	private tVaade m_cVaade = null;
	private JScrollBar m_cHoriKerimisriba = null;
	private JScrollBar m_cVertKerimisriba = null;

	private Vector<LOIK> m_arrLOIK;
	private Vector<RIDA> m_arrRIDA;

	private int m_nKursor;
	// m_nShiftKursor is the selection anchor. Cursor and anchor equal means no selection.
	private int m_nShiftKursor;

	// Zoom in percent, where 100 means unscaled.
	private int m_nSuum;

	public tUmbris()
	{
		super();
		this.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		// ==================================================

		m_cVaade = new tVaade();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 0;
		this.add(m_cVaade, c);

		// ==================================================

		m_cHoriKerimisriba = new JScrollBar();
		m_cHoriKerimisriba.setOrientation(Adjustable.HORIZONTAL);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 1;
		this.add(m_cHoriKerimisriba, c);

		// ==================================================

		m_cVertKerimisriba = new JScrollBar();
		m_cVertKerimisriba.setOrientation(Adjustable.VERTICAL);
		c.fill = GridBagConstraints.VERTICAL;
		// A zero weight keeps the scrollbar at its preferred width while the view takes the extra
		// space.
		c.weightx = 0;
		c.weighty = 1;
		c.gridx = 1;
		c.gridy = 0;
		this.add(m_cVertKerimisriba, c);

		// ==================================================

		m_arrLOIK = new Vector<>();
		m_arrRIDA = new Vector<>();

		m_nKursor = 0;
		m_nShiftKursor = 0;

		//
		// Suum. Väljendatakse protsentides.
		//

		m_nSuum = 100;

		//
		// Loo üks line mis sisaldab Enterit.
		//

		LooEnter();

		//
		// Varskenda.
		//

		Varskenda(false, false, false);

		// ======================================================================
		//
		// Eventi seadistus.
		//
		// ======================================================================

		this.addKeyListener(new java.awt.event.KeyAdapter()
		{
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				formKeyPressed(evt);
			}

			@Override
			public void keyTyped(java.awt.event.KeyEvent evt)
			{
				formKeyTyped(evt);
			}
		});

		m_cHoriKerimisriba.addAdjustmentListener(new java.awt.event.AdjustmentListener()
		{
			@Override
			public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt)
			{
				HoriKerimisribaAdjustmentValueChanged(evt);
			}
		});

		m_cVertKerimisriba.addAdjustmentListener(new java.awt.event.AdjustmentListener()
		{
			@Override
			public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt)
			{
				VertKerimisribaAdjustmentValueChanged(evt);
			}
		});

		this.addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				formFocusGained(evt);
			}

			@Override
			public void focusLost(java.awt.event.FocusEvent evt)
			{
				formFocusLost(evt);
			}
		});

	}

	private void formFocusGained(java.awt.event.FocusEvent evt)
	{
		// bBlokeeri keeps the selection across focus changes.
		Varskenda(false, true, false);
	}

	private void formFocusLost(java.awt.event.FocusEvent evt)
	{
		Varskenda(false, true, false);
	}

	private void HoriKerimisribaAdjustmentValueChanged(java.awt.event.AdjustmentEvent evt)
	{
		Varskenda(false, true, false);
	}

	private void VertKerimisribaAdjustmentValueChanged(java.awt.event.AdjustmentEvent evt)
	{
		Varskenda(false, true, false);
	}

	/*
	 * Loo üks line mis sisaldab Enterit.
	 */
	private void LooEnter()
	{
		ELENTER enter = new ELENTER();
		enter.ArvutaSuurus(m_nSuum);
		// The same ELENTER object goes into both the paragraph and its row.
		LOIK loik = new LOIK();
		loik.m_arrELEMENT.add(enter);
		m_arrLOIK.add(loik);
		RIDA rida = new RIDA();
		rida.m_arrELEMENT.add(enter);
		rida.m_LOIK = loik;
		m_arrRIDA.add(rida);
		// The view width may still be 0 here, before layout.
		loik.JoondaLoik(m_arrRIDA, TooAknaLaius());
	}

	/*
	 * Uus.
	 */
	public void Uus()
	{
		m_arrLOIK.clear();
		m_arrRIDA.clear();

		m_nKursor = 0;
		m_nShiftKursor = 0;

		//
		// Suum. Väljendatakse protsentides.
		//

		m_nSuum = 100;

		//
		// Loo üks line mis sisaldab Enterit.
		//

		LooEnter();

		//
		// Varskenda.
		//

		Varskenda(true, false, false);
	}

	/*
	 * Akna laius.
	 */
	private int TooAknaLaius()
	{
		return m_cVaade.getWidth();
	}

	/*
	 * Klaviatuuril klahvi vajutus, mis on trükitav tekst.
	 */
	private void formKeyTyped(KeyEvent evt)
	{
		if (evt.isControlDown())
			return;

		// These control keys are handled in formKeyPressed instead.
		switch (evt.getKeyChar())
		{
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ESCAPE:
		case KeyEvent.VK_DELETE:
			break;
		default:
			LisaMark(evt.getKeyChar());
			break;
		}
	}

	/*
	 * Lisa märk kursori kohale.
	 */
	private void LisaMark(char sMark)
	{
		//
		// Kustuta eelnevalt valitud elemendid.
		//

		KustutaValitudElemendid();

		//
		// Otsi kursori paigast
		//

		int nElemendiLoendur = 0;

		for (int l = 0; l < m_arrLOIK.size(); l++)
		{
			LOIK loik = m_arrLOIK.get(l);
			for (int e = 0; e < loik.m_arrELEMENT.size(); e++)
			{
				if (nElemendiLoendur == m_nKursor)
				{
					//
					// Leidsime, lisame märgi antud paigale ning
					// joondame lõigu.
					//

					ELEMENT element = loik.m_arrELEMENT.get(e);

					//
					// Loo uus ELMARK
					//

					ELMARK mark = new ELMARK();
					mark.m_sMark = sMark;
					mark.ArvutaSuurus(m_nSuum);
					// The mark goes before the cursor's element, and the cursor then moves up by
					// one to stay on that same element.
					loik.m_arrELEMENT.insertElementAt(mark, e);

					//
					// Joonda paragraaf
					//

					loik.JoondaLoik(m_arrRIDA, TooAknaLaius());

					//
					// Kursor edasi
					//

					m_nKursor++;
					m_nShiftKursor = m_nKursor;

					Varskenda(true, false, false);
					return;
				}
				nElemendiLoendur++;
			}
		}

	}

	/*
	 * Joonistamine.
	 */
	public void Joonista(Graphics g)
	{
		g.setColor(new Color(255, 255, 255));
		g.fillRect(0, 0, m_cVaade.getWidth(), m_cVaade.getHeight());

		if (m_arrRIDA.size() == 0 || m_arrRIDA.get(0).m_arrELEMENT.size() == 0)
			return;

		//
		// Määra algne kirjatüüp
		//

		g.setFont(m_arrRIDA.get(0).m_arrELEMENT.get(0).m_KIRI.TooFont(m_nSuum));

		//
		// Märgitud tekst algab, lõpeb
		//

		int n1 = m_nKursor < m_nShiftKursor ? m_nKursor : m_nShiftKursor;
		int n2 = m_nKursor > m_nShiftKursor ? m_nKursor : m_nShiftKursor;

		//
		// Joonista tekst
		//

		int nElemendiLoendur = 0;
		int nKorguseNihe = 0;

		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);

			//
			// Kui rida pole piirkonna sees, ignoreeri rida.
			//

			Rectangle ruutRida = new Rectangle(0,
					nKorguseNihe - m_cVertKerimisriba.getValue(), 0, rida.m_nKorgus);

			if (((ruutRida.y < 0) && ((ruutRida.y + ruutRida.height) > 0))
					|| ((ruutRida.y >= 0) && (ruutRida.y + ruutRida.height) <= m_cVaade.getHeight())
					|| ((ruutRida.y < m_cVaade.getHeight()) && (ruutRida.y
							+ ruutRida.height) > m_cVaade.getHeight())
					|| (ruutRida.y < 0)
					|| (ruutRida.y + ruutRida.height) > m_cVaade.getHeight())
			{
				//
				// Rida ruut on nähtav. Joonista rida.
				//

				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					ELEMENT element = rida.m_arrELEMENT.get(e);

					boolean bValitud = false;
					if ((nElemendiLoendur >= n1) && (nElemendiLoendur < n2))
					{
						bValitud = true;
					}

					Point pt = new Point(-m_cHoriKerimisriba.getValue(), nKorguseNihe
							- m_cVertKerimisriba.getValue());
					if (element.getClass() == ELMARK.class)
					{
						((ELMARK) element).Joonista(g, pt, bValitud, rida.m_nTous);
					}
					else if (element.getClass() == ELENTER.class)
					{
						((ELENTER) element).Joonista(g, pt, bValitud);
					}
					nElemendiLoendur++;
				}
			}
			else
			{
				//
				// Liidame rea elementide arvule, muudel rea element on
				// mittenähtav ja pole mõtet üle vaadata.
				//

				nElemendiLoendur += rida.m_arrELEMENT.size();
			}
			nKorguseNihe += rida.m_nKorgus;
		}

		//
		// Joonista nüüd kursor, teksti peale. Käime read ja elemendid
		// uuesti läbi.
		//

		nElemendiLoendur = 0;
		nKorguseNihe = 0;

		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);

			//
			// Kui rida pole piirkonna sees, ignoreeri rida.
			//

			Rectangle ruutRida = new Rectangle(0,
					nKorguseNihe - m_cVertKerimisriba.getValue(), 0, rida.m_nKorgus);

			if (((ruutRida.y < 0) && ((ruutRida.y + ruutRida.height) > 0))
					|| ((ruutRida.y >= 0) && (ruutRida.y + ruutRida.height) <= m_cVaade.getHeight())
					|| ((ruutRida.y < m_cVaade.getHeight()) && (ruutRida.y
							+ ruutRida.height) > m_cVaade.getHeight())
					|| (ruutRida.y < 0)
					|| (ruutRida.y + ruutRida.height) > m_cVaade.getHeight())
			{
				//
				// Rida ruut on nähtav. Joonista rida.
				//

				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					ELEMENT element = rida.m_arrELEMENT.get(e);

					Point pt = new Point(-m_cHoriKerimisriba.getValue(), nKorguseNihe
							- m_cVertKerimisriba.getValue());
					if (nElemendiLoendur == m_nKursor)
					{
						//
						// Joonista kursor üle kõige
						//

						g.setColor(new Color(32, 32, 32));

						// Two pixels wide, at the element's own x and y.
						pt.x += element.m_nX;
						pt.y += element.m_nY;

						g.drawLine(pt.x, pt.y, pt.x, pt.y + rida.m_nKorgus);
						g.drawLine(pt.x + 1, pt.y, pt.x + 1, pt.y + rida.m_nKorgus);
					}
					nElemendiLoendur++;
				}
			}
			else
			{
				//
				// Liidame rea elementide arvule, muudel rea element on
				// mittenähtav ja pole mõtet üle vaadata.
				//

				nElemendiLoendur += rida.m_arrELEMENT.size();
			}
			nKorguseNihe += rida.m_nKorgus;
		}
	}

	/*
	 * Tee pinnale värskendus.
	 */
	private void Varskenda(boolean bNaitaKursor, boolean bBlokeeri, boolean bShiftSees)
	{
		if (!bBlokeeri && !bShiftSees)
			m_nShiftKursor = m_nKursor;

		//
		// Kontrolli vaate suurust.
		//

		if ((m_cVaade.getWidth() == 0) || (m_cVaade.getHeight() == 0))
		{
			//
			// Mitte midagi ei ole joonistatav, keela kerimisribad.
			//

			m_cHoriKerimisriba.setMaximum(0);
			m_cVertKerimisriba.setMaximum(0);
			return;
		}

		//
		// Leia nii suurim rea laius, ja rida, kus asub kursor
		//

		int nLaius = 0;
		int nKorgus = 0;
		Rectangle rElement = new Rectangle(0, 0, 0, 0);

		int nElemendiLoendur = 0;
		int nKorguseNihe = 0;

		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);

			for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
			{
				ELEMENT element = rida.m_arrELEMENT.get(e);

				//
				// Kursor
				//

				if (m_nKursor == nElemendiLoendur)
				{
					//
					// Kursor asus just siin reas
					//

					rElement = new Rectangle(element.m_nX, nKorguseNihe + element.m_nY,
							element.m_nLaius, rida.m_nKorgus);
				}

				//
				// Laius
				//

				if (nLaius < (element.m_nX + element.m_nLaius))
				{
					nLaius = element.m_nX + element.m_nLaius;
				}

				//
				// Liida elementide arvule
				//

				nElemendiLoendur++;
			}
			nKorguseNihe += rida.m_nKorgus;
		}

		nKorgus = nKorguseNihe;

		//
		// Kerimisribade maksimumid teksti ja vaate suuruse vahe järgi.
		//

		if (m_cVaade.getWidth() < nLaius)
		{
			m_cHoriKerimisriba.setMaximum(nLaius - m_cVaade.getWidth());
		}
		else
		{
			m_cHoriKerimisriba.setMaximum(0);
		}
		if (m_cVaade.getHeight() < nKorgus)
		{
			m_cVertKerimisriba.setMaximum(nKorgus - m_cVaade.getHeight());
		}
		else
		{
			m_cVertKerimisriba.setMaximum(0);
		}

		//
		// Joonda kursor vaate peale
		//

		if (bNaitaKursor)
		{
			int nHori = m_cHoriKerimisriba.getValue();
			if (nHori > rElement.x)
			{
				nHori = rElement.x;
			}
			// Scroll just far enough that the cursor element's right edge fits. An element at x
			// 700, 10 wide, in a 600 wide view gives 110.
			if (rElement.x + rElement.width - nHori > m_cVaade.getWidth())
			{
				nHori = rElement.x + rElement.width - m_cVaade.getWidth();
			}
			m_cHoriKerimisriba.setValue(nHori);

			int nVert = m_cVertKerimisriba.getValue();
			if (nVert > rElement.y)
			{
				nVert = rElement.y;
			}
			if (rElement.y + rElement.height - nVert > m_cVaade.getHeight())
			{
				nVert = rElement.y + rElement.height - m_cVaade.getHeight();
			}
			m_cVertKerimisriba.setValue(nVert);

		}

		//
		// Pane uuesti joonistama
		//

		m_cVaade.repaint();

	}

	/*
	 * Tagasta kursori paigale vastav ELEMENT.
	 */
	private ELEMENT TooValitudElement()
	{
		int nElemendiLoendur = 0;

		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);
			for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
			{
				if (m_nKursor == nElemendiLoendur)
				{
					return rida.m_arrELEMENT.get(e);
				}
				nElemendiLoendur++;
			}
		}
		// Null when the cursor is past the last element.
		return null;
	}

	/*
	 * Klaviatuuril klahvi vajutus.
	 */
	private void formKeyPressed(KeyEvent evt)
	{
		// Ctrl is taken only with Home and End.
		if (evt.isControlDown() && evt.getKeyCode() != KeyEvent.VK_HOME
				&& evt.getKeyCode() != KeyEvent.VK_END)
			return;

		switch (evt.getKeyCode())
		{
		case KeyEvent.VK_RIGHT:

			// The last valid cursor is the final ELENTER, at the element count minus one.
			if (m_nKursor < TooMaksKursor() - 1)
			{
				m_nKursor++;
				Varskenda(true, false, evt.isShiftDown());
			}
			break;

		case KeyEvent.VK_LEFT:

			if (m_nKursor > 0)
			{
				m_nKursor--;
				Varskenda(true, false, evt.isShiftDown());
			}
			break;

		case KeyEvent.VK_UP:
		{
			//
			// Leia ülal eelnev rida
			//

			int nElemendiLoendur = 0;
			int nUusRida = 0;
			for (int r = 0; r < m_arrRIDA.size(); r++)
			{
				RIDA rida = m_arrRIDA.get(r);
				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					if (m_nKursor == nElemendiLoendur)
					{
						// On the first row this gives -1, which matches no row, so the cursor
						// stays.
						nUusRida = r - 1;
					}
					nElemendiLoendur++;
				}
			}

			//
			// Positsioonil üleval leia element, mis
			// on horisontaalses suunas küsitavale elemendile
			// kõige lähemal. (Kursori X-koordinaat vastav)
			//

			int nUusKursor = -1;
			ELEMENT ValitudElement = TooValitudElement();

			nElemendiLoendur = 0;
			for (int r = 0; r < m_arrRIDA.size(); r++)
			{
				RIDA rida = m_arrRIDA.get(r);
				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					ELEMENT element = rida.m_arrELEMENT.get(e);
					if (r == nUusRida)
					{
						//
						// parim vaste
						//

						if (nUusKursor == -1)
						{
							nUusKursor = nElemendiLoendur;
						}
						// The cursor lands on the last element in the target row whose x is left
						// of the current element, or else on the row's first element.
						if (ValitudElement.m_nX > element.m_nX)
						{
							nUusKursor = nElemendiLoendur;
						}
					}
					nElemendiLoendur++;
				}
			}

			//
			// Rakenda muutus või kui ei, siis lõpeta.
			//

			if (nUusKursor != -1)
			{
				m_nKursor = nUusKursor;
				Varskenda(true, false, evt.isShiftDown());
			}
			break;
		}
		case KeyEvent.VK_DOWN:
		{
			//
			// Leia peale järgnev rida
			//

			int nElemendiLoendur = 0;

			int nUusRida = 0;
			for (int r = 0; r < m_arrRIDA.size(); r++)
			{
				RIDA rida = m_arrRIDA.get(r);
				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					if (m_nKursor == nElemendiLoendur)
					{
						// On the last row this points past the rows, so no element matches and the
						// cursor stays.
						nUusRida = r + 1;
					}
					nElemendiLoendur++;
				}
			}

			//
			// Positsioonil all leia element, mis
			// on horisontaalses suunas küsitavale elemendile
			// kõige lähemal. (Kursori X-koordinaat vastav)
			//

			int nUusKursor = -1;
			ELEMENT ValitudElement = TooValitudElement();

			nElemendiLoendur = 0;
			for (int r = 0; r < m_arrRIDA.size(); r++)
			{
				RIDA rida = m_arrRIDA.get(r);
				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					ELEMENT element = rida.m_arrELEMENT.get(e);
					if (r == nUusRida)
					{
						//
						// parim vaste
						//

						if (nUusKursor == -1)
						{
							nUusKursor = nElemendiLoendur;
						}
						if (ValitudElement.m_nX > element.m_nX)
						{
							nUusKursor = nElemendiLoendur;
						}
					}
					nElemendiLoendur++;
				}
			}

			//
			// Rakenda muutus või kui ei, siis lõpeta.
			//

			if (nUusKursor != -1)
			{
				m_nKursor = nUusKursor;
				Varskenda(true, false, evt.isShiftDown());
			}
			break;
		}
		case KeyEvent.VK_HOME:

			if (evt.isControlDown())
			{
				m_nKursor = 0;
				Varskenda(true, false, evt.isShiftDown());
				break;
			}

			//
			// Leia see rida, kus me asume
			//

			int nElemendiLoendur = 0;

			for (int r = 0; r < m_arrRIDA.size(); r++)
			{
				RIDA rida = m_arrRIDA.get(r);

				int nAlgusRida = nElemendiLoendur;

				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					if (m_nKursor == nElemendiLoendur)
					{
						m_nKursor = nAlgusRida;
						Varskenda(true, false, evt.isShiftDown());
						return;
					}
					nElemendiLoendur++;
				}
			}
			break;

		case KeyEvent.VK_END:

			if (evt.isControlDown())
			{
				m_nKursor = TooMaksKursor() - 1;
				Varskenda(true, false, evt.isShiftDown());
				break;
			}

			//
			// Leia see rida, kus me asume
			//

			nElemendiLoendur = 0;
			for (int r = 0; r < m_arrRIDA.size(); r++)
			{
				RIDA rida = m_arrRIDA.get(r);

				// Index of the row's last element. A row starting at 10 with 5 elements gives 14.
				int nLõppRida = nElemendiLoendur + rida.m_arrELEMENT.size() - 1;

				for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
				{
					if (m_nKursor == nElemendiLoendur)
					{
						m_nKursor = nLõppRida;
						Varskenda(true, false, evt.isShiftDown());
						return;
					}
					nElemendiLoendur++;
				}
			}
			break;

		case KeyEvent.VK_ENTER:
		{
			//
			// Kustuta eelmised valitud elemendid
			//

			KustutaValitudElemendid();

			//
			// Tõsta järgnevad elemendid uude lõiku
			//

			nElemendiLoendur = 0;
			for (int l = 0; l < m_arrLOIK.size(); l++)
			{
				LOIK loik = m_arrLOIK.get(l);
				for (int e = 0; e < loik.m_arrELEMENT.size(); e++)
				{
					if (nElemendiLoendur == m_nKursor)
					{
						//
						// Valmistu: uus LOIK
						//

						LOIK UusLoik = new LOIK();

						//
						// Leidsime, viime kursorist alates elemendid
						// uude lõiku.
						//

						for (int e2 = e; e2 < loik.m_arrELEMENT.size(); e2++)
						{
							UusLoik.m_arrELEMENT.add(loik.m_arrELEMENT.get(e2));
						}
						while (loik.m_arrELEMENT.size() > e)
						{
							loik.m_arrELEMENT.removeElementAt(e);
						}

						//
						// Lisa Enter lõppu
						//

						ELENTER enter = new ELENTER();
						enter.ArvutaSuurus(m_nSuum);
						loik.m_arrELEMENT.add(enter);

						//
						// Lisa rida ka
						//

						for (int r = m_arrRIDA.size() - 1; r >= 0; r--)
						{
							if (m_arrRIDA.get(r).m_LOIK == loik)
							{
								RIDA UusRida = new RIDA();
								UusRida.m_LOIK = UusLoik;
								m_arrRIDA.add(r + 1, UusRida);
								break;
							}
						}

						//
						// Lisa loik sest järgnev läheb uude LOIKu
						//

						m_arrLOIK.add(l + 1, UusLoik);

						//
						// Joonda uue rea sisu
						//

						loik.JoondaLoik(m_arrRIDA, TooAknaLaius());
						UusLoik.JoondaLoik(m_arrRIDA, TooAknaLaius());

						//
						// Kursor edasi
						//

						m_nKursor++;
						m_nShiftKursor = m_nKursor;

						Varskenda(true, false, false);
						return;
					}
					nElemendiLoendur++;
				}
			}
		}
			break;

		case KeyEvent.VK_BACK_SPACE:

			//
			// Backspace = tagastkustutus
			//

			if (m_nKursor > 0)
			{

				//
				// Kustuta eelnevalt valitud elemendid
				//

				if (KustutaValitudElemendid())
				{
					break;
				}

				m_nKursor--;
				if (KustutaElement(m_nKursor))
				{
					m_nShiftKursor = m_nKursor;
					Varskenda(true, false, false);
				}
			}
			break;

		case KeyEvent.VK_DELETE:

			//
			// Delete, mitte backspace
			//

			Kustuta();
			break;

		// Escape clears the selection only, leaving the text as it is.
		case KeyEvent.VK_ESCAPE:

			//
			// Tühista kõikide elementide valimine
			//

			m_nShiftKursor = m_nKursor;
			Varskenda(false, false, false);
			break;

		default:
			break;
		}

	}

	/**
	 * Kustuta, käskude jaoks.
	 */
	public void Kustuta()
	{
		if (KustutaValitudElemendid())
			return;

		if (KustutaElement(m_nKursor))
		{
			m_nShiftKursor = m_nKursor;
			Varskenda(true, false, false);
		}
	}
	/**
	 * Vali kõik, käskude jaoks.
	 */
	public void ValiKoik()
	{
		m_nShiftKursor = 0;
		// This selects everything except the final ELENTER, and bBlokeeri keeps the anchor at 0.
		m_nKursor = TooMaksKursor() - 1;

		Varskenda(true, true, false);
	}

	//
	// Kustuta märgitud alas ja eelnevalt tagasta kursor alaalgusesse.
	//

	private boolean KustutaValitudElemendid()
	{
		// The range is deleted by removing at n1 once per selected element, because each removal
		// shifts the later elements down. For example, n1 = 3 and n2 = 6 removes index 3 three
		// times.
		int n1 = m_nKursor < m_nShiftKursor ? m_nKursor : m_nShiftKursor;
		int n2 = m_nKursor > m_nShiftKursor ? m_nKursor : m_nShiftKursor;

		boolean bKustuta = false;
		for (int n = n1; n < n2; n++)
		{
			if (KustutaElement(n1))
			{
				bKustuta = true;
			}
		}
		if (bKustuta)
		{
			m_nKursor = n1;
			m_nShiftKursor = m_nKursor;
			Varskenda(false, false, true);
			return true;
		}
		return false;
	}

	/*
	 * Kustuta kursori juures element. nKursor delete käsu jaoks peaks võrduma
	 * m_nKursor-ga, ja backspace jaoks sellest natuke väiksem.
	 */
	private boolean KustutaElement(int nKursor)
	{
		//
		// Otsi kursori paigast
		//

		int nElemendiLoendur = 0;

		for (int l = 0; l < m_arrLOIK.size(); l++)
		{
			LOIK loik = m_arrLOIK.get(l);

			for (int u = 0; u < loik.m_arrELEMENT.size(); u++)
			{
				if (nElemendiLoendur == nKursor)
				{
					//
					// Leidsime kustutada
					//

					ELEMENT element = loik.m_arrELEMENT.get(u);

					// An ELENTER is removed only when a later paragraph exists, and that paragraph
					// is then merged into this one. The last paragraph's ELENTER is never removed,
					// so the document always keeps at least one element and the cursor always has
					// an element to point at.
					if (element.getClass() == ELENTER.class && l < m_arrLOIK.size() - 1)
					{
						//
						// Enter kustutamisel liidetakse järgmine lõik sellega.
						//

						LOIK JargmineLoik = m_arrLOIK.get(l + 1);

						//
						// Eemalda enter
						//

						loik.m_arrELEMENT.removeElementAt(u);

						//
						// Järgmise lõigu elemendid lisame sellesse lõiku.
						//

						for (int e2 = 0; e2 < JargmineLoik.m_arrELEMENT.size(); e2++)
						{
							loik.m_arrELEMENT.add(JargmineLoik.m_arrELEMENT.get(e2));
						}

						//
						// Kustuta järgmise lõigu read
						//

						boolean bJatka;
						// The scan restarts after every removal because removeElementAt shifts the
						// indices. It stops once no row still refers to the merged paragraph.
						do
						{
							bJatka = false;
							for (int r = 0; r < m_arrRIDA.size(); r++)
							{
								if (m_arrRIDA.get(r).m_LOIK == JargmineLoik)
								{
									m_arrRIDA.removeElementAt(r);
									bJatka = true;
									break;
								}
							}
						}
						while (bJatka);

						m_arrLOIK.removeElementAt(l + 1);

						//
						// Joonda uue rea sisu
						//

						loik.JoondaLoik(m_arrRIDA, TooAknaLaius());

						//
						// Lõpeta.
						//

						return true;
					}
					else if (element.getClass() != ELENTER.class)
					{
						//
						// Muid elemente eemaldada on lihtne.
						//

						loik.m_arrELEMENT.removeElementAt(u);

						//
						// Joonda uue rea sisu
						//

						loik.JoondaLoik(m_arrRIDA, TooAknaLaius());

						//
						// Lõpeta.
						//

						return true;
					}
				}
				nElemendiLoendur++;
			}
		}
		// Returns false when nKursor is past the last element or points at the final ELENTER. In
		// both cases nothing changes.
		return false;
	}

	/*
	 * Tagasta maksimaalne kursori väärtus.
	 */
	private int TooMaksKursor()
	{
		//
		// Lisa siin kõikide paragrahvide elementide numbrid
		//

		int nLoendur = 0;
		for (int l = 0; l < m_arrLOIK.size(); l++)
		{
			nLoendur += m_arrLOIK.get(l).m_arrELEMENT.size();
		}

		//
		// Tagasta
		//

		return nLoendur;
	}

	/*
	 * Lõikelaudale lõikamine: kopeeri ja kustuta valitud elemendid.
	 */
	public void LoikelaudLoika()
	{
		LoikelaudKopeeri();
		// The copy is made before the delete, while the selection still exists.
		KustutaValitudElemendid();
	}

	/*
	 * Lõikelaudale kopeerimine.
	 */
	public void LoikelaudKopeeri()
	{
		//
		// Kogu kõik märgitud elemendid string'iks ja aseta
		// see lõikelauale.
		//

		String strLoikelaud = "";

		//
		// Märgitud tekst algab, lõpeb
		//

		int n1 = m_nKursor < m_nShiftKursor ? m_nKursor : m_nShiftKursor;
		int n2 = m_nKursor > m_nShiftKursor ? m_nKursor : m_nShiftKursor;

		//
		// Otsi kursori paigast
		//

		int nElemendiLoendur = 0;

		for (int l = 0; l < m_arrLOIK.size(); l++)
		{
			LOIK loik = m_arrLOIK.get(l);

			for (int u = 0; u < loik.m_arrELEMENT.size(); u++)
			{
				ELEMENT element = loik.m_arrELEMENT.get(u);

				if ((nElemendiLoendur >= n1) && (nElemendiLoendur < n2))
				{
					//
					// Kirjutagem see element string'i
					//

					if (element.getClass() == ELMARK.class)
					{
						strLoikelaud += String.valueOf(((ELMARK) element).m_sMark);
					}
					else if (element.getClass() == ELENTER.class)
					{
						// An ELENTER is copied as "\r\n", the line break that LoikelaudKleebi reads.
						strLoikelaud += "\r\n";
					}
				}
				nElemendiLoendur++;
			}
		}

		//
		// Pane lõikelauale.
		//

		StringSelection selection = new StringSelection(strLoikelaud);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection serves as both the contents and the owner.
		clipboard.setContents(selection, selection);
	}

	/*
	 * Lõikelaualt kleepimine.
	 */
	public void LoikelaudKleebi()
	{

		//
		// Loe lõikelaualt tekst
		//

		String strResult = "";

		Clipboard loikelaud = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable sisu = loikelaud.getContents(null);
		boolean hasTransferableText = (sisu != null)
				&& sisu.isDataFlavorSupported(DataFlavor.stringFlavor);

		if (hasTransferableText)
		{
			try
			{
				strResult = (String) sisu.getTransferData(DataFlavor.stringFlavor);
			}
			catch (UnsupportedFlavorException | IOException ex)
			{
				// On failure strResult stays empty. The selection is still deleted below, and
				// nothing is inserted.
				System.out.println(ex);
				ex.printStackTrace();
			}
		}

		//
		// Juba mõõdetud unikaalsed märgid, et sama märgi suurust
		// ei peaks uuesti arvutama.
		//

		Vector<ELMARK> arrSAMAMARK = new Vector<>();

		//
		// Esiteks kustuta praegused valitud elemendid.
		//

		KustutaValitudElemendid();
		int nKursor = m_nKursor;

		//
		// Otsi kursori paigast
		//

		int nElemendiLoendur = 0;
		for (int l = 0; l < m_arrLOIK.size(); l++)
		{
			LOIK loik = m_arrLOIK.get(l);
			for (int e = 0; e < loik.m_arrELEMENT.size(); e++)
			{
				if (nElemendiLoendur == m_nKursor)
				{
					//
					// Leidsime, kleebime oma tekst
					//

					int nLoikElementLoendur = e;
					int nParagraafLoendur = l;
					LOIK JooksevParagraaf = loik;

					for (int i = 0; i < strResult.length(); i++)
					{
						char sMark = strResult.charAt(i);
						// Only '\n' starts a paragraph. Any other character below a space,
						// including '\r', is dropped.
						if (sMark == '\n')
						{
							//
							// Uue rea alustamine. Uus paragraaf algab \n
							// peale; \r ja muud juhtmärgid jäetakse vahele.
							//

							//
							// Loo uus paragraaf.
							//

							LOIK UusParagraaf = new LOIK();

							//
							// Ülejäänud elementide viimine uude paragraafi.
							//

							for (int e2 = nLoikElementLoendur; e2 < JooksevParagraaf.m_arrELEMENT
									.size(); e2++)
							{
								UusParagraaf.m_arrELEMENT.add(JooksevParagraaf.m_arrELEMENT
										.get(e2));
							}

							//
							// Eemaldage viidud elemendid praegusest paragraafist.
							//

							while (JooksevParagraaf.m_arrELEMENT.size() > nLoikElementLoendur)
							{
								JooksevParagraaf.m_arrELEMENT.removeElementAt(nLoikElementLoendur);
							}

							//
							// Lisage reavahetusmärk paragraafi lõppu
							//

							ELENTER enter = new ELENTER();
							enter.ArvutaSuurus(m_nSuum);
							JooksevParagraaf.m_arrELEMENT.add(enter);

							//
							// Uue paragraafi rida tuleb praeguse paragraafi
							// viimase rea järele.
							//

							for (int r = m_arrRIDA.size() - 1; r >= 0; r--)
							{
								if (m_arrRIDA.get(r).m_LOIK == JooksevParagraaf)
								{
									RIDA UusRida = new RIDA();
									UusRida.m_LOIK = UusParagraaf;
									m_arrRIDA.add(r + 1, UusRida);
									break;
								}
							}

							//
							// Lisa loik sest järgnev läheb uude LOIKu
							//

							m_arrLOIK.add(nParagraafLoendur + 1, UusParagraaf);
							nParagraafLoendur++;
							JooksevParagraaf = UusParagraaf;
							nLoikElementLoendur = 0;
							// Each new paragraph adds one ELENTER before the cursor, so the cursor
							// moves up by one, just as it does for each mark.
							nKursor++;
						}
						else if (sMark >= ' ')
						{
							//
							// Lisage märk.
							//

							//
							// Leidke element
							//

							ELEMENT element = JooksevParagraaf.m_arrELEMENT.get(nLoikElementLoendur);

							//
							// Loo uus ELMARK, mida saaksime lõiku lisada
							//

							ELMARK mark = new ELMARK();
							mark.m_sMark = sMark;

							//
							// Otsi juba mõõdetud samasugust märki, mille
							// suurust saaksime kasutada.
							//

							boolean bLeitud = false;
							// Marks already measured in this paste lend their sizes to later
							// copies of the same character, so each distinct character is measured
							// only once at m_nSuum.
							for (int e2 = 0; e2 < arrSAMAMARK.size(); e2++)
							{
								ELMARK sama = arrSAMAMARK.get(e2);
								if (sama.m_sMark == sMark)
								{
									mark.m_nLaius = sama.m_nLaius;
									mark.m_nKorgus = sama.m_nKorgus;
									mark.m_nTous = sama.m_nTous;
									bLeitud = true;
									break;
								}
							}
							if (!bLeitud)
							{
								//
								// Ei varem ole loodud.
								//

								arrSAMAMARK.add(mark);
								mark.ArvutaSuurus(m_nSuum);
							}
							JooksevParagraaf.m_arrELEMENT.add(nLoikElementLoendur, mark);

							nLoikElementLoendur++; // Rea sisu
							nKursor++;
						}
					}

					//
					// Seadistage, et kursori asukoht on käesoleva loetud teksti
					// lõpus
					//

					m_nKursor = nKursor;
					m_nShiftKursor = m_nKursor;

					//
					// Joonda paragraafid
					//

					JoondaLoigud();

					//
					// Värskenda vaadet.
					//

					Varskenda(false, false, false);
					return;
				}
				nElemendiLoendur++;
			}
		}

	}

	/*
	 * Joonda kõik paragrahvid antud akna laiusele.
	 */
	private void JoondaLoigud()
	{
		//
		// Joonda iga paragraaf (LOIK)
		//

		for (int l = 0; l < m_arrLOIK.size(); l++)
		{
			m_arrLOIK.get(l).JoondaLoik(m_arrRIDA, TooAknaLaius());
		}
	}

	/*
	 * Kursori leidmine antud punktist tekstivaate alas.
	 * Tagastab -1, kui punkt ei ole ühegi rea kõrgusel.
	 */
	private int TooKursorPunktist(Point ptPunkt)
	{
		int nUusKursor;

		//
		// Esiteks kontrolli, kas punkt on mõne elemendi peal.
		//

		int nElemendiLoendur = 0;
		int nKorguseNihe = 0;

		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);

			for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
			{
				ELEMENT element = rida.m_arrELEMENT.get(e);

				//
				// Uus ruut
				//

				Rectangle ruut = new Rectangle(element.m_nX - m_cHoriKerimisriba.getValue(),
						element.m_nY + nKorguseNihe - m_cVertKerimisriba.getValue(),
						element.m_nLaius, rida.m_nKorgus);

				if (ruut.contains(ptPunkt))
				{
					//
					// Punkt on selle elemendi peal
					//

					return nElemendiLoendur;
				}
				nElemendiLoendur++;
			}
			nKorguseNihe += rida.m_nKorgus;
		}

		//
		// Muidu võta viimane element sellel real, mille kõrgusel
		// punkt asub.
		//

		nUusKursor = -1;
		nElemendiLoendur = 0;
		nKorguseNihe = 0;

		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);

			for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
			{
				ELEMENT element = rida.m_arrELEMENT.get(e);

				//
				// Uus ruut
				//

				Rectangle ruut = new Rectangle(element.m_nX - m_cHoriKerimisriba.getValue(),
						element.m_nY + nKorguseNihe - m_cVertKerimisriba.getValue(),
						element.m_nLaius, rida.m_nKorgus);

				// No element was hit directly, so this takes the last element of the row at the
				// point's height, which puts a click past a line's end at that row's end.
				if ((ruut.y <= ptPunkt.y) && (ruut.y + ruut.height >= ptPunkt.y))
				{
					nUusKursor = nElemendiLoendur;
				}
				nElemendiLoendur++;
			}
			nKorguseNihe += rida.m_nKorgus;
		}
		return nUusKursor;
	}

	/*
	 * Vasak hiireklahv alla tekstivaate alas.
	 */
	public void VasakHiirAlla(Point ptPunkt)
	{
		int nUusKursor = TooKursorPunktist(ptPunkt);

		//
		// Rakenda muutus või kui ei, siis lõpeta.
		//

		if (nUusKursor != -1)
		{
			m_nKursor = nUusKursor;
			m_nShiftKursor = m_nKursor;
			Varskenda(true, false, false);
		}
	}
	public void ParemHiirAlla(Point ptPunkt)
	{
		int nUusKursor = TooKursorPunktist(ptPunkt);

		//
		// Märgitud tekst algab, lõpeb
		//

		int n1 = m_nKursor < m_nShiftKursor ? m_nKursor : m_nShiftKursor;
		int n2 = m_nKursor > m_nShiftKursor ? m_nKursor : m_nShiftKursor;

		//
		// Rakenda muutus või kui ei, siis lõpeta.
		//

		if ((nUusKursor != -1) && ((n1 == n2) || (nUusKursor < n1) || (nUusKursor > n2)))
		{
			m_nKursor = nUusKursor;
			m_nShiftKursor = m_nKursor;
			Varskenda(true, false, false);
		}
	}
	public void HiirLiiguta(Point ptPunkt)
	{
		int nUusKursor = TooKursorPunktist(ptPunkt);

		//
		// Rakenda muutus või kui ei, siis lõpeta.
		//

		if (nUusKursor != -1)
		{
			m_nKursor = nUusKursor;
			// The anchor is kept, so dragging extends the selection.
			Varskenda(true, true, false);
		}
	}

	/**
	 * Sünteesi tähed; iga rea järel lisatakse tühik.
	 */
	public void SunteesiTahed()
	{
		String strTahed = "";
		for (int r = 0; r < m_arrRIDA.size(); r++)
		{
			RIDA rida = m_arrRIDA.get(r);
			for (int e = 0; e < rida.m_arrELEMENT.size(); e++)
			{
				ELEMENT element = rida.m_arrELEMENT.get(e);

				if (element.getClass() == ELMARK.class)
				{
					strTahed += ((ELMARK) element).m_sMark;
				}
			}
			// One space is added per row, so wrapped line ends and paragraph ends both become
			// spaces. Only ELMARK characters are kept.
			strTahed += " ";
		}
		new Mangija(strTahed).start();
	}

}
