/*
 * Starts external Windows processes through rundll32 and the shell's ShellExec_RunDLL entry on a
 * given absolute path, handing any launch IOException to ExceptionHandler with the main frame's
 * owner as parent.
 */
package sk.pelrira.util;

import java.io.IOException;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.handlers.ExceptionHandler;

public class ShellRunnerUtils {

	public static void shellExec(String pAbsolutePath) {
		try {
			Runtime.getRuntime().exec(new String[] { "rundll32", "SHELL32.DLL,ShellExec_RunDLL",
					pAbsolutePath, "/mFilePrintDefault", "/mFileExit" });
		} catch (IOException e) {
			ExceptionHandler eh = new ExceptionHandler();
			eh.handleException(CreateGUI.mainFrame.getOwner(), e.getMessage());
		}
	}

	/**
	 * Same launch as shellExec, except that "winword" is passed before the path.
	 */
	public static void tlacWordPriamo(String pAbsolutePath) {
		try {
			Runtime.getRuntime().exec(new String[] { "rundll32", "SHELL32.DLL,ShellExec_RunDLL", "winword",
					pAbsolutePath, "/mFilePrintDefault", "/mFileExit" });
		} catch (IOException e) {
			ExceptionHandler eh = new ExceptionHandler();
			eh.handleException(CreateGUI.mainFrame.getOwner(), e.getMessage());
		}
	}
}
