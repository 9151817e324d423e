/*
 * Lets the user pick a file in a JFileChooser that starts in the last folder used, and opens byte
 * content as a temporary file. The folder is remembered in a static field that every chooser
 * dialog shares, whether or not the user confirms. Failures are not returned to the caller; they
 * are shown in an ExceptionHandler dialog over the main frame's owner.
 */
package sk.pelrira.util;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.handlers.ExceptionHandler;

public class FileChooserUtil {
	/**
	 * Stays null until a location is recorded. A JFileChooser given a null path opens in the
	 * user's default directory.
	 */
	private static String LAST_LOCATION;

	public static File nacitajSubor(JDialog parentDialog) {
		return nacitajSubor(parentDialog, filterXML(), false);
	}

	public static void ukazSubor(String suborName, byte[] subor) {
		try {
			// The name is split at its first dot, so "report.v2.pdf" gives prefix "report" and
			// suffix ".v2.pdf". A name without a dot makes indexOf return -1, so substring throws
			// and the catch below shows the error.
			int dotIndex = suborName.indexOf('.');
			String fileName = suborName.substring(0, dotIndex);
			String extension = suborName.substring(dotIndex,suborName.length());
			File file = Files.createTempFile(fileName, extension).toFile();
			FileUtils.fillToFile(file, subor);
			// The temporary copy stays on disk until the JVM exits, so the program it is handed to
			// can keep reading it until then.
			file.deleteOnExit();
			ShellRunnerUtils.shellExec(file.getAbsolutePath());
		} catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), e.getMessage());
		}
	}

	/**
	 * acceptAll decides whether the "All files" filter is offered; a null ff adds no filter of its
	 * own.
	 */
	public static File nacitajSubor(JDialog parentDialog, FileFilter ff, boolean acceptAll) {
		JFileChooser fileChooser = new JFileChooser(getLastLocation());
		fileChooser.setDialogTitle(MessageService.getMessage("dialog.filechooser.import"));
		fileChooser.setAcceptAllFileFilterUsed(acceptAll);
		if (ff != null) {
			fileChooser.addChoosableFileFilter(ff);
		}
		if (fileChooser.showOpenDialog(parentDialog) == JFileChooser.APPROVE_OPTION) {
			setLastLocation(fileChooser);
			File file = fileChooser.getSelectedFile();
			// A missing file is reported in the error dialog but is still returned to the caller.
			if (!file.exists()) {
				ExceptionHandler handler = new ExceptionHandler();
				handler.handleException(CreateGUI.mainFrame.getOwner(), MessageService.getMessage("file.doesnt.exist"));
			}
              return file;
          } else {
              // After a cancel, the location changes only if the chooser still holds a selected
              // file.
              setLastLocation(fileChooser);
          }
          return null;
    }

	public static FileFilter filterXML() {
		return new FileFilter() {
			@Override
			public String getDescription() {
				return "XML (*.xml)";
			}

			@Override
			public boolean accept(File f) {
				// Directories pass the filter so the user can still navigate into them; the ".xml"
				// check ignores case.
				if (f.isDirectory()) {
					return true;
				}
				if (f.getName().toLowerCase().endsWith(".xml")) {
					return true;
				}
				return false;
			}
		};
	}

	public static String getLastLocation() {
		return LAST_LOCATION;
	}

	public static void setLastLocation(String lastLocation) {
		LAST_LOCATION = lastLocation;
	}

	/**
	 * A selected directory is stored as is, and a selected file stores its parent: choosing
	 * /data/in/a.xml records /data/in. A path that is neither a directory nor a file leaves the
	 * location unchanged.
	 */
	public static void setLastLocation(JFileChooser fileChooser) {
		if ((fileChooser != null) && (fileChooser.getSelectedFile() != null)) {
			if (fileChooser.getSelectedFile().isDirectory()) {
				LAST_LOCATION = fileChooser.getSelectedFile().getAbsolutePath();
			} else if (fileChooser.getSelectedFile().isFile()) {
				LAST_LOCATION = fileChooser.getSelectedFile().getParentFile().getAbsolutePath();
			}
        }
    }
}
