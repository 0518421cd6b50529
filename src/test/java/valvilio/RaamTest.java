/*
 * Drives a whole Raam window through its menus, the key listeners of tUmbris and mouse events on
 * the view, then reads the document back through the system clipboard, so each check covers
 * typing, layout, selection and editing together. Every event is delivered on the event thread
 * with invokeAndWait, so each step has finished before the next one starts. Text is read with Vali
 * kõik followed by Kopeeri, and paragraph breaks come back as CRLF. The sound test writes short
 * WAV files and uses Salvestaja to see which files were requested.
 */
package valvilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import heli.Mangija;
import heli.Salvestaja;
import tekst.ELMARK;

/** Raam koos tUmbrise ja tVaatega, nagu Valvilio need ühendab. */
public class RaamTest
{
	private Raam m_cRaam;
	private tUmbris m_cUmbris;
	private Component m_cVaade;

	@BeforeEach
	public void Ava() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			m_cRaam = new Raam();
			m_cRaam.pack();
			m_cRaam.setSize(600, 600);
			m_cRaam.setVisible(true);
			// Assumes the content pane's first child is the tUmbris and that its first child is
			// the view; the cast fails if that layout changes.
			m_cUmbris = (tUmbris) m_cRaam.getContentPane().getComponent(0);
			m_cVaade = m_cUmbris.getComponent(0);
		});
		// Akna suurus jõuab X serverist tagasi sündmustena.
		new Robot().waitForIdle();
	}

	@AfterEach
	public void Sulge() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_cRaam.dispose());
	}

	/** Klahvisündmus otse tUmbrise kuulajatele. */
	private void Klahv(int nId, int nKood, char sMark, int nMask) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			// The listeners are called directly, not dispatched, so the test does not depend on
			// keyboard focus.
			KeyEvent evt = new KeyEvent(m_cUmbris, nId, 0, nMask, nKood, sMark);
			for (KeyListener kuulaja : m_cUmbris.getKeyListeners())
			{
				// Only KEY_PRESSED is told apart; any other id goes to keyTyped.
				if (nId == KeyEvent.KEY_PRESSED)
					kuulaja.keyPressed(evt);
				else
					kuulaja.keyTyped(evt);
			}
		});
	}

	/** Trükkimine nagu klaviatuurilt: iga märgi kohta vajutus ja trükitud märk. */
	private void Kirjuta(String strTekst) throws Exception
	{
		for (char sMark : strTekst.toCharArray())
		{
			// As with AWT, the press carries the key code and the typed event carries the
			// character. So "\n" and "\b" arrive as typed Enter and Backspace characters.
			Klahv(KeyEvent.KEY_PRESSED, KeyEvent.getExtendedKeyCodeForChar(sMark),
					KeyEvent.CHAR_UNDEFINED, 0);
			Klahv(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, sMark, 0);
		}
	}

	private void Vajuta(int nKood, int nMask) throws Exception
	{
		Klahv(KeyEvent.KEY_PRESSED, nKood, KeyEvent.CHAR_UNDEFINED, nMask);
	}

	private void Hiir(int nId, int nNupp, int x, int y) throws Exception
	{
		// A single click, not a popup trigger, with the given button.
		SwingUtilities.invokeAndWait(() -> m_cVaade.dispatchEvent(new MouseEvent(m_cVaade, nId, 0,
				0, x, y, 1, false, nNupp)));
	}

	/** Menüükäsk menüüelemendi kaudu. */
	private void Menuu(String strNimi) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> LeiaMenuu(strNimi).doClick(0));
	}

	private JMenuItem LeiaMenuu(String strNimi)
	{
		// Only the direct items of each top-level menu are searched, and the first match wins.
		// getItem returns null for non-item entries such as separators, hence the null check.
		for (int m = 0; m < m_cRaam.getJMenuBar().getMenuCount(); m++)
		{
			JMenu menu = m_cRaam.getJMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
			{
				if (menu.getItem(i) != null && menu.getItem(i).getText().equals(strNimi))
					return menu.getItem(i);
			}
		}
		throw new AssertionError("Menüüd pole: " + strNimi);
	}

	private String Loikelaud() throws Exception
	{
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard()
				.getData(DataFlavor.stringFlavor);
	}

	/** Valitud tekst Kopeeri kaudu. */
	private String Kopeeri() throws Exception
	{
		Menuu("Kopeeri");
		return Loikelaud();
	}

	/** Kogu tekst Vali kõik ja Kopeeri kaudu. */
	private String Tekst() throws Exception
	{
		Menuu("Vali kõik");
		return Kopeeri();
	}

	private static ELMARK Mark(char sMark)
	{
		ELMARK mark = new ELMARK();
		mark.m_sMark = sMark;
		// The tests assume the metrics computed here match the glyphs the view draws.
		mark.ArvutaSuurus(100);
		return mark;
	}

	private static int Laius(char sMark)
	{
		return Mark(sMark).m_nLaius;
	}

	@Test
	public void KirjutamineMurrabVaateLaiuselt() throws Exception
	{
		// Characters per row. If the view is 580 wide and 'a' is 10, that gives 58; typing 61
		// leaves three on row two, and Home goes to the start of row two, so X lands after 58 a's.
		int nRidu = m_cVaade.getWidth() / Laius('a');
		Kirjuta("a".repeat(nRidu + 3));
		Vajuta(KeyEvent.VK_HOME, 0);
		Kirjuta("X");
		assertEquals("a".repeat(nRidu) + "Xaaa", Tekst());
	}

	@Test
	public void EnterBackspaceJaDelete() throws Exception
	{
		Kirjuta("abcdef");
		Vajuta(KeyEvent.VK_LEFT, 0);
		Vajuta(KeyEvent.VK_LEFT, 0);
		Vajuta(KeyEvent.VK_LEFT, 0);
		// The typed Enter splits the paragraph at the caret, before "def".
		Kirjuta("\n");
		assertEquals("abc\r\ndef", Tekst());

		// Dokumendi viimane lõigulõpp jääb alles.
		Vajuta(KeyEvent.VK_END, 0);
		// Delete at the end of the last paragraph removes nothing, so only the Backspace that
		// follows deletes f.
		Vajuta(KeyEvent.VK_DELETE, 0);
		Kirjuta("\b");
		assertEquals("abc\r\nde", Tekst());

		Vajuta(KeyEvent.VK_HOME, 0);
		// Backspace at the start of a paragraph joins it to the previous one.
		Kirjuta("\b");
		assertEquals("abcde", Tekst());

		Vajuta(KeyEvent.VK_HOME, 0);
		Vajuta(KeyEvent.VK_DELETE, 0);
		// Enter adds an empty paragraph before "bcde"; Left goes back to its end, and Delete there
		// joins the two.
		Kirjuta("\n");
		Vajuta(KeyEvent.VK_LEFT, 0);
		Vajuta(KeyEvent.VK_DELETE, 0);
		assertEquals("bcde", Tekst());
	}

	@Test
	public void NooledJaValik() throws Exception
	{
		Kirjuta("abc\ndef");
		Vajuta(KeyEvent.VK_HOME, 0);
		Vajuta(KeyEvent.VK_UP, 0);
		Kirjuta("1");
		Vajuta(KeyEvent.VK_LEFT, 0);
		// Left moved the caret back before 1, and Down keeps that column, so 2 goes at the start
		// of "def".
		Vajuta(KeyEvent.VK_DOWN, 0);
		Kirjuta("2");
		Vajuta(KeyEvent.VK_END, 0);
		Kirjuta("3");
		Vajuta(KeyEvent.VK_LEFT, 0);
		// The anchor is before 3 and the caret moves two left, selecting "ef"; Shift+Right then
		// shrinks the selection to "f".
		Vajuta(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
		Vajuta(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("ef", Kopeeri());
		Vajuta(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("f", Kopeeri());
		Vajuta(KeyEvent.VK_ESCAPE, 0);
		// Escape clears the selection, and copying an empty selection puts "" on the clipboard.
		// The caret stays before f, so Right and 4 put 4 before 3.
		assertEquals("", Kopeeri());
		Vajuta(KeyEvent.VK_RIGHT, 0);
		Kirjuta("4");
		assertEquals("1abc\r\n2def43", Tekst());
	}

	@Test
	public void HiirPaigutabJaValib() throws Exception
	{
		Kirjuta("abc\ndef");
		// Half a glyph height, which is inside the first row.
		int nKorgus = Mark('a').m_nKorgus / 2;
		// This x is in the left half of b, so the caret goes between a and b.
		Hiir(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, Laius('a') + Laius('b') / 2, nKorgus);
		Kirjuta("X");
		// Klõps rea lõpust paremal viib rea lõppu.
		Hiir(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, m_cVaade.getWidth() - 5, nKorgus);
		Kirjuta("Y");
		assertEquals("aXbcY\r\ndef", Tekst());

		Hiir(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 1, nKorgus);
		// The drag ends one pixel past a and X, selecting both.
		Hiir(MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, Laius('a') + Laius('X') + 1, nKorgus);
		assertEquals("aX", Kopeeri());
		// Parem klõps valiku sees jätab valiku alles, väljaspool viib kursori.
		Hiir(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 1, nKorgus);
		assertEquals("aX", Kopeeri());
		Hiir(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, m_cVaade.getWidth() - 5, nKorgus);
		Kirjuta("Z");
		assertEquals("aXbcYZ\r\ndef", Tekst());
	}

	@Test
	public void Redigeeri() throws Exception
	{
		Kirjuta("abcd");
		Vajuta(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
		Vajuta(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
		Menuu("Lõika");
		assertEquals("cd", Loikelaud());

		// The paste splits at the newline and leaves out the tab, giving "x" and "yz".
		SwingUtilities.invokeAndWait(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection("x\ny\tz"), null));
		Menuu("Kleebi");
		Kirjuta("!");
		assertEquals("abx\r\nyz!", Tekst());

		// Tekst left everything selected, so Kustuta removes it all. With no selection it deletes
		// the character after the caret, here 'a'.
		Menuu("Kustuta");
		assertEquals("", Tekst());
		Kirjuta("ab");
		Vajuta(KeyEvent.VK_LEFT, 0);
		Vajuta(KeyEvent.VK_LEFT, 0);
		Menuu("Kustuta");
		assertEquals("b", Tekst());
	}

	@Test
	public void KopeeritudLoigudKleebitakseTagasi() throws Exception
	{
		Kirjuta("ab\ncd");
		// Only for its side effect: the whole text is selected and copied, then End collapses the
		// selection to the end.
		Tekst();
		Vajuta(KeyEvent.VK_END, 0);
		Menuu("Kleebi");
		// Both pasted paragraphs arrive, so the clipboard's CRLF becomes a single paragraph break.
		assertEquals("ab\r\ncdab\r\ncd", Tekst());
	}

	@Test
	public void CtrlHomeJaEnd() throws Exception
	{
		Kirjuta("ab\ncd");
		Vajuta(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK);
		Kirjuta("1");
		Vajuta(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK);
		Kirjuta("2");
		Vajuta(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals("1ab\r\ncd2", Kopeeri());
		// Right moves one character from the caret at the document start, after 1. It does not
		// jump to the far end of the selection.
		Vajuta(KeyEvent.VK_RIGHT, 0);
		Vajuta(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals("ab\r\ncd2", Kopeeri());
	}

	@Test
	public void FailUusJaValju() throws Exception
	{
		Kirjuta("abc\ndef");
		Menuu("Uus");
		assertEquals("", Tekst());
		Kirjuta("g");
		assertEquals("g", Tekst());

		Menuu("Välju");
		assertFalse(m_cRaam.isDisplayable());
	}

	@Test
	public void AbiMidagiNaitabTeadet() throws Exception
	{
		// invokeLater leaves the test thread free to poll even if showing the dialog blocks inside
		// the click.
		SwingUtilities.invokeLater(() -> LeiaMenuu("Midagi").doClick(0));
		JDialog dialoog = null;
		// Polls every 100 ms for up to about 10 seconds.
		for (int i = 0; i < 100 && dialoog == null; i++)
		{
			Thread.sleep(100);
			for (Window aken : Window.getWindows())
			{
				if (aken instanceof JDialog && aken.isShowing()
						&& "Midagi".equals(((JDialog) aken).getTitle()))
					dialoog = (JDialog) aken;
			}
		}
		assertTrue(dialoog != null, "Midagi dialoogi ei ilmunud");
		SwingUtilities.invokeAndWait(dialoog::dispose);
	}

	@Test
	public void PaneHaaldeKusibTahepaareJarjest() throws Exception
	{
		// The list is static, so earlier tests may have filled it.
		Salvestaja.m_arrFailid.clear();
		// 8 kHz, 16-bit, mono, signed, little-endian: 160 bytes are 80 two-byte frames, about 10
		// ms of silence.
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		new File("sounds").mkdir();
		for (String strFail : Arrays.asList("te", "er", "re+", "ko", "ool+"))
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[160]), format, 80),
					AudioFileFormat.Type.WAVE, new File("sounds", strFail + ".wav"));
		Kirjuta("Tere kool");
		Menuu("Pane häälde");
		// getAllStackTraces lists only live threads. Joining each Mangija for up to 10 s lets
		// playback finish before the list is compared.
		for (Thread loim : Thread.getAllStackTraces().keySet())
		{
			if (loim instanceof Mangija)
				loim.join(10000);
		}

		// Sõna viimane täht ja järgnev tühik on samuti paar; sellist faili pole ja see jäetakse vahele.
		List<String> arrOodatud = new Vector<String>();
		// The reader receives absolute paths, so the expected list uses them too.
		for (String strFail : Arrays.asList("te", "er", "re+", "e ", "ko", "ool+"))
			arrOodatud.add(new File("sounds", strFail + ".wav").getAbsolutePath());
		assertEquals(arrOodatud, Salvestaja.m_arrFailid);

		// Mängitud klipid on suletud.
		for (Mixer.Info info : AudioSystem.getMixerInfo())
			assertEquals(0, AudioSystem.getMixer(info).getSourceLines().length, info.getName());
	}

	@Test
	public void KerimisribaNihutabVaadet() throws Exception
	{
		// Sixty rows do not fit in the view, and the view follows the caret down, so the scrollbar
		// value rises above 0.
		for (int i = 0; i < 60; i++)
			Kirjuta("rida\n");
		JScrollBar kerimisriba = null;
		// Takes the last vertical scrollbar among the tUmbris children.
		for (Component osa : m_cUmbris.getComponents())
		{
			if (osa instanceof JScrollBar && ((JScrollBar) osa).getOrientation() == JScrollBar.VERTICAL)
				kerimisriba = (JScrollBar) osa;
		}
		assertTrue(kerimisriba.getValue() > 0);

		// Noole või raja klõps muudab väärtust ilma lohistamiseta.
		boolean[] bJoonistati = { false };
		JScrollBar riba = kerimisriba;
		SwingUtilities.invokeAndWait(() ->
		{
			// Records whether the view itself is marked for repaint when the value changes;
			// setting null afterwards restores a default manager for later tests.
			RepaintManager.setCurrentManager(new RepaintManager()
			{
				@Override
				public void addDirtyRegion(JComponent osa, int x, int y, int w, int h)
				{
					bJoonistati[0] |= osa == m_cVaade;
					super.addDirtyRegion(osa, x, y, w, h);
				}
			});
			// Setting the value directly stands in for an arrow or track click, with no drag
			// events.
			riba.setValue(0);
			RepaintManager.setCurrentManager(null);
		});
		assertTrue(bJoonistati[0]);
	}
}
