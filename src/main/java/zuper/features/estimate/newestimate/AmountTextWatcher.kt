/*
 * Keeps a shared Ref.DoubleRef in step with an amount field. After each edit it parses the field's
 * text into the ref and turns the field's error on when the amount exceeds activity.getTotalOf().
 * The two other callbacks do nothing.
 */
package zuper.features.estimate.newestimate

import android.text.Editable
import android.text.TextWatcher
import app.chat.parseLocaleDouble
import kotlin.jvm.internal.Ref
import zuper.features.estimate.R
import app.ui.binding.FormFieldBinding

/**
 * Text Watcher for EditText to check if the entered amount is more than
 * the activity's total amount
 */
internal class AmountTextWatcher(
    private val amount: Ref.DoubleRef,
    private val binding: FormFieldBinding,
    private val activity: NewEstimateActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Blank or whitespace-only text stores 0.0 instead of being parsed.
        amount.element = when {
            binding.input.text.toString().isNotBlank() ->
                binding.input.text.toString().parseLocaleDouble()
            else -> 0.0
        }
        binding.inputLayout.error = activity.getString(R.string.amount_exceeds_total)
        // With a total of 100.0, typing 150 enables the error, and clearing the field stores 0.0
        // and disables it.
        binding.inputLayout.isErrorEnabled = amount.element > activity.getTotalOf()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
