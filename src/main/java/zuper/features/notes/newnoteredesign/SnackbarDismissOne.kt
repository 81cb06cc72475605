/*
 * Click listener that dismisses the Snackbar it was constructed with. The clicked view is ignored.
 */
package zuper.features.notes.newnoteredesign

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissOne(private val snackbar: Snackbar) : (View) -> Unit {
    private fun onDismissClick(view: View) {
        snackbar.dismiss()
    }

    override fun invoke(p1: View) {
        onDismissClick(p1)
    }
}
