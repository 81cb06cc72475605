/*
 * Holds a reusable composable lambda that renders the text Next.
 */
package app.compose.content

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object NextButtonHolder {
    val nextButtonContent: @Composable () -> Unit = {
        Text("Next")
    }
}
