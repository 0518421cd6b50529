package valvilio;

import javax.swing.JFrame;

/** Rakenduse käivitamine.
 * Tekitatakse ja paigutatakse akna Raam objekt.
 */
public class Valvilio 
{
	/** Programmi algus
	 * @param args Argumendid käsurealt, kui on
	 */
	public static void main(String[] args)
	{
		Raam raam = new Raam();
		raam.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// setSize overrides the packed size, so the window always opens at 600x600.
		raam.pack();
		raam.setSize(600, 600);
		// A null argument centres the window on the screen.
		raam.setLocationRelativeTo(null);
		raam.setVisible(true);
	}
}
