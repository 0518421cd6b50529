package valvilio;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/** Väljavaade tUmbrise sees.
 * Väljavaatel pole funktsionaalsust, juhib kõike tUmbris.
 */
public class tVaade extends JPanel
{
	/**
	 * Konstruktor
	 */
	public tVaade()
	{
		// The listeners forward events to the parent, which must be a tUmbris or the casts throw
		// ClassCastException.
		addMouseListener(new MouseAdapter() 
		{
			@Override
			public void mousePressed(MouseEvent evt) 
			{
				formMousePressed(evt);
			}
			
		});
		
		addMouseMotionListener(new MouseMotionAdapter() 
		{
			@Override
			public void mouseDragged(MouseEvent evt) 
			{
				formMouseDragged(evt);
			}
		});
	}

	/** Vaate joonistamise vahend.
	 * @param g Graafika objekt.
	 */
	@Override
	public void paint(Graphics g)
	{
		//Kogu tegevus viiakse suunamisvõttega konteinerpaneeli asjadesse
		((tUmbris)getParent()).Joonista(g);		
	}
	
	/**
	 * Hiirenupu vajutuse käsitlemine, edasi Umbrise jaoks.
	 * @param evt Sündmuse objekt
	 */
	private void formMousePressed(MouseEvent evt)
	{
		// Focus goes to the parent so that keyboard input reaches tUmbris.
		getParent().requestFocus();
		
		// Only the left and right buttons are forwarded, and the middle button is ignored.
		if (evt.getButton() == MouseEvent.BUTTON1)
			((tUmbris)getParent()).VasakHiirAlla(evt.getPoint());
		else if (evt.getButton() == MouseEvent.BUTTON3)
			((tUmbris)getParent()).ParemHiirAlla(evt.getPoint());	
	}
	
	/**
	 * Hiire lohistamise käsitlemine, edasi Umbrise jaoks.
	 * @param evt Sündmuse objekt
	 */
	private void formMouseDragged(MouseEvent evt)
	{
		((tUmbris)getParent()).HiirLiiguta(evt.getPoint());	
	}	
}
