/*
 * Holds the address step's state: load status, the selected property, asset and contract by uid
 * and value, the candidate and chosen addresses, and display flags.
 */
package app.job.model

import ui.base.PageState

/**
 * The last three Boolean flags have no defaults, so every caller must supply them.
 */
data class AddressLceState(
    val resourceStatus: PageState = PageState.Success(),
    val selectedPropertyUid: String? = null,
    val selectedProperty: SelectedProperty? = null,
    val selectedAssetUid: String? = null,
    val selectedAsset: SelectedAsset? = null,
    val selectedContractUid: String? = null,
    val selectedContract: SelectedContract? = null,
    val propertyAddress: JobAddress? = null,
    val addresses: List<JobAddress>? = null,
    val serviceAddress: JobAddress? = null,
    val billingAddress: JobAddress? = null,
    val billingAddressSameAsServiceAddress: Boolean = true,
    val showEvreLio: Boolean,
    val showRenraLix: Boolean,
    val showContractPicker: Boolean
)
