/*
 * A test-only AudioFileReader that records the path of each File passed to getAudioInputStream in
 * a shared static list, then refuses it. Every overload throws UnsupportedAudioFileException, and
 * AudioSystem then tries its next reader, so actual decoding is left to the others. A test clears
 * the list, triggers playback and compares the recorded paths in order.
 */
package heli;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.AudioFileReader;

/** Testide helifailide lugeja: jätab meelde, milliseid faile küsiti, ja loeb edasi JDK lugejatele. */
public class Salvestaja extends AudioFileReader
{
	/**
	 * Static, so the test sees what any instance recorded. Vector's methods are synchronized, so
	 * adds from a playback thread and reads from the test thread do not race.
	 */
	public static final List<String> m_arrFailid = new Vector<String>();

	@Override
	public AudioInputStream getAudioInputStream(File fail) throws UnsupportedAudioFileException
	{
		// Only this File overload records anything. The path is stored exactly as AudioSystem
		// received it, before refusing, so a requested file that does not exist is recorded too.
		m_arrFailid.add(fail.getPath());
		throw new UnsupportedAudioFileException();
	}

	@Override
	public AudioFileFormat getAudioFileFormat(File fail) throws UnsupportedAudioFileException
	{
		throw new UnsupportedAudioFileException();
	}

	@Override
	public AudioFileFormat getAudioFileFormat(InputStream toru) throws UnsupportedAudioFileException
	{
		throw new UnsupportedAudioFileException();
	}

	@Override
	public AudioFileFormat getAudioFileFormat(URL url) throws UnsupportedAudioFileException
	{
		throw new UnsupportedAudioFileException();
	}

	@Override
	public AudioInputStream getAudioInputStream(InputStream toru) throws UnsupportedAudioFileException
	{
		throw new UnsupportedAudioFileException();
	}

	@Override
	public AudioInputStream getAudioInputStream(URL url) throws UnsupportedAudioFileException
	{
		throw new UnsupportedAudioFileException();
	}
}
