/*
 * Context wrapper whose theme resource is applied as a style without replacing attributes the
 * theme already defines.
 */
package theme2

import android.content.Context
import android.content.res.Resources

import androidx.appcompat.view.ContextThemeWrapper

class ThemedContextWrapper(base: Context, themeResId: Int) : ContextThemeWrapper(base, themeResId) {

    override fun onApplyThemeResource(theme: Resources.Theme, resId: Int, first: Boolean) {
        theme.applyStyle(resId, false)
    }
}
