/*
 * Copies answers from an estimate's field map onto the view model's master custom fields, then
 * republishes them as the selected list. Lookups use a key built from field name and group name,
 * not group uid. A hit copies the value and refUid with no further identity check, and
 * estimateCustomFields is left untouched.
 */
package app.di.invoice

import app.address.CustomField
import app.customfield.CustomFieldUtils

internal fun updateCustomFieldsFromEstimateCoroutine(
    newInvoiceViewModel: NewInvoiceViewModel,
    customFieldsResponse: Map<String, CustomField>
) {
    val customFields = newInvoiceViewModel.masterCustomFieldsFromMaster.toList()
    newInvoiceViewModel.selectedCustomFields.clear()
    // An empty master list leaves selectedCustomFields cleared and allCustomFields unchanged.
    if (newInvoiceViewModel.masterCustomFieldsFromMaster.isNotEmpty()) {
        val otherCustomFields = customFields.filter { !it.isVisible }
        otherCustomFields.forEach { otherCustomField ->
            val key = CustomFieldUtils.fieldKey(otherCustomField.fieldName, otherCustomField.group?.groupName)
            // A missing key leaves the field's existing answer and refUid as they were.
            val estimateMatchCustomField = customFieldsResponse[key]
            if (estimateMatchCustomField != null) {
                otherCustomField.answer = estimateMatchCustomField.value
                otherCustomField.refUid = estimateMatchCustomField.refUid
            }
        }
        newInvoiceViewModel.allCustomFields.addAll(otherCustomFields)
        val totalCustomFieldList = customFields + otherCustomFields
        totalCustomFieldList.forEach { totalCustomField ->
            val key = CustomFieldUtils.fieldKey(totalCustomField.fieldName, totalCustomField.group?.groupName)
            val estimateMatchCustomField = customFieldsResponse[key]
            if (estimateMatchCustomField != null) {
                totalCustomField.answer = estimateMatchCustomField.value
                totalCustomField.refUid = estimateMatchCustomField.refUid
            }
        }
        newInvoiceViewModel.selectedCustomFields.addAll(customFields)

    }
}
