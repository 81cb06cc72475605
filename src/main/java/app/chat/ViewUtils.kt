/*
 * Kotlin extensions for common view tasks: clearing and marking text field errors and required
 * fields, a clear button on the end icon, hiding and showing the soft keyboard, menu item
 * visibility, theme colour lookup and locale number parsing. Each works on its receiver alone, and
 * they share no state.
 */
package app.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppUtils
import app.includes.AppColors
import app.includes.AppIcons
import com.google.android.material.textfield.TextInputLayout
import java.text.NumberFormat
import java.util.Locale

/**
 * Does nothing unless an error is enabled, so it is cheap to call on every validation pass.
 */
fun TextInputLayout.clearError() {
  if (this.isErrorEnabled) {
    this.error = null
    this.isErrorEnabled = false
  }
}

/**
 * Setup waits for the EditText to be attached, because the clear icon's visibility depends on that
 * field's text.
 */
fun TextInputLayout.enableClearMode(listener: ActionCallback) {
  this.addOnEditTextAttachedListener {
    this.setupClearButton(listener, it)
  }
}

/**
 * The end icon only calls the listener and does not clear the text itself. Its visibility starts
 * from the current text, and the watcher then keeps it hidden while the text is blank.
 */
private fun TextInputLayout.setupClearButton(listener: ActionCallback, textInputLayout: TextInputLayout) {
  textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
  textInputLayout.endIconDrawable = ContextCompat.getDrawable(context, AppIcons.clear)
  textInputLayout.setEndIconOnClickListener {
    listener.onAction()
  }

  isEndIconVisible = !textInputLayout.editText?.text?.toString().isNullOrBlank()

  textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
      isEndIconVisible = !editable.isNullOrBlank()
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
  })
}

fun Editable?.nonBlankTextOrNull(): String? {
  // Null or blank text such as "  " gives null; anything else is returned as a String.
  return this?.toString()?.takeIf {
    !it.isBlank()
  }
}

/**
 * Hides every item whose id differs from forId but never makes forId itself visible.
 * showAllMenuItems reverses the hiding.
 */
fun Menu.showOnlyMenuItem(forId: Int) {
  for (i in 0 until size()) {
    val item = this.getItem(i)
    if (item.itemId != forId) {
      item.isVisible = false
    }
  }
}

/**
 * Works only when a view holds focus, since that view's window token is needed. Clearing focus
 * afterwards stops the field from reopening the keyboard.
 */
fun Activity.hideKeyboard() {
  val view = this.currentFocus
  if (view != null) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
  }
}

fun Fragment.hideKeyboard() {
  val view = activity?.currentFocus
  if (view != null) {
    val inputMethodManager = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
  }
}

/**
 * Runs on every scroll state change, idle included. It does nothing if the RecyclerView's context
 * is not directly an Activity, or if no view has focus.
 */
fun RecyclerView.hideKeyboardOnScroll() {
  this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      val activity = context as? Activity
      val view = activity?.currentFocus
      if (view != null) {
        val inputMethodManager =
          (context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
      }
    }
  })
}

/**
 * The hint is trimmed before the suffix is removed. For example, "Name (*)" becomes "Name ", and a
 * "(*)" that is not at the end is left in place.
 */
fun TextInputLayout.removeRequiredMarker() {
  if (hint != null && hint.toString().contains("(*)")) {
    hint = hint.toString().trim().removeSuffix("(*)")
  }
}

/**
 * Clears the error as soon as the text is not blank. Blank text does not bring the error back, so
 * validation must set it again.
 */
fun TextInputLayout.clearErrorOnTyping() {
  editText?.addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
      if (!editable.toString().isBlank()) {
        this@clearErrorOnTyping.error = null
        this@clearErrorOnTyping.isErrorEnabled = false
      }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
  })
}

/**
 * The contains check stops the marker from being added twice: "Name" becomes "Name (*)", and a
 * second call changes nothing.
 */
@SuppressLint("SetTextI18n")
fun TextView.addRequiredMarker() {
  if (text != null && !text.toString().contains("(*)")) {
    text = "$text (*)"
  }
}

fun TextInputLayout.addRequiredMarker() {
  if (hint != null && !hint.toString().contains("(*)")) {
    hint = "$hint (*)"
  }
}

fun Menu.showAllMenuItems() {
  for (i in 0 until size()) {
    val item = this.getItem(i)
    item.isVisible = true
  }
}

/**
 * Posting defers the work until the view is attached and laid out, when the keyboard request can
 * take effect.
 */
fun EditText.showIme() {
  post { showImeNow() }
}

/**
 * Shows the keyboard, focuses the field, and moves the cursor to the end of the existing text.
 */
private fun EditText.showImeNow() {
  AppUtils.showKeyboard(context, this)
  requestFocus()
  setSelection(text.toString().length)
}

/**
 * Resolves a single attribute from the theme, so index 0 is its position in the array. If the
 * theme gives no colour, the fallback colour is returned. The array is recycled before the inner
 * return, which exits the function itself.
 */
@SuppressLint("Recycle")
fun Context.getThemeColor(@AttrRes themeAttrId: Int): Int {
  val counterTextSizeAttr = intArrayOf(themeAttrId)
  val indexOfAttrTextSize = 0
  return obtainStyledAttributes(counterTextSizeAttr).let {
    val color = it.getColor(indexOfAttrTextSize, resources.getColor(AppColors.fallback))
    it.recycle()
    return color
  }
}

/** The colour the theme gives [themeAttrId]; the same as getThemeColor. */
fun Context.resolveColorAttr(@AttrRes themeAttrId: Int): Int = getThemeColor(themeAttrId)

/** Marks the field as required: the same as addRequiredMarker. */
fun TextInputLayout.markRequired() = addRequiredMarker()

/**
 * Parses using the device locale's separators. For example, "1,5" gives 1.5 in a German locale but
 * 15 in an English one. NumberFormat.parse reads only a leading number, so "12kg" gives 12, and it
 * throws ParseException when the text does not start with a number.
 */
fun String.parseLocaleDouble(): Double {
  val nf = NumberFormat.getInstance(Locale.getDefault())
  return nf.parse(this).toDouble()
}
