package app.helpers

import android.content.Context
import app.form.FormItem
import app.includes.AppStrings
import app.inventory.matchesJobProduct
import app.jobs2.JobProduct
import form.FormItemValidator as FormValidator
import form.FormItemValidationResult as ValidationResult
import com.google.gson.Gson

/**
 * Each chosen product must exist on the job, and its quantity must not exceed the job's quantity.
 */
class JobFormValidator(
    val jobProducts: List<JobProduct>,
    val context: Context,
    private val gson: Gson
) : FormValidator {
    
    override fun validate(formItem: FormItem<*>): ValidationResult {
        val products = JsonUtils.parseProducts(gson, formItem.answerValue.orEmpty())
        if (formItem.isRequired && products.isEmpty()) {
            return ValidationResult(false, context.resources.getString(AppStrings.validation_field_required, formItem.question))
        } else {
            for (p in products) {
                // If several job products match, only the first one is checked.
                val jp = jobProducts.firstOrNull { p.matchesJobProduct(it) }
                if (jp == null) {
                    return ValidationResult(false, context.resources.getString(AppStrings.validation_product_not_on_job, p.name))
                }
                // A null job quantity counts as 0, so any positive quantity fails. With a job
                // quantity of 3.0, an answer of 3.0 passes and 3.5 fails.
                if (p.quantity > (jp.quantity ?: 0.0)) {
                    return ValidationResult(false, context.resources.getString(AppStrings.validation_quantity_exceeded, p.name))
                }
            }
        }
        return ValidationResult(true, null)
    }
}
