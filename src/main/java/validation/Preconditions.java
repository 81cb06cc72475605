/*
 * Static checks that throw IllegalArgumentException: requireState and checkState throw when their
 * boolean is false, and checkNotNull when the value is null, with the message built from the
 * string argument.
 */
package validation;

public final class Preconditions {

    public static <T> T requireState(String format, T reference, boolean isOnLine) {
        if (!isOnLine) {
            throw new IllegalArgumentException("state should be: " + format);
        }
        return reference;
    }

    public static void checkState(String expression, boolean isForbidden) {
        if (!isForbidden) {
            throw new IllegalArgumentException("state should be: " + expression);
        }
    }

    public static <T> T checkNotNull(String element, T expected) {
        if (expected == null) {
            throw new IllegalArgumentException(element + " can not be null");
        }
        return expected;
    }
}
