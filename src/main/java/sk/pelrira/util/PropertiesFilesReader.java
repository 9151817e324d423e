/*
 * Loads every properties resource listed in bundleNames into the shared messages map when the
 * class is first initialized. MessageService's lookups read that map through inheritance. A later
 * bundle overrides an earlier one on a duplicate key. If loading fails, an error dialog is shown
 * and the map keeps whatever entries were loaded before the failure.
 */
package sk.pelrira.util;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.handlers.ExceptionHandler;

public class PropertiesFilesReader {
	protected static String[] bundleNames = { "sk/pelrira/resources/messages.properties" };
	protected static final Map<String, String> messages = new HashMap<String, String>();

	static {
		try {
			for (String bundleName: bundleNames) {
				Properties properties = new Properties();
				try (InputStream in = ResourceLocator.getResourceAsInputStream(bundleName)) {
					properties.load(in);
				}
				Enumeration<Object> e = properties.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					messages.put(key, properties.getProperty(key));
				}
			}
		} catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(CreateGUI.mainFrame.getOwner(), e.getMessage());
		}
	}
}
