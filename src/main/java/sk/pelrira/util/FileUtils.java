/*
 * Static helpers that write bytes to a file, read a file or stream into a byte array or a string,
 * and write validation results to a text file. Errors do not propagate as checked exceptions.
 * Depending on the method, they are printed to standard output or shown in an ExceptionHandler
 * dialog, and the method then returns what it has: null, partial data or an unfilled buffer.
 */
package sk.pelrira.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.handlers.ExceptionHandler;

public class FileUtils {

	private static final int BUFFER_LENGTH = 1024;

	/**
	 * Creates or overwrites the file. Failures to open or write it are only printed to standard
	 * output; only a failure on flush or close reaches the error dialog.
	 */
	public static void fillToFile(File file, byte[] data) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			FileChannel channel = fos.getChannel();
			// wrap uses the array itself as the buffer's content, without copying it.
			ByteBuffer bb = ByteBuffer.wrap(data);
			channel.write(bb);
		} catch (FileNotFoundException fnf) {
			System.out.println("Subor neexistuje");
		} catch (IOException ex) {
			System.out.println("IO exception");
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException ex) {
					ExceptionHandler handler = new ExceptionHandler();
					handler.handleException(CreateGUI.mainFrame.getOwner(), ex.getMessage());
				}
			}
		}
	}

	/**
	 * Returns null when the file cannot be opened, because that error lands in the catch before
	 * data is assigned.
	 */
	public static byte[] convertFileToByteArray(File file) {
		byte[] data = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			data = convertInputStreamToByteArray(fis);
		} catch (IOException ex) {
			System.out.println(ex);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
					ExceptionHandler handler = new ExceptionHandler();
					handler.handleException(CreateGUI.mainFrame.getOwner(), ex.getMessage());
				}
			}
		}
		return data;
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1, and closes the stream it was given. A null
	 * stream gives null, and a read error still returns the bytes gathered before it.
	 */
	public static byte[] convertInputStreamToByteArray(InputStream stream) {
		if (stream == null) {
			return null;
		}
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_LENGTH];
			int readNum;
			while ((readNum = stream.read(buffer)) != -1) {
				bos.write(buffer, 0, readNum);
			}
		} catch (IOException ex) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), ex.getMessage());
		} finally {
			try {
				stream.close();
			} catch (IOException ex) {
				ExceptionHandler handler = new ExceptionHandler();
				handler.handleException(CreateGUI.mainFrame.getOwner(), ex.getMessage());
			}
		}
		return bos.toByteArray();
	}

	/**
	 * Always writes "validation_result.txt" in the working directory, replacing any earlier
	 * contents. Each entry becomes its first two elements joined by a space, in UTF-8 with CRLF
	 * line ends, so {"ERROR","Missing tag"} becomes "ERROR Missing tag".
	 */
	public static File createFile(List<String[]> validationResults) {
		File file = null;
		Writer writer = null;
		try {
			file = new File("validation_result.txt");
			writer =
			new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file), Charset.forName("UTF-8")));
			    for (String[] message: validationResults) {
				    writer.write(message[0] + " " + message[1]);
				writer.write("\r\n");
			}
			writer.close();
		} catch (IOException ex) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), ex.getMessage());
		}
		finally {
			try {
				writer.close();
			} catch (Exception ex) {}
		}
		return file;
	}

	/**
	 * Loads the whole file into memory before decoding it with the given charset.
	 */
	public static String readFile(String path, Charset encoding) {
		byte[] encoded = null;
		try {
			encoded = Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), e.getMessage());
		}
		return new String(encoded, encoding);
	}

	/**
	 * A single read fills at most the first 1000 bytes. Bytes it does not fill stay zero and are
	 * decoded along with the rest, so the string covers all 1000 bytes of the array.
	 */
	public static String readFirstBytesOfFile(File file) {
		byte[] retVal = new byte[1000];
		try {
			try (RandomAccessFile data = new RandomAccessFile(file, "r")) {
				data.read(retVal, 0, 1000);
			}
		} catch (FileNotFoundException e1) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), e1.getMessage());
		} catch (IOException e2) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), e2.getMessage());
		}
		return new String(retVal, Charset.forName("UTF-8"));
	}
}
