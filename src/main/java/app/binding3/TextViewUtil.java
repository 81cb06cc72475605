package app.binding3;

import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility class to set the text of a {@link TextView} only when it differs from the current one.
 */
@SuppressWarnings("WeakerAccess")
public class TextViewUtil {

    /**
     * Determines whether two {@code CharSequence}s differ. They do not differ if both are null, or both have the same length and the
     * same chars. Chars are compared one by one from the first one and the comparison stops at the first pair of different chars.
     *
     * @param charSequence1 first {@link CharSequence}
     * @param charSequence2 second {@link CharSequence}
     * @return whether sequences differ
     */
    private static boolean differs(@Nullable CharSequence charSequence1, @Nullable CharSequence charSequence2) {
        boolean isFirstNull = charSequence1 == null;
        boolean isSecondNull = charSequence2 == null;
        // Exactly one side is null, so the sequences differ.
        if (isFirstNull != isSecondNull) {
            return true;
        }
        // Both are null here; null and an empty sequence are not equal in this method.
        if (isFirstNull) {
            return false;
        }
        int sequence1Length = charSequence1.length();
        int sequence2Length = charSequence2.length();
        // Lengths are compared first, so the char loop never reads past the shorter sequence.
        if (sequence1Length != sequence2Length) {
            return true;
        } else {
            for (int charIndex = 0; charIndex < sequence1Length; charIndex++) {
                if (charSequence1.charAt(charIndex) != charSequence2.charAt(charIndex)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether text differs and in case it does updates it. Spanned text is compared with equals, any other text char by char.
     *
     * @param textView TextView to be checked against text update.
     * @param text text to check against current
     */
    public static void setTextIfChanged(@NonNull TextView textView, @Nullable CharSequence text) {
        CharSequence previousText = textView.getText();
        // Same instance means no change, and null counts as equal to an empty current text, so
        // clearing an empty view never calls setText.
        if (text == previousText || (text == null && previousText.length() == 0)) {
            return;
        }
        // Spanned text is compared with its own equals instead of the char loop.
        if (text instanceof Spanned) {
            if (text.equals(previousText)) {
                return;
            }
        } else if (!differs(text, previousText)) {
            return;
        }
        // Reached only when the text changed, which keeps setText calls to real updates.
        textView.setText(text);
    }
}
