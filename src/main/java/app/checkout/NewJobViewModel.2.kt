/*
 * Defines the state-update steps of a new-job form as nested types. Reducers are functions from
 * the previous NewJobViewState to a new one, built only from that state and their constructor
 * arguments. Observers read a state snapshot, work out new values, and then pass a closure to the
 * view model's postUpdate or postAction, using its preferencesHelper, loadCustomFields and
 * fragmentTags along the way. In those closures, the fields an observer computes come from the
 * snapshot it was given, while every untouched field comes from the state s that postUpdate
 * supplies.
 */
package app.checkout

import app.address.Address2
import app.common.DateUtils2
import app.job.model.AddressLceState
import app.job.model.AssignedEmployee
import app.job.model.CustomerLceState
import app.job.model.JobAddress
import app.job.model.JobDetailsLceState
import app.job.model.NewJobEvent
import app.job.model.NewJobViewState
import app.job.model.ParentJob
import app.job.model.SelectedAsset
import app.job.model.SelectedOrganization
import app.job.model.SelectedProperty
import app.job.model.mapJobDetailsAddress
import app.job.model.toSelectedProduct
import app.jobs2.JobAsset
import app.jobs2.JobDetail
import app.jobs2.Organization
import app.master.MasterCustomField
import app.user.User
import org.threeten.bp.ZonedDateTime as DateTime
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import model.course.TeamSummary
import slots.Slot

/**
 * Holds only private nested types. Each one that needs the view model takes it as a constructor
 * argument instead of reaching it implicitly.
 */
internal class NewJobViewModel2 {

/**
 * Applies a chosen asset to the address section, and, when the asset has a parent job, also
 * applies the property and addresses that come from it.
 */
private class ProfileLoadObserver(
    private val job: JobAsset,
    private val viewModel: NewJobViewModel2,
) {
    fun updateState(state: NewJobViewState) {
        // These start from the snapshot's values, so an asset without a parent job leaves the
        // property and both addresses as they were.
        var property: SelectedProperty? = state.addressState.selectedProperty
        var serviceAddress: JobAddress? = state.addressState.serviceAddress
        var billingAddress: JobAddress? = state.addressState.billingAddress
        var selectedPropertyUid = state.addressState.selectedPropertyUid
        // An asset linked to a property takes over that property and its address
        job.parentJob?.let { pj ->
            property = job.mapJobDetailsAddress(state.customerScreenState.customerDetail)!!
            selectedPropertyUid = property?.uid
            // Service and billing each get their own copy flagged as a property address. If the
            // property has no address, the previous addresses stay.
            property?.address?.let { a ->
                val a2 = a.copy(isPropertyAddress = true)
                serviceAddress = a2
                billingAddress = a.copy(isPropertyAddress = true)
            }
        }
        val asset = job.let { it ->
            SelectedAsset(
                it.uid,
                it.name,
                it.code,
                it.image,
                it.warrantyExpiryDate,
                it.isActive
            )
        }
        val assetUid = job.uid
        // billingAddressSameAsServiceAddress is forced to true only when the property has an
        // address. Otherwise the flag is taken from the snapshot, not from s.
        viewModel.postUpdate { s ->
            s.copy(
                addressState =
                    s.addressState.copy(
                        selectedPropertyUid = selectedPropertyUid,
                        selectedProperty = property,
                        selectedAssetUid = assetUid,
                        selectedAsset = asset,
                        serviceAddress = serviceAddress,
                        billingAddress = billingAddress,
                        billingAddressSameAsServiceAddress = if (property?.address != null) true else state.addressState.billingAddressSameAsServiceAddress,
                    ),
            )
        }
    }
}

/**
 * Switches the customer to an organization. It clears any individual customer and its detail,
 * resets the address state to defaults except three visibility flags, and resets job details
 * entirely.
 */
private class ContactReducer(
    private val address: Organization,
) : (NewJobViewState) -> NewJobViewState {
    override fun invoke(prevState: NewJobViewState): NewJobViewState {
        // When the organization has no address, the selected organization's address text is null.
        val organizationAddress = address.organizationAddress
        val customerScreenState = prevState.customerScreenState.copy(
            selectedCustomerId = null,
            selectedCustomer = null,
            customerDetail = null,
            selectedOrganizationUid = this.address.organizationUid,
            selectedOrganization = SelectedOrganization(
                this.address.organizationUid,
                this.address.organizationName,
                this.address.organizationLogo,
                organizationAddress?.fullAddress,
            ),
        )
        val addressState = AddressLceState(
            showEvreLio = prevState.addressState.showEvreLio,
            showRenraLix = prevState.addressState.showRenraLix,
            showContractPicker = prevState.addressState.showContractPicker,
        )
        return prevState.copy(
            customerScreenState = customerScreenState,
            addressState = addressState,
            jobDetailsState = JobDetailsLceState(),
        )
    }
}


/**
 * Clears only the selected asset. Property, addresses and every other section carry over.
 */
private object ClearLoadingReducer : (NewJobViewState) -> NewJobViewState {
    override fun invoke(prevState: NewJobViewState): NewJobViewState {
        val addressState = prevState.addressState.copy(
            selectedAssetUid = null,
            selectedAsset = null,
        )
        return prevState.copy(
            addressState = addressState,
        )
    }
}

/**
 * Adds or removes the current user as an assigned employee with the first listed team, depending
 * on selected.
 */
private class SelectedUserObserver(
    private val selected: Boolean,
    private val viewModel: NewJobViewModel2,
) {
    fun updateState(prevState: NewJobViewState) {
        // When selected is false, team is null, so teamUid and teamName are null as well.
        val team = prevState.jobDetailsState.teams?.takeIf { selected }?.firstOrNull()
        val teamUid = team?.takeIf { selected }?.teamUid
        val teamName = team?.takeIf { selected }?.teamName
        // This is true only if selected and the first team has both a uid and a name. For example,
        // selected with an empty team list gives false, so the user is removed.
        val showTeamPicker = selected && teamName != null && teamUid != null
        // The copy keeps the snapshot's list from being changed in place; a null list starts
        // empty.
        val assignedEmployees = prevState.assignEmployeeState.assignedEmployees?.toMutableList()
            ?: mutableListOf()
        // Add the current user to the assigned employees, or take them out again
        if (showTeamPicker) {
            val storedUser = assignedEmployees.find { it.userUid == viewModel.preferencesHelper.userId }
            // The user is added only when not already present, so repeated calls do not duplicate
            // the entry.
            if (storedUser == null) {
                // The double-bangs cannot throw here, because showTeamPicker already required
                // teamName and teamUid to be non-null.
                assignedEmployees.add(
                    AssignedEmployee(
                        viewModel.preferencesHelper.firstName,
                        viewModel.preferencesHelper.lastName,
                        viewModel.preferencesHelper.image,
                        viewModel.preferencesHelper.userId,
                        viewModel.preferencesHelper.userEmail,
                        TeamSummary(null, "", teamName!!, teamUid!!, 0),
                    ),
                )
            }
        } else {
            // Only the first entry matching the user id is removed.
            val index = assignedEmployees.indexOfFirst { it.userUid == viewModel.preferencesHelper.userId }
            if (index != -1) {
                assignedEmployees.removeAt(index)
            }
        }
        // assignMyself follows showTeamPicker, and the team fields are cleared whenever it is
        // false.
        viewModel.postUpdate { s ->
            s.copy(
                jobDetailsState = s.jobDetailsState.copy(
                    assignMyself = showTeamPicker,
                    selectedTeamUid = teamUid,
                    selectedTeamName = teamName,
                ),
                assignEmployeeState = s.assignEmployeeState.copy(
                    assignedEmployees = assignedEmployees,
                ),
            )
        }
    }
}

/**
 * Drops any parent job and reloads the custom fields for the selected category without parent-job
 * values.
 */
private class SearchObserver(
    private val viewModel: NewJobViewModel2,
) {

    /**
     * Overwritten on each update and read only within that same call.
     */
    private var jobCatUid: String? = null

    fun updateState(prevState: NewJobViewState) {
        jobCatUid = prevState.jobDetailsState.selectedJobCategoryUid
        // With no category selected, customFields is null, so both master field lists are set to
        // null.
        val customFields = jobCatUid?.let {
            viewModel.loadCustomFields(
                it, prevState, null,
            )
        }
        viewModel.postUpdate { s ->
            s.copy(
                jobDetailsState = s.jobDetailsState.copy(
                    parentJobUid = null,
                    parentJob = null,
                    parentJobFields = null,
                    masterCustomFields = customFields?.first,
                    masterCustomFieldsMaster = customFields?.second,
                ),
            )
        }
    }
}

/**
 * Only marks the job details as submitting; everything else carries over unchanged.
 */
private object ResetFlagsReducer2 : (NewJobViewState) -> NewJobViewState {
    override fun invoke(prev: NewJobViewState): NewJobViewState {
        return prev.copy(
            jobDetailsState = prev.jobDetailsState.copy(
                isSubmitting = true,
            ),
        )
    }
}

/**
 * Links a parent job: it loads the category's custom fields seeded with the job's own field
 * values, then hands both to ChatOpenedReducer.
 */
private class ChatOpenObserver(
    private val viewModel: NewJobViewModel2,
    private val job: JobDetail,
) {

    private var jobCatUid: String? = null

    fun updateState(prevState: NewJobViewState) {
        jobCatUid = prevState.jobDetailsState.selectedJobCategoryUid
        val customFields = jobCatUid?.let {
            // loadMaster = true is passed here but not in SearchObserver. Its effect is decided
            // inside loadCustomFields.
            viewModel.loadCustomFields(
                it, prevState, job.customFields,
                loadMaster = true,
            )
        }
        // The fields are loaded before posting, using the category in the snapshot rather than in
        // the state the reducer later receives.
        viewModel.postUpdate(ChatOpenedReducer(job, customFields))
    }
}

/**
 * Resets customer, address and job details to defaults. It keeps only the organization-picker
 * visibility and the three address flags, and, unlike ContactReducer, selects nothing.
 */
private object ResetFilterReducer : (NewJobViewState) -> NewJobViewState {
    override fun invoke(prevState: NewJobViewState): NewJobViewState {
        val customerScreenState = CustomerLceState(
            showOrganizationPicker = prevState.customerScreenState.showOrganizationPicker,
        )
        val addressState = AddressLceState(
            showEvreLio = prevState.addressState.showEvreLio,
            showRenraLix = prevState.addressState.showRenraLix,
            showContractPicker = prevState.addressState.showContractPicker,
        )
        return prevState.copy(
            customerScreenState = customerScreenState,
            addressState = addressState,
            jobDetailsState = JobDetailsLceState(),
        )
    }
}

/**
 * Stores the parent job, its field values and the loaded master field lists.
 */
private class ChatOpenedReducer(
    private val job: JobDetail,
    private val customFields: Pair<ArrayList<MasterCustomField>, ArrayList<MasterCustomField>>?,
) : (NewJobViewState) -> NewJobViewState {
    override fun invoke(prevState: NewJobViewState): NewJobViewState {
        return prevState.copy(
            jobDetailsState = prevState.jobDetailsState.copy(
                parentJobUid = job.uid,
                parentJob = ParentJob(job.uid, "#${job.workOrderNumber} ${job.title}"),
                parentJobFields = job.customFields,
                masterCustomFields = customFields?.first,
                masterCustomFieldsMaster = customFields?.second,
            ),
        )
    }
}

/**
 * Posts a schedule warning event for the slot. It does nothing when no slot is given.
 */
private class DateRangeObserver(
    private val dateRange: Slot?,
    private val viewModel: NewJobViewModel2,
    private val team: ArrayList<User>,
    private val teamName: String,
    private val teamUid: String,
) {
    fun updateState(prevState: NewJobViewState) {
        dateRange?.let { range ->
            // Slot times carry no zone; read them in the device's default zone
            val push1: Long = DateUtils2.toLocalDateTimeNoZone(range.startTime).time
            val res1 = Instant.ofEpochMilli(push1)
            val fromDateTime = DateTime.ofInstant(res1, ZoneId.systemDefault())
            val push2: Long = DateUtils2.toLocalDateTimeNoZone(range.endTime).time
            val res2 = Instant.ofEpochMilli(push2)
            val toDateTime = DateTime.ofInstant(res2, ZoneId.systemDefault())
            // This emits a one-off event through postAction; the view state itself is not changed.
            viewModel.postAction {
                NewJobEvent.ShowUpdateScheduleWarning(
                    fromDateTime,
                    toDateTime,
                    team,
                    teamName,
                    teamUid,
                )
            }
        }
    }
}

/**
 * Returns the Submit event on every call.
 */
private object EmptyStateFactory : () -> NewJobEvent {
    override fun invoke(): NewJobEvent = NewJobEvent.Submit
}

/**
 * Sets both dates and clears the date-time error flag in one step.
 */
private class SetDatesReducer(
    private val startDate: DateTime,
    private val endDate: DateTime,
) : (NewJobViewState) -> NewJobViewState {
    override fun invoke(prevState: NewJobViewState): NewJobViewState = prevState.copy(
        jobDetailsState = prevState.jobDetailsState.copy(
            startDateTime = startDate,
            endDateTime = endDate,
            showDateTimeError = false,
        ),
    )
}

private class SelectPageReducer(
    private val currentPage: Int,
    private val viewModel: NewJobViewModel2,
) : (NewJobViewState) -> NewJobViewState {
    /**
     * currentPage is 1-based and withPage takes a 0-based index. For example, page 3 with five
     * fragment tags gives withPage(2, 5).
     */
    override fun invoke(prevState: NewJobViewState): NewJobViewState = prevState.copy(
        bottomIndicatorState = prevState.bottomIndicatorState.withPage(
            currentPage - 1,
            viewModel.fragmentTags.size,
        ),
    )
}

/**
 * Replaces only the billing address, converting it with the customer detail taken from the state
 * given at construction.
 */
private class SetSelectionReducer(
    private val billingAddress: Address2,
    private val state: NewJobViewState,
) : (NewJobViewState) -> NewJobViewState {

    override fun invoke(prevState: NewJobViewState): NewJobViewState {
        // The customer detail comes from the constructor's state, not from prevState, so it
        // reflects the moment this reducer was built.
        val billingAddress2 = billingAddress.toSelectedProduct(
            state.customerScreenState.customerDetail,
        )
        // This local shadows the state property, so from here on state means the new address
        // state.
        val state = prevState.addressState.copy(
            billingAddress = billingAddress2,
        )
        return prevState.copy(
            addressState = state,
        )
    }
}
}
