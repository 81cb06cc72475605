/*
 * Rebuilds the view model's selected and estimate custom-field lists from its master fields. It
 * copies stored answers and refUids onto fields whose key and identity match an entry in
 * customFieldValues. Both lists are cleared first and stay empty if the master list is empty. The
 * response argument is only checked for null: when it is null, no answers are copied and
 * estimateCustomFields stays empty.
 */
package app.di.invoice

import app.address.CustomField
import app.customfield.CustomFieldUtils

internal fun updateCustomFieldsCoroutine(
    newInvoiceViewModel: NewInvoiceViewModel,
    customFieldsResponse: List<CustomField>?
) {
    // Snapshot of the master list; the field objects are shared, so answers written below change
    // the master entries too.
    val customFields = newInvoiceViewModel.masterCustomFieldsFromMaster.toList()

    newInvoiceViewModel.selectedCustomFields.clear()

    newInvoiceViewModel.estimateCustomFields.clear()

    if (newInvoiceViewModel.masterCustomFieldsFromMaster.isNotEmpty()) {
        val customerCustomFieldAnswer = mutableListOf<CustomField>()

        val otherCustomFields = customFields.filter { !it.isVisible }

        customFieldsResponse?.let {
            otherCustomFields.forEach { otherCustomField ->
                val key = CustomFieldUtils.fieldKey(otherCustomField.fieldName, otherCustomField.group?.groupUid)
                val customField = newInvoiceViewModel.customFieldValues[key]
                if (customField != null && CustomFieldUtils.isSameField(customField, otherCustomField)) {
                    otherCustomField.answer = customField.value
                    otherCustomField.refUid = customField.refUid
                    customerCustomFieldAnswer.add(customField)
                }
            }
        }

        newInvoiceViewModel.allCustomFields.addAll(otherCustomFields)

        // Invisible fields appear twice here: with three master fields, one invisible, the loop
        // visits four entries and can record that field's answer twice.
        val totalCustomFieldList = customFields + otherCustomFields
        customFieldsResponse?.let {
            totalCustomFieldList.forEach { _customField ->
                val key = CustomFieldUtils.fieldKey(_customField.fieldName, _customField.group?.groupUid)
                val customField = newInvoiceViewModel.customFieldValues[key]
                if (customField != null && CustomFieldUtils.isSameField(customField, _customField)) {
                    _customField.answer = customField.value
                    _customField.refUid = customField.refUid
                    customerCustomFieldAnswer.add(customField)
                }
            }

            newInvoiceViewModel.estimateCustomFields.addAll(
                newInvoiceViewModel.customFieldValues.values + customerCustomFieldAnswer
            )
        }

        newInvoiceViewModel.selectedCustomFields.addAll(customFields)
    }
}
