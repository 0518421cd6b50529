package heli;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

/** Heli väljastamise klass.
 * Klass töötab eraldi lõimes.
 */
public class Mangija extends Thread
{
    private String m_strTahed;

	/**
	 * Konstruktor
	 * @param strTahed Mängitav tekst
	 */
	public Mangija(String strTahed)
	{
		m_strTahed = strTahed;
	}
		
	/**
	 * Teksti väljastamine helifailidena
	 */
	public void run()
	{
		// The sound folder is looked up under the current working directory, not next to the
		// program.
		String strTee = new File("").getAbsolutePath(); //TODO: panna heli failid paremasse kohta!
		strTee += File.separator + "sounds" + File.separator;

        // Lowercased so the letters match the sound file names.
        m_strTahed = m_strTahed.toLowerCase();
		for (int i = 0; i < m_strTahed.length(); i++)
		{
			// A space plays no file and pauses 500 ms instead.
			if (m_strTahed.charAt(i) == ' ') //paus
			{
				try { Thread.sleep(500); } catch(Exception e) { }
				continue;
			}
				
			String strFail;

			// A doubled letter plays three letters as one file, then skips one extra letter.
			if (i+3 < m_strTahed.length() && 
				m_strTahed.charAt(i) == m_strTahed.charAt(i+1))
			{
					
				//Topelttäht
				if (m_strTahed.charAt(i+3) == ' ' || i+3 == m_strTahed.length()-1) //sõna lõpp
					strFail = m_strTahed.substring(i, i+3) + "+.wav";
				else
					strFail = m_strTahed.substring(i, i+3) + ".wav";
				Mangi(strTee + strFail);
				
				++i; //jätan ühe tähe vahele
			}
			else
			{
				// Each step plays two letters and moves one letter on, so the pairs overlap. For
				// example, "tere" plays te.wav, then er+.wav. The "+" marks the end of a word.
				if (i+2 < m_strTahed.length())
				{
					if (m_strTahed.charAt(i+2) == ' ' || i+2 == m_strTahed.length()-1) //sõna lõpp
						strFail = m_strTahed.substring(i, i+2) + "+.wav";
					else
						strFail = m_strTahed.substring(i, i+2) + ".wav";
					Mangi(strTee + strFail);
				}
			}
		}
	}
	
	/**
	 * Mängib helit
	 * @param strFailinimi Helifaili nimi.
	 */
	private void Mangi(String strFailinimi)
	{
		try
		{
			File fail = new File(strFailinimi);

			AudioInputStream toru = AudioSystem.getAudioInputStream(fail);
			AudioFormat format = toru.getFormat();
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			Clip klipp = (Clip) AudioSystem.getLine(info);
			// Any failure in this method, such as a missing file, is swallowed and that sound is
			// skipped.
			klipp.open(toru);
			klipp.start();
						
			// Waits for the clip to finish so that sounds never overlap.
			while(klipp.getMicrosecondLength() != klipp.getMicrosecondPosition())
			{
				//ootan mängu lõppu
			}
			// Closed only once the clip has stopped itself; closing earlier makes close() wait on the
			// clip's own thread.
			while(klipp.isRunning())
			{
				//ootan peatumist
			}
			klipp.close();
			toru.close();

		}
		catch (Exception e)
		{
		}
	}
}
