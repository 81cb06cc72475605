package app.chat

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Sets the snackbar's action: the button text [text] and what a tap on it does. */
fun Snackbar.action(@StringRes text: Int, onClick: (View) -> Unit): Snackbar = setAction(text, onClick)
