/*
 * Writes temporary jars holding a copy of SimpleProcessor's class file and checks that
 * ProcessorLoader creates the class named by Main-Class, or returns null without it.
 */
package jp.ixvidor.reversi;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import jp.ixvidor.reversi.processor.SimpleProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessorLoaderTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/** SimpleProcessorのクラスファイルを入れたJARを作る */
	private File _writeJar(String mainClass) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (mainClass != null) {
			manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
		}

		File file = _folder.newFile();
		JarOutputStream output = new JarOutputStream(new FileOutputStream(file), manifest);
		// The entry path follows the package so the class can be found by its binary name.
		output.putNextEntry(new JarEntry("jp/ixvidor/reversi/processor/SimpleProcessor.class"));
		InputStream input = SimpleProcessor.class.getResourceAsStream("SimpleProcessor.class");
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, ending the loop; each pass writes only the len bytes
		// read.
		for (int len; (len = input.read(buf)) > 0;) {
			output.write(buf, 0, len);
		}
		input.close();
		output.close();
		return file;
	}

	@Test
	public void loadsProcessorNamedByMainClass() throws Exception {
		ProcessorLoader loader = new ProcessorLoader(_writeJar(SimpleProcessor.class.getName()), getClass().getClassLoader());
		Processor processor = loader.loadProcessor();

		// The class must be defined by the loader itself, not by the test's class loader given to
		// the constructor.
		assertSame(loader, processor.getClass().getClassLoader());
		Board board = new Board();
		// The loaded instance must return a move that is legal for black.
		assertTrue(board.isEnablePosition(processor.nextPosition(board, Piece.BLACK, 1000), Piece.BLACK));
	}

	@Test
	public void jarWithoutMainClassGivesNull() throws Exception {
		assertNull(new ProcessorLoader(_writeJar(null), getClass().getClassLoader()).loadProcessor());
	}
}
