package app.binding3;

import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

/**
 * Utility class to create a {@link ColorDrawable} from a color
 */
@SuppressWarnings("WeakerAccess")
public class ColorDrawableUtil {

    /**
     * Transforms color to colorDrawable
     *
     * @param color color to be transformed
     * @return colorDrawable
     */
    public static ColorDrawable fromColor(@ColorInt int color) {
        // A new drawable is created on every call, so callers never share one instance.
        return new ColorDrawable(color);
    }
}
