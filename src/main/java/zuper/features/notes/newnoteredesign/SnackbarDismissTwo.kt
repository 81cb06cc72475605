/*
 * Click listener that dismisses its Snackbar, the same as SnackbarDismissOne. The clicked view is
 * ignored.
 */
package zuper.features.notes.newnoteredesign

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissTwo(private val snackbar: Snackbar) : (View) -> Unit {
    private fun onDismissClick(view: View) {
        snackbar.dismiss()
    }

    override fun invoke(p1: View) {
        onDismissClick(p1)
    }
}
