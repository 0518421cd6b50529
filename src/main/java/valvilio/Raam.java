/*
 * Main window that holds the menu bar and passes menu commands on to the tUmbris panel, which
 * handles the text and drawing. The constructor puts the panel in the window's centre and then
 * builds the menus. Each menu item registers this window as its listener and tags itself with a
 * command string. actionPerformed compares that string with fixed values and calls the matching
 * tUmbris method. Exit and About are the only commands handled in the window itself.
 */
package valvilio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/** Peamine aken.
 * Sisaldab programmi menüüsid; menüükäsud suunatakse tUmbris klassi funktsioonidele.
 */
public class Raam extends JFrame implements ActionListener
{
	/**
	 * Created in the constructor and never replaced, so every command that reaches actionPerformed
	 * goes to this one panel.
	 */
	private tUmbris m_cUmbris = null; //tuum

	/**
	 * Konstruktor.
	 */
	public Raam()
	{
		//Menüüde asjad hoiab selle klass, ülejäänud aken on tUmbris klassis.
				
		setTitle("Tekst häälde süntees");
		
		// BorderLayout lets the CENTER child fill all space left beside the menu bar, so the panel
		// resizes with the window.
		setLayout(new BorderLayout());
		
		//Põhiaken:
		
		m_cUmbris = new tUmbris();
		add(m_cUmbris, BorderLayout.CENTER);

		//Menuu:
		AsustaMenuuRiba();
	}
	
	/**
	 * Menüükäskude käsitlemine.
	 * @param e Sündmus, milles info edastatakse sisse.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		//Menüükäsud suunatakse tUmbris vastutavatele funktsioonidele:
		
		if (e.getActionCommand().equals("LOIKA"))
		{
			// Each command string tested here must match a setActionCommand value in
			// AsustaMenuuRiba exactly. A string that matches no branch is silently ignored.
			m_cUmbris.LoikelaudLoika();
		}	
		else if (e.getActionCommand().equals("KOPEERI"))
		{
			m_cUmbris.LoikelaudKopeeri();
		}
		else if (e.getActionCommand().equals("KLEEBI"))
		{
			m_cUmbris.LoikelaudKleebi();
		}
		else if (e.getActionCommand().equals("KUSTUTA"))
		{
			m_cUmbris.Kustuta();
		}
		else if (e.getActionCommand().equals("VALI_KOIK"))
		{
			m_cUmbris.ValiKoik();
		}
		else if (e.getActionCommand().equals("UUS"))
		{
			m_cUmbris.Uus();
		}
		else if (e.getActionCommand().equals("VALJU"))
		{
			// Hides the window and frees its native resources. This path does not go through the
			// window's default close operation.
			setVisible(false);
			dispose();
		}
		else if (e.getActionCommand().equals("MIDAGI"))
		{
			// A null parent centres the modal dialog on the screen rather than on this window.
			JOptionPane.showMessageDialog(null, 
				"Autoriõigus 2016 Kadri Kask\n"
				+"Kontakt: kadri.kask@post.example", "Midagi", JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getActionCommand().equals("HAALDE"))
		{
			// Starts speech synthesis of the text held in tUmbris.
			m_cUmbris.SunteesiTahed();
		}
	}
	
	/**
	 * Menüüde moodustamine.
	 */
	private void AsustaMenuuRiba()
	{
		// Menus and items are added in display order. The same menu and menuItem variables are
		// reused for each new menu and entry.
		JMenuBar menuBar = new JMenuBar(); //Ülemine menüüriba ise
		 
		
		JMenu menu = new JMenu("Fail");
		menu.setMnemonic(KeyEvent.VK_F);
		menu.getAccessibleContext().setAccessibleDescription(
		        "Faili toimingud");
		menuBar.add(menu);		
		
				
		JMenuItem menuItem = new JMenuItem("Uus", KeyEvent.VK_U);
		// Ctrl+U runs the command from anywhere in the window, even when the File menu is closed.
		// The mnemonic given in the constructor only works while the menu is open.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Uus dokument");
		menuItem.addActionListener(this);
		// This string is what actionPerformed compares against, so it is the real link between the
		// item and its handler.
		menuItem.setActionCommand("UUS");
		menu.add(menuItem);
		
		menu.addSeparator();
		
		menuItem = new JMenuItem("Välju", KeyEvent.VK_V);
		menuItem.getAccessibleContext().setAccessibleDescription("Rakenduse sulgemine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("VALJU");
		menu.add(menuItem);
		
						
		menu = new JMenu("Redigeeri");
		menu.setMnemonic(KeyEvent.VK_R);
		menu.getAccessibleContext().setAccessibleDescription(
		        "Teksti redigeerimine");
		menuBar.add(menu);
		
		menuItem = new JMenuItem("Lõika", KeyEvent.VK_L);
		// The clipboard items take the usual Ctrl+X, Ctrl+C and Ctrl+V shortcuts, while their
		// mnemonics follow the item labels.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Lõikelauda lõikamine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("LOIKA");
		menu.add(menuItem);

		menuItem = new JMenuItem("Kopeeri", KeyEvent.VK_K);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Lõikelauda kopeerimine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("KOPEERI");
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Kleebi", KeyEvent.VK_E);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Lõikelauast kleepimine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("KLEEBI");
		menu.add(menuItem);
		
		// This VK_U mnemonic matches the one on Uus, but mnemonics only apply within their own
		// open menu, so the two items do not clash.
		menuItem = new JMenuItem("Kustuta", KeyEvent.VK_U);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription(
		        "Teksti kustutamine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("KUSTUTA");
		menu.add(menuItem);
		
		menu.addSeparator();
		
		// The VK_V mnemonic here and the one on Välju are likewise in different menus.
		menuItem = new JMenuItem("Vali kõik", KeyEvent.VK_V);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription(
		        "Kogu teksti valimine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("VALI_KOIK");
		menu.add(menuItem);
		
		
		menu = new JMenu("Töövahendid");
		menu.setMnemonic(KeyEvent.VK_T);
		menu.getAccessibleContext().setAccessibleDescription(
		        "Hääle töövahendid");
		menuBar.add(menu);
		
		menuItem = new JMenuItem("Pane häälde", KeyEvent.VK_H);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription(
		        "Teksti häälde sünteesimine");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("HAALDE");
		menu.add(menuItem);
		
		
		
		menu = new JMenu("Abi");
		menu.setMnemonic(KeyEvent.VK_A);
		menu.getAccessibleContext().setAccessibleDescription(
		        "Spikker");
		menuBar.add(menu);
		
		menuItem = new JMenuItem("Midagi", KeyEvent.VK_M);
		menuItem.getAccessibleContext().setAccessibleDescription("Programmi info");
		menuItem.addActionListener(this);
		menuItem.setActionCommand("MIDAGI");
		menu.add(menuItem);
		

		// The bar appears only once it is installed here, after every menu has been filled.
		setJMenuBar(menuBar);
		
	}	
}
