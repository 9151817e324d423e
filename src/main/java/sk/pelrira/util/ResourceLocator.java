/*
 * Resolves classpath-relative names through the class loader that loaded this class; a name that
 * is not found gives null.
 */
package sk.pelrira.util;

import java.io.InputStream;
import java.net.URL;

public class ResourceLocator {

	private static final ResourceLocator instance = new ResourceLocator();

	private ResourceLocator() {
	}

	public static InputStream getResourceAsInputStream(String fileName) {
		ClassLoader classLoader = instance.getClass().getClassLoader();
		return classLoader.getResourceAsStream(fileName);
	}

	public static URL getResourceURL(String fileName) {
		ClassLoader classLoader = instance.getClass().getClassLoader();
		return classLoader.getResource(fileName);
	}

}
