/*
 * Hands the estimate field map to the view model once per selected custom field; with none
 * selected, nothing happens.
 */
package app.di.invoice

import app.address.CustomField

internal fun updateCustomFieldsOnSelectingEstimateCoroutine(
    newInvoiceViewModel: NewInvoiceViewModel,
    customFieldsResponse: Map<String, CustomField>
) {
    newInvoiceViewModel.selectedCustomFields.forEach { customField ->
        newInvoiceViewModel.applyCustomFieldToItem(customField, customFieldsResponse)
    }
}
