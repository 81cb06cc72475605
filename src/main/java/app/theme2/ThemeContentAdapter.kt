/*
 * Wraps composable content so that it runs inside MdcTheme's Material theme and can read a default
 * Paddings instance from PaddingsLocal.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.google.android.material.composethemeadapter.MdcTheme
import theme.Paddings
import theme.PaddingsLocal

@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    CompositionLocalProvider(PaddingsLocal.provides(Paddings())) {
        MdcTheme {
            content()
        }
    }
}
