package sk.pelrira.util;

import java.text.MessageFormat;

public class MessageService extends PropertiesFilesReader {

    public MessageService() {
    }

    /**
     * A missing key is returned as is, so callers always get a non-null string.
     */
    public static String getMessage(String key) {
    	String retVal = messages.get(key);
        if (retVal == null) {
        	System.out.println("Kľúč: " + key + " sa nenašiel v properties file.");
            return key;
        }
        return retVal;
    }

	public static boolean containsMessage(String key) {
        return messages.containsKey(key);
    }

	/**
	 * The placeholders fill {0}, {1}, ... in the message text by MessageFormat rules.
	 */
	public static String getMessage(String key, String[] placeHolders) {
		return MessageFormat.format(getMessage(key), placeHolders);
    }
}
