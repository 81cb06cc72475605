package app.helpers

import android.content.Context
import app.form.FormItem
import app.includes.AppStrings
import form.FormItemValidator as FormValidator
import form.FormItemValidationResult as ValidationResult
import com.google.gson.Gson

class ContextFormValidator(
    private val context: Context,
    private val gson: Gson
) : FormValidator {
    
    /**
     * Only checks that a required field has at least one product. Quantities and job membership
     * are not checked.
     */
    override fun validate(formItem: FormItem<*>): ValidationResult {
        val products = JsonUtils.parseProducts(gson, formItem.answerValue.orEmpty())
        if (formItem.isRequired && products.isEmpty()) {
            return ValidationResult(false, context.resources.getString(AppStrings.validation_field_required, formItem.question))
        }
        return ValidationResult(true, null)
    }
}
