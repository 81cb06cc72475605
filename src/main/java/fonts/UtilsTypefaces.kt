package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Typefaces from the app's font resources.
 */
object UtilsTypefaces {

    /** The font [fontRes], or null when it cannot be loaded. */
    @JvmStatic
    fun load(context: Context, @FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
