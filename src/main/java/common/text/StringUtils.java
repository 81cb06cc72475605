/*
 * Null-tolerant string helpers that map null to an empty string.
 */
package common.text;

import java.util.Locale;

public final class StringUtils {

    public static String lowerCaseOrEmpty(String value) {
        // Locale.ENGLISH keeps the case mapping the same whatever the device locale.
        return (value != null) ? value.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String normalize(String value) {
        return lowerCaseOrEmpty(value).trim();
    }

    /**
     * The value itself, or "" for null.
     */
    public static String nonNull(String value) {
        return (value != null) ? value : "";
    }
}
