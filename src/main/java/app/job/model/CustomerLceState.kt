package app.job.model

import app.address.CustomerDetail
import ui.base.PageState

/**
 * allowToCreateCustomer is set in the body, so equals and copy() ignore it, but copy() recomputes
 * it. showOrganizationPicker must be passed.
 */
data class CustomerLceState(
    val resourceStatus: PageState = PageState.Success(),
    val allowToEditCustomer: Boolean = true,
    val selectedCustomerId: String? = null,
    val selectedCustomer: SelectedCustomer? = null,
    val customerDetail: CustomerDetail? = null,
    val selectedOrganizationUid: String? = null,
    val selectedOrganization: SelectedOrganization? = null,
    val showOrganizationPicker: Boolean
) {
    // A new customer may only be created when none is selected and editing is allowed.
    val allowToCreateCustomer: Boolean = ((selectedCustomerId == null) && allowToEditCustomer)
}
