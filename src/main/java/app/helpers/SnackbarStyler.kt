/*
 * Recolours a Snackbar's background and action text from colour resources and returns the same
 * Snackbar, so a call can sit between Snackbar.make and show.
 */
package app.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import app.includes.AppColors
import com.google.android.material.snackbar.Snackbar

/**
 * The app's snackbar colours, for snackbars made with Snackbar.make.
 */
object SnackbarStyler {

    @JvmStatic
    fun style(context: Context, snackbar: Snackbar): Snackbar = snackbar.apply {
        setBackgroundTint(ContextCompat.getColor(context, AppColors.snackbarBackground))
        setActionTextColor(ContextCompat.getColor(context, AppColors.snackbarActionText))
    }

    @JvmStatic
    fun styleError(context: Context, snackbar: Snackbar): Snackbar = snackbar.apply {
        setBackgroundTint(ContextCompat.getColor(context, AppColors.errorSnackbarBackground))
        setActionTextColor(ContextCompat.getColor(context, AppColors.errorSnackbarActionText))
    }
}
