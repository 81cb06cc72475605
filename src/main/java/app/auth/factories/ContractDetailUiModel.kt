/*
 * Pairs a fetched contract with its custom fields grouped by category.
 */
package app.auth.factories

import app.address.CustomField
import contract.ContractDetail

data class ContractDetailUiModel(
    val contractDetail: ContractDetail,
    val groupedCustomFields: Map<String, List<CustomField>>?
)
