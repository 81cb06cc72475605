/*
 * A View callback that disregards the view and dismisses the stored Snackbar.
 */
package zuper.features.asset.actions

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(private val snackbar: Snackbar) : Function1<View, Unit> {
    override fun invoke(it: View) {
        snackbar.dismiss()
    }
}
