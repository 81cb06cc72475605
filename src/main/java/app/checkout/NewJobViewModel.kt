/*
 * Runs a multi-step job-creation wizard for customer, address, job details, optional parts,
 * employees and preview, and ends in a network request that creates the job. Screens call the
 * public methods. Each method updates one slice of NewJobViewState through setState, reads the
 * state through withState, or emits one-off NewJobEvent effects for navigation, warnings and
 * submit. Step navigation is driven by the mutable fragmentTags list and the currentFragmentTag
 * field. Before a step can be left, its validator must pass, and jumpToFragment stops at the first
 * invalid step. Customer, asset, job-metadata, timesheet and upload calls run through coroutines
 * or RxJava; their results are written back into state, with Loading, Success, OfflineError or
 * Error statuses. createJob may pause twice before it builds the request: once for a timesheet
 * overlap check and once for uploading local custom-field files. In the upload case it calls
 * itself again when the uploads finish.
 */
package app.checkout

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import android.net.Uri
import app.network.HistoryService
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.config2.ModuleType
import app.config2.ConfigManager
import customerrequest.ContactRequest
import api.service.CustomerApi
import app.address.Address2
import app.job.model.toSelectedProduct
import app.address.CustomField
import app.address.CustomerDetail
import customers.JobDuration
import io.reactivex.disposables.Disposable
import app.model.request.AddressRequest
import app.model.request.toFieldDto
import app.model.request.toFieldRequest
import app.model.request.CustomFieldRequest
import app.master.MasterCustomField
import helpers.DateHelper
import app.common.DateUtils2
import form.ErrorLogger
import app.common.isConnectivityError
import app.job3.JobService
import jobs.model.AssignmentRef
import jobs.model.CustomerInfo
import app.inventory.JobProductRequest
import app.jobs2.JobAsset
import app.jobs2.JobDetailsCategory
import app.jobs2.JobContract
import app.jobs2.JobDetail
import app.jobs2.Organization
import app.property.PropertyDetail
import kotlinx.coroutines.launch
import app.helpers.CrashReporter
import app.upload3.RemoteApi
import app.job.model.AssignedEmployee
import app.job.model.CustomerLceState
import app.job.model.SelectedCustomer
import app.job.model.SelectedAsset
import app.job.model.toJobSummary
import app.job.model.JobAddress
import app.job.model.JobArgs
import app.job.model.NewJobEvent
import app.job.model.SelectedOrganization
import app.job.model.ValidationError
import app.job.model.ValidationResult
import app.prefs.PreferencesHelper
import app.inventory.SelectedProduct
import app.model.ApiResponse
import app.model.UploadProgress
import retrofit2.HttpException
import slots.Slot
import team.TeamRepository
import app.contracts.ContractsResponse
import model.course.TeamSummary
import app.user.User
import app.timesheet.model.Timesheet as TimeEntry
import timesheetdata.TimesheetRepository
import timesheets.TimesheetOverlapRequest
import formatting.DateFormats
import app.helpers.LokaliseStringProvider
import zuper.libraries.data.remote.NoConnectivityException
import java.util.Date
import app.job.model.NewJobViewState
import app.job.model.ParentJob
import app.job.model.PreviewLceState
import org.threeten.bp.ZonedDateTime
import jobs.model.JobRef
import jobs.model.JobRequest
import jobs.model.JobWrapper
import model.course.Team

/**
 * Screen data lives in NewJobViewState and is changed through setState reducers. The current step
 * is the exception: it is kept in currentFragmentTag. Reads go through withState, whose block runs
 * after the setState calls already queued. Many methods here rely on that: they queue an update
 * and then call moveToNextStep or jumpToFragment, which validate the updated state.
 */
class NewJobViewModel(
    private val initialState: NewJobViewState,
    private val customerRepository: CustomerApi,
    private val assetRepository: HistoryService,
    private val jobRepository: JobService,
    private val teamRepository: TeamRepository,
    private val timesheetRepository: TimesheetRepository,
    private val miscRepository: RemoteApi,
    internal val resourceProvider: LokaliseStringProvider,
    internal val preferencesHelper: PreferencesHelper,
    private val configManager: ConfigManager
) : BaseViewModel<NewJobViewState, NewJobEvent>(initialState) {

    /**
     * Sets the step order that moveToNextStep, moveToPreviousStep, jumpToFragment and the bottom
     * indicator all index into. configureFragmentTags may remove "NewJobParts", leaving five tags,
     * and later indices shift. For example, the preview step is index 5 with parts and index 4
     * without.
     */
    internal val fragmentTags: ArrayList<String> = arrayListOf(
        "NewJobCustomerDetail",
        "NewJobRedesignAddressDetail",
        "NewJobJobDetail",
        "NewJobParts",
        "NewJobAssignEmployees",
        "NewJobPreview"
    )

    /**
     * The current step is held outside NewJobViewState. The bottom indicator's index in state is
     * derived from it.
     */
    internal var currentFragmentTag: String = fragmentTags.first()
        private set

    /**
     * configureFragmentTags goes first. It removes the parts step, which sets the step list seen
     * by later navigation. Its setState of showOrganizationPicker is also queued ahead of the customer
     * load that customerStateFor reads it in.
     */
    init {
        configureFragmentTags()
        handleIntentAction(initialState.newJobArgs)
    }

    /**
     * Module flags are read once, when the view model is constructed. A module switched on or off
     * later changes neither the step list nor the pickers shown.
     */
    private fun configureFragmentTags() {
        val showOrgModule = configManager.isModuleEnabled(ModuleType.ORGANIZATION)
        val showPropertyModule = configManager.isModuleEnabled(ModuleType.PROPERTY)
        val showAssetsModule = configManager.isModuleEnabled(ModuleType.ASSETS)
        val showContractsModule = configManager.isModuleEnabled(ModuleType.SERVICE_CONTRACTS)
        val showPartsModule = configManager.isModuleEnabled(ModuleType.PRODUCTS)
        // The removal comes before dotSize is computed, so the dot count equals the final number
        // of steps: 6 with the products module, 5 without.
        if (!showPartsModule) fragmentTags.remove("NewJobParts")
        setState {
            copy(
                customerScreenState = customerScreenState.copy(showOrganizationPicker = showOrgModule),
                addressState = addressState.copy(
                    showEvreLio = showPropertyModule,
                    showRenraLix = showAssetsModule,
                    showContractPicker = showContractsModule
                ),
                bottomIndicatorState = bottomIndicatorState.copy(dotSize = fragmentTags.size)
            )
        }
    }

    /**
     * An action either opens a picker through an effect or starts loading the customer named in
     * the arguments. An action not listed here emits nothing and loads nothing, so the wizard
     * stays on its first step.
     */
    private fun handleIntentAction(newJobArgs: JobArgs) {
        when (newJobArgs.action) {
            "ACTION_CREATE_JOB_FOR_CONTRACT" -> initializeStateWithContract(
                newJobArgs
            )

            "ACTION_CREATE_JOB" -> {
                // Inside this branch the action is already ACTION_CREATE_JOB, so the organization
                // module flag alone picks the effect. With the module off, customer selection
                // opens; with it on, organization selection opens.
                if (!configManager.isModuleEnabled(ModuleType.ORGANIZATION) && newJobArgs.action == "ACTION_CREATE_JOB") {
                    emitEffect { NewJobEvent.OpenCustomerSelection }
                } else {
                    emitEffect { NewJobEvent.OpenOrganizationSelection }
                }
            }

            "ACTION_CREATE_JOB_FOR_CUSTOMER" -> initializeStateWithCustomer(
                newJobArgs
            )

            "ACTION_CREATE_JOB_FOR_ASSET" -> initializeStateWithAsset(newJobArgs)
            "ACTION_CREATE_FOLLOW_UP_JOB" -> initializeStateWithParentJob(
                newJobArgs
            )
        }
    }

    fun updateTags(tags: List<String>) {
        setState { copy(jobDetailsState = jobDetailsState.copy(jobTags = tags)) }
    }

    fun onDueDateSelected(dueDate: org.threeten.bp.ZonedDateTime) {
        setState { copy(jobDetailsState = jobDetailsState.copy(dueDate = dueDate)) }
    }

    fun clearDueDate() {
        setState { copy(jobDetailsState = jobDetailsState.copy(dueDate = null)) }
    }

    /**
     * The skip flag is queued before moveToNextStep. moveToNextStep's withState runs after that
     * update, so the validation and the next step already see isSkipped as true.
     */
    fun skipPartsStep() {
        setState { copy(partsState = partsState.copy(isSkipped = true)) }
        moveToNextStep()
    }

    /**
     * Items are copied before quantity is changed, so the list held in state is not mutated. Rows
     * match on both productUid and locationUid, so the same product from two locations stays in two rows.
     * With no products, state gets an empty list rather than null.
     */
    fun increaseProductQuantity(productUid: String, locationUid: String?) {
        // Worked example with rows (P1, L1, qty 2) and (P1, L2, qty 1):
        // increaseProductQuantity("P1", "L2") makes the second row qty 2 and leaves the first at
        // 2. A pair with no matching row still writes the copied list back unchanged.
        withState { state ->
            val existingList = arrayListOf<SelectedProduct>()
            state.partsState.selectedProducts?.forEach { productItem ->
                existingList.add(productItem.copy())
            }
            val productIndex = existingList.indexOfFirst {
                it.productUid == productUid && it.locationUid == locationUid
            }
            if (productIndex != -1) {
                val product = existingList[productIndex]
                product.quantity = product.quantity + 1
                existingList[productIndex] = product
            }
            setState { copy(partsState = partsState.copy(selectedProducts = existingList)) }
        }
    }

    /**
     * The list is copied the same way as in increaseProductQuantity, so the rows held in state are
     * not edited in place.
     */
    fun decreaseProductQuantity(productUid: String, locationUid: String?) {
        withState { state ->
            val existingList = arrayListOf<SelectedProduct>()
            state.partsState.selectedProducts?.forEach { productItem ->
                existingList.add(productItem.copy())
            }
            val productIndex = existingList.indexOfFirst {
                it.productUid == productUid && it.locationUid == locationUid
            }
            if (productIndex != -1) {
                // Only a quantity above 1.0 is decremented; anything else removes the row. For
                // example, 3.0 becomes 2.0, and 1.0 is removed. 1.5 first becomes 0.5 and is
                // removed on the next call.
                if (existingList[productIndex].quantity > 1.0) {
                    val product = existingList[productIndex]
                    product.quantity = product.quantity - 1
                    existingList[productIndex] = product
                } else {
                    existingList.removeAt(productIndex)
                }
            }
            setState { copy(partsState = partsState.copy(selectedProducts = existingList)) }
        }
    }

    /**
     * Sets null rather than the empty list the quantity methods leave. createJob maps the list
     * with ?.map, so null is sent as null products and an empty list as an empty list.
     */
    fun clearProducts() {
        setState { copy(partsState = partsState.copy(selectedProducts = null)) }
    }

    /**
     * The category is looked up by list position in jobCategories. An out-of-range position, or no
     * list at all, yields a null uid and name, which clears an existing selection. Picking the uid
     * that is already selected writes nothing, so a changed name for that uid is not picked up.
     */
    fun onJobCategorySelected(position: Int) {
        var categoryUid: String? = null
        var categoryName: String? = null
        var previousCategoryUid: String? = null
        var categories: List<JobDetailsCategory>? = null
        withState { state ->
            categories = state.jobDetailsState.jobCategories
            val category = categories?.getOrNull(position)
            categoryUid = category?.categoryUid
            categoryName = category?.categoryName
            previousCategoryUid = state.jobDetailsState.selectedJobCategoryUid
            if (categoryUid != previousCategoryUid) {
                setState {
                    copy(
                        jobDetailsState = jobDetailsState.copy(
                            selectedJobCategoryUid = categoryUid,
                            selectedJobCategoryName = categoryName
                        )
                    )
                }
            }
        }
    }

    /**
     * The parent is stored under its uid with a label of "#", the work order number, a space and
     * the title. For example, work order 1042 titled "Boiler check" gives "#1042 Boiler check".
     * When the parent's customer is not the selected customer, onCustomerSelected reloads that
     * customer, and the reload also replaces the addresses through loadAddresses.
     */
    fun onParentJobSelected(jobDetail: JobDetail) {
        var customerUid: String? = null
        withState { state ->
            customerUid = jobDetail.customer.customerUid
            setState { copy(jobDetailsState = jobDetailsState.copy(parentJobUid = jobDetail.jobUid,
                parentJob = ParentJob(jobDetail.jobUid, "#${jobDetail.workOrderNumber} ${jobDetail.jobTitle}"))) }
            customerUid?.takeIf { it != state.customerScreenState.selectedCustomerId }?.let { onCustomerSelected(it) }
        }
    }

    fun updateJobTitle(jobName: String?) {
        setState { copy(jobDetailsState = jobDetailsState.copy(jobTitle = jobName)) }
    }

    fun setDescription(description: String?) {
        setState { copy(jobDetailsState = jobDetailsState.copy(jobDescription = description)) }
    }

    fun clearParentJob() {
        setState { copy(jobDetailsState = jobDetailsState.copy(parentJobUid = null, parentJob = null)) }
    }

    fun clearStartDateTime() {
        setState { copy(jobDetailsState = jobDetailsState.copy(startDateTime = null)) }
    }

    fun clearEndDateTime() {
        setState { copy(jobDetailsState = jobDetailsState.copy(endDateTime = null)) }
    }

    /** Keeps the job-detail step's title and custom-field values, as the step is left backwards. */
    fun saveJobDetails(jobTitle: String?, customFieldsRequests: List<CustomFieldRequest>) {
        withState { state ->
            val customFieldState = buildCustomFieldState(state, customFieldsRequests)
            setState { customFieldState.copy(jobDetailsState = customFieldState.jobDetailsState.copy(jobTitle = jobTitle)) }
        }
    }

    /** Keeps the title and custom-field values with the form's validity, then goes on if the step is valid. */
    fun validateJobDetails(jobTitle: String?, isValid: Boolean, customFieldsRequests: List<CustomFieldRequest>) {
        withState { state ->
            val customFieldState = buildCustomFieldState(state, customFieldsRequests, isValid)
            setState { customFieldState.copy(jobDetailsState = customFieldState.jobDetailsState.copy(jobTitle = jobTitle)) }
            moveToNextStep()
        }
    }

    /**
     * continueWithoutTeam, continueWithoutAssigningMyself and continueWithStartDateAfterDueDate
     * each set one acknowledgement flag and retry the step. A flag silences only its own check in
     * jobDetailState, so the retry can stop at the next warning. For example, a user who is in no
     * listed team and left assign-myself unchecked first sees USER_NOT_ASSIGNED_TO_TEAM. After
     * continuing, the same user sees ASSIGN_MYSELF_NOT_CHECKED_WARNING.
     */
    fun continueWithoutTeam() {
        setState { copy(jobDetailsState = jobDetailsState.copy(isUserNotAssignedToTeamWarningShown = true)) }
        moveToNextStep()
    }

    fun continueWithoutAssigningMyself() {
        setState { copy(jobDetailsState = jobDetailsState.copy(isAssignMyselfWarningShown = true)) }
        moveToNextStep()
    }

    fun continueWithStartDateAfterDueDate() {
        setState { copy(jobDetailsState = jobDetailsState.copy(isStartDateGreaterDueDateWarningShown = true)) }
        moveToNextStep()
    }

    fun onAssetSelected(jobAsset: JobAsset) {
        withState { _ ->
            setState { copy(addressState = addressState.copy(selectedAssetUid = jobAsset.assetUid, selectedAsset = SelectedAsset(jobAsset.assetUid, jobAsset.assetName, jobAsset.assetCode, jobAsset.assetImage, jobAsset.warrantyExpiryDate, jobAsset.isActive))) }
        }
    }

    fun clearAsset() {
        setState { copy(addressState = addressState.copy(selectedAssetUid = null, selectedAsset = null)) }
    }

    fun onEndDateTimeSelected(dateTime: org.threeten.bp.ZonedDateTime) {
        setState { copy(jobDetailsState = jobDetailsState.copy(endDateTime = dateTime)) }
    }

    fun updateJobPriority(jobPriority: String) {
        setState { copy(jobDetailsState = jobDetailsState.copy(jobPriority = jobPriority)) }
    }

    fun updateJobType(jobType: String) {
        setState { copy(jobDetailsState = jobDetailsState.copy(jobType = jobType)) }
    }

    /**
     * Only the organization fields change. The selected customer and the addresses are left as
     * they are.
     */
    fun setOrganization(organization: Organization) {
        setState {
            copy(customerScreenState = customerScreenState.copy(
                selectedOrganizationUid = organization.uid,
                selectedOrganization = SelectedOrganization(
                    organization.uid,
                    organization.organizationName,
                    organization.organizationLogo,
                    organization.organizationAddress?.getFullAddress()
                )
            ))
        }
    }

    /**
     * A slot from assisted scheduling is shown as a warning first; confirming it calls setDateRange. Slot times
     * carry no zone and are read in the device's zone. A null slot emits nothing.
     */
    fun setSchedule(
        members: ArrayList<User>?, slotDate: String?, result: Slot?, teamName: String?, teamUid: String?
    ) {
        result?.let { slot ->
            val fromDateTime = ZonedDateTime.ofInstant(
                org.threeten.bp.Instant.ofEpochMilli(DateUtils2.toLocalDateTimeNoZone(slot.startTime).time),
                org.threeten.bp.ZoneId.systemDefault()
            )
            val toDateTime = ZonedDateTime.ofInstant(
                org.threeten.bp.Instant.ofEpochMilli(DateUtils2.toLocalDateTimeNoZone(slot.endTime).time),
                org.threeten.bp.ZoneId.systemDefault()
            )
            // members, teamName and teamUid go into the event unchanged, so the handler that
            // confirms the warning has what setDateRange needs.
            emitEffect { NewJobEvent.ShowUpdateScheduleWarning(fromDateTime, toDateTime, members, teamName, teamUid) }
        }
    }

    /**
     * Existing employees are kept, and the schedule is set in every case. Participants are
     * appended only when the list is non-empty and the team's name and uid are present. Nothing
     * removes duplicates, so a member already assigned can appear twice.
     */
    fun setDateRange(
        fromDateTime: org.threeten.bp.ZonedDateTime, toDateTime: org.threeten.bp.ZonedDateTime, participants: ArrayList<User>?,
        teamName: String?, teamUid: String?
    ) {
        withState { state ->
            val assignees = arrayListOf<AssignedEmployee>()
            // The assigned employees are copied into a new list, so the list in state is not
            // appended to in place.
            assignees.addAll(state.assignEmployeeState.assignedEmployees ?: emptyList())
            // The schedule update is queued ahead of updateEmployees. That method runs its own
            // withState and setState, so the schedule and the employees arrive as two separate
            // state changes.
            setState {
                copy(jobDetailsState = jobDetailsState.copy(startDateTime = fromDateTime, endDateTime = toDateTime))
            }
            // Example: two employees already assigned, three members in participants, and a team
            // name and uid present give five employees. If participants is non-empty but teamUid
            // is null, only the schedule changes, and the same two employees are written back.
            if (!participants.isNullOrEmpty() && teamName != null && teamUid != null) {
                assignees.addAll(participants.map { member ->
                    AssignedEmployee(
                        firstName = member.firstName, lastName = member.lastName, email = member.email,
                        userUid = member.userUid, image = member.profilePicture,
                        teamSummaryEntity = TeamSummary(null, null, teamName, teamUid, 0)
                    )
                })
            }
            updateEmployees(assignees)
        }
    }

    /**
     * The selected address is taken out of the list. When the customer has neither a service nor a
     * billing address, both formatted addresses are null and billingAddressSameAsServiceAddress becomes true.
     */
    fun loadAddresses() {
        withState { state ->
            val billingAddress = arrayListOf<JobAddress>()
            val serviceSelected: JobAddress? = state.addressState.serviceAddress
            state.addressState.addresses?.let { billingAddresses ->
                billingAddress.addAll(billingAddresses)
            }
            // The current service address is removed from the list by equality. If it is not in
            // the list, the list stays as copied.
            serviceSelected?.let { billingAddress.remove(it) }
            // Both selections are replaced by the customer's own service and billing addresses, so
            // addresses picked earlier for another customer do not carry over.
            val serviceAddress = state.customerScreenState.customerDetail?.customerServiceAddress?.let { address ->
                address.toSelectedProduct(state.customerScreenState.customerDetail)
            }
            val billingSelected = state.customerScreenState.customerDetail?.customerBillingAddress?.let { address ->
                address.toSelectedProduct(state.customerScreenState.customerDetail)
            }
            // Formatted strings are compared rather than the objects. Two addresses that format
            // identically therefore mark billing as same-as-service, and redesignAddressState then
            // does not require a separate billing address.
            val isSameAddress = serviceAddress?.formatAddress() == billingSelected?.formatAddress()
            setState {
                copy(
                    addressState = addressState.copy(
                        addresses = billingAddress,
                        serviceAddress = serviceAddress,
                        billingAddress = billingSelected,
                        billingAddressSameAsServiceAddress = isSameAddress
                    )
                )
            }
        }
    }

    /**
     * Only the selection changes; the addresses list is not touched. The current customer detail
     * is passed to toSelectedProduct along with the address.
     */
    fun selectServiceAddress(address: Address2) {
        withState { state ->
            val serviceAddress = address.toSelectedProduct(state.customerScreenState.customerDetail)
            setState { copy(addressState = addressState.copy(serviceAddress = serviceAddress)) }
        }
    }

    fun selectBillingAddress(address: Address2) {
        withState { state ->
            val billingAddress = address.toSelectedProduct(state.customerScreenState.customerDetail)
            setState { copy(addressState = addressState.copy(billingAddress = billingAddress)) }
        }
    }

    /**
     * Writes the same field as selectServiceAddress. An edited address replaces the service
     * selection, and the addresses list keeps whatever entry it had.
     */
    fun updateSelectedAddress(updatedAddress: Address2) {
        withState { state ->
            val selected = updatedAddress.toSelectedProduct(state.customerScreenState.customerDetail)
            setState { copy(addressState = addressState.copy(serviceAddress = selected)) }
        }
    }

    fun updateBillingAddress(updatedAddress: Address2) {
        withState { state ->
            val billingAddress = updatedAddress.toSelectedProduct(state.customerScreenState.customerDetail)
            setState { copy(addressState = addressState.copy(billingAddress = billingAddress)) }
        }
    }

    /**
     * Checking the box copies the current service address into billing. Unchecking keeps whatever
     * billing holds, which after an earlier check is that same service address. A service address
     * chosen later does not carry over into billing.
     */
    fun onBillingSameAsServiceChanged(isChecked: Boolean) {
        withState { state ->
            val serviceAddress = state.addressState.serviceAddress
            setState {
                copy(
                    addressState = addressState.copy(
                        billingAddressSameAsServiceAddress = isChecked,
                        billingAddress = if (isChecked) serviceAddress else state.addressState.billingAddress
                    )
                )
            }
        }
    }

    /**
     * The new address is appended but not selected. Nothing checks for duplicates, so adding the
     * same address twice gives two list entries.
     */
    fun addNewAddress(address: Address2) {
        withState { state ->
            val newAddress = address.toSelectedProduct(state.customerScreenState.customerDetail)
            setState { copy(addressState = addressState.copy(addresses = addressState.addresses.orEmpty() + newAddress)) }
        }
    }

    /**
     * The new address is both appended to the list and selected as billing. The service selection
     * and the same-as-service flag are left as they are.
     */
    fun addBillingAddress(address: Address2) {
        withState { state ->
            val billingAddress = address.toSelectedProduct(state.customerScreenState.customerDetail)
            setState {
                copy(
                    addressState = addressState.copy(
                        addresses = addressState.addresses.orEmpty() + billingAddress,
                        billingAddress = billingAddress
                    )
                )
            }
        }
    }

    fun moveToNextStep() {
        // The current step is validated first. A failure emits ValidationFailed with the
        // ValidationResult, and the step does not change.
        withState { state ->
            val validation = getFragmentTag(currentFragmentTag, state)
            if (validation.isValid) {
                val currentFragmentIndex = fragmentTags.indexOf(currentFragmentTag)
                // A currentFragmentTag missing from fragmentTags leaves everything as is and emits
                // nothing.
                if (currentFragmentIndex != -1) {
                    val nextIndex = currentFragmentIndex + 1
                    if (nextIndex < fragmentTags.size) {
                        // currentFragmentTag is a plain field, so it changes at once. The
                        // indicator update is queued through setState.
                        currentFragmentTag = fragmentTags[currentFragmentIndex + 1]
                        emitEffect { NewJobEvent.MoveToFragment(currentFragmentTag) }
                        setState {
                            copy(
                                bottomIndicatorState = bottomIndicatorState.selectIndex(fragmentTags.indexOf(currentFragmentTag), fragmentTags.size)
                            )
                        }
                    } else if (nextIndex == fragmentTags.size) {
                        emitEffect { NewJobEvent.Submit }
                    }
                }
            } else {
                emitEffect { NewJobEvent.ValidationFailed(validation) }
            }
        }
    }

    /**
     * Going back is not validated. From the first step the previous index is -1, so Dismiss is
     * emitted. A tag missing from the list also emits Dismiss, because its index is -1 and the
     * previous index is -2.
     */
    fun moveToPreviousStep() {
        val currentFragmentIndex = fragmentTags.indexOf(currentFragmentTag)
        val previousIndex = currentFragmentIndex - 1
        if (previousIndex >= 0) {
            currentFragmentTag = fragmentTags[currentFragmentIndex - 1]
            emitEffect { NewJobEvent.MoveToFragment(currentFragmentTag) }
            setState {
                copy(
                    bottomIndicatorState = bottomIndicatorState.selectIndex(fragmentTags.indexOf(currentFragmentTag), fragmentTags.size)
                )
            }
        } else if (previousIndex < 0) {
            emitEffect { NewJobEvent.Dismiss }
        }
    }

    // Opens the first step that is either the requested one or still invalid
    internal fun jumpToFragment(fragmentTag: String) {
        // An invalid earlier step wins: a missing customer stops at
        // "NewJobCustomerDetail". A tag that is not in the list shows nothing.
        withState { state ->
            for (tag in fragmentTags) {
                // Only isValid is used here. The error inside the result is not shown when an
                // earlier step stops the loop.
                val validation = getFragmentTag(tag, state)
                if (tag != fragmentTag && validation.isValid) {
                    continue
                }
                // The loop stops at the target itself even when the target is invalid. Its errors
                // appear only once the user tries to leave it.
                currentFragmentTag = tag
                val currentFragmentIndex = fragmentTags.indexOf(currentFragmentTag)
                emitEffect { NewJobEvent.MoveToFragment(currentFragmentTag) }
                setState {
                    copy(
                        bottomIndicatorState = bottomIndicatorState.selectIndex(currentFragmentIndex, fragmentTags.size)
                    )
                }
                break
            }
        }
    }

    /**
     * Maps a step tag to that step's validation. "NewJobAssignEmployees" is valid in all cases. An
     * unknown tag is invalid, so calling moveToNextStep from an unknown tag emits
     * ValidationFailed.
     */
    private fun getFragmentTag(fragmentTag: String, state: NewJobViewState): ValidationResult {
        return when (fragmentTag) {
            "NewJobAssignEmployees" -> ValidationResult(true)
            "NewJobCustomerDetail" -> customerDetailState(state)
            "NewJobPreview" -> previewState(state)
            "NewJobJobDetail" -> jobDetailState(state)
            "NewJobParts" -> partsState(state)
            "NewJobRedesignAddressDetail" -> redesignAddressState(state)
            else -> ValidationResult(false)
        }
    }

    private fun customerDetailState(state: NewJobViewState): ValidationResult {
        val validResult = ValidationResult(true, fragmentTag = "NewJobCustomerDetail")
        // Both the id and the SelectedCustomer are required. customerStateFor sets them together,
        // and clearCustomer clears them together.
        if (state.customerScreenState.selectedCustomerId != null && state.customerScreenState.selectedCustomer != null) {
            return validResult
        }
        return ValidationResult(
            false,
            ValidationError.CUSTOMER_NOT_SELECTED,
            "NewJobCustomerDetail"
        )
    }

    private fun redesignAddressState(state: NewJobViewState): ValidationResult {
        val validResult = ValidationResult(true, fragmentTag = "NewJobRedesignAddressDetail")
        if (state.addressState.serviceAddress == null) {
            return ValidationResult(
                false,
                ValidationError.SERVICE_ADDRESS_NOT_PROVIDED,
                "NewJobRedesignAddressDetail"
            )
        }
        // A billing address is required only when the same-as-service flag is off. For example,
        // with the flag on and billing null, the step passes on the service address alone.
        if (!state.addressState.billingAddressSameAsServiceAddress && state.addressState.billingAddress == null) {
            return ValidationResult(
                false,
                ValidationError.BILLING_ADDRESS_NOT_PROVIDED,
                "NewJobRedesignAddressDetail"
            )
        }
        return validResult
    }

    /**
     * Checks run in a fixed order and only the first failure is returned.
     * USER_NOT_ASSIGNED_TO_TEAM, ASSIGN_MYSELF_NOT_CHECKED_WARNING and
     * START_DATE_GREATER_THAN_DUE_DATE_WARNING also count as invalid. The step cannot be left
     * until the matching isUserNotAssignedToTeamWarningShown, isAssignMyselfWarningShown or
     * isStartDateGreaterDueDateWarningShown flag is true.
     */
    private fun jobDetailState(state: NewJobViewState): ValidationResult {
        val validResult = ValidationResult(true, fragmentTag = "NewJobJobDetail")
        val jobDetailsState = state.jobDetailsState
        if (jobDetailsState.jobTitle.isNullOrBlank()) {
            return ValidationResult(false, ValidationError.JOB_TITLE_NOT_PROVIDED, "NewJobJobDetail")
        }
        // Either a uid or a name is enough to count as selected.
        if (jobDetailsState.selectedJobCategoryUid.isNullOrBlank() && jobDetailsState.selectedJobCategoryName.isNullOrBlank()) {
            return ValidationResult(false, ValidationError.JOB_CATEGORY_NOT_SELECTED, "NewJobJobDetail")
        }
        if (jobDetailsState.jobPriority.isBlank()) {
            return ValidationResult(false, ValidationError.JOB_PRIORITY_NOT_SELECTED, "NewJobJobDetail")
        }
        // Only a REVISIT job needs a parent job; for other job types, parentJobUid is not checked.
        if (jobDetailsState.jobType == "REVISIT" && jobDetailsState.parentJobUid.isNullOrBlank()) {
            return ValidationResult(false, ValidationError.PARENT_JOB_NOT_SELECTED, "NewJobJobDetail")
        }
        val startDateTime = jobDetailsState.startDateTime
        val endDateTime = jobDetailsState.endDateTime
        val dueDate = jobDetailsState.dueDate
        // With a due date set, the schedule can stay empty. Without one, start and end must both
        // be set. For example, a start with no end and no due date fails here with
        // PROVIDE_DUE_DATE_OR_SCHEDULE rather than END_DATE_TIME_NOT_PROVIDED. The two
        // missing-half checks below are reached only when a due date exists.
        if (dueDate == null && (startDateTime == null || endDateTime == null)) {
            return ValidationResult(false, ValidationError.PROVIDE_DUE_DATE_OR_SCHEDULE, "NewJobJobDetail")
        }
        if (startDateTime == null && endDateTime != null) {
            return ValidationResult(false, ValidationError.START_DATE_TIME_NOT_PROVIDED, "NewJobJobDetail")
        }
        if (startDateTime != null && endDateTime == null) {
            return ValidationResult(false, ValidationError.END_DATE_TIME_NOT_PROVIDED, "NewJobJobDetail")
        }
        // Equal start and end pass; only a start strictly after the end fails.
        if (startDateTime != null && endDateTime != null && startDateTime.isAfter(endDateTime)) {
            return ValidationResult(
                false,
                ValidationError.END_DATE_TIME_GREATER_THAN_START_DATE_TIME,
                "NewJobJobDetail"
            )
        }
        // Team that the current user is a member of
        val taskTeam = jobDetailsState.teams?.firstOrNull { teamItem ->
            teamItem.users?.firstOrNull { teamMember ->
                teamMember.userUid == preferencesHelper.getUserId()
            } != null
        }
        // When teams is null or the user is in none of them, taskTeam is null, and this warning
        // blocks the step until continueWithoutTeam sets the flag.
        if (taskTeam == null && !jobDetailsState.isUserNotAssignedToTeamWarningShown) {
            return ValidationResult(false, ValidationError.USER_NOT_ASSIGNED_TO_TEAM, "NewJobJobDetail")
        }
        // The assign-myself warning is skipped when no teams are loaded, even if assignMyself is
        // false.
        if (!jobDetailsState.assignMyself && !jobDetailsState.isAssignMyselfWarningShown &&
            !jobDetailsState.teams.isNullOrEmpty()
        ) {
            return ValidationResult(false, ValidationError.ASSIGN_MYSELF_NOT_CHECKED_WARNING, "NewJobJobDetail")
        }
        // The check needs a due date and a full schedule. A start later on the same calendar day
        // as the due date passes. A start on a later day blocks the step until the flag is set.
        // For example, due on the 10th and start on the 11th gives the warning; due on the 10th at
        // 09:00 and start on the 10th at 15:00 does not.
        if (dueDate != null && startDateTime != null && endDateTime != null
            && !DateUtils2.isSameDay(Date(startDateTime.toInstant().toEpochMilli()), Date(dueDate.toInstant().toEpochMilli()))
            && startDateTime.isAfter(dueDate)
            && !jobDetailsState.isStartDateGreaterDueDateWarningShown
        ) {
            return ValidationResult(
                false,
                ValidationError.START_DATE_GREATER_THAN_DUE_DATE_WARNING,
                "NewJobJobDetail"
            )
        }
        val isValidCustomFieldsForm = jobDetailsState.isValidCustomFieldsForm
        // A null validity, meaning no form result has been stored yet, counts as valid; only an
        // explicit false fails.
        if (isValidCustomFieldsForm != null && !isValidCustomFieldsForm) {
            return ValidationResult(false, ValidationError.CUSTOM_FIELDS_INVALID_FORM, "NewJobJobDetail")
        }
        return validResult
    }

    /**
     * The preview step has no conditions of its own. jumpToFragment can still stop before it at an
     * earlier invalid step.
     */
    private fun previewState(state: NewJobViewState): ValidationResult =
        ValidationResult(
            true, fragmentTag = "NewJobPreview"
        )

    /**
     * The parts step always passes, with or without products, so skipping it is not required to
     * move on.
     */
    private fun partsState(state: NewJobViewState): ValidationResult =
        ValidationResult(
            true, fragmentTag = "NewJobParts"
        )

    /**
     * Only the customer fields are cleared. Addresses, organization and the rest are kept, and the
     * customer step becomes invalid.
     */
    fun clearCustomer() {
        setState { copy(customerScreenState = customerScreenState.copy(selectedCustomerId = null, selectedCustomer = null, customerDetail = null)) }
    }

    fun onContractSelected(jobContract: JobContract) {
        setState(AddressUpdater(jobContract))
    }

    fun clearContract() {
        setState(ClearSelectionUpdater)
    }

    /**
     * Clears the organization fields only; the customer selection stays as it is.
     */
    fun clearCustomerSelection() {
        setState { copy(customerScreenState = customerScreenState.copy(selectedOrganizationUid = null, selectedOrganization = null)) }
    }

    fun clearSchedule() {
        setState { copy(jobDetailsState = jobDetailsState.copy(startDateTime = null, endDateTime = null)) }
    }

    /**
     * assignMyself gates two things: the ASSIGN_MYSELF_NOT_CHECKED_WARNING check in
     * jobDetailState, and, in createJob, whether the timesheet overlap check can run.
     */
    fun setAssignMyself(assignMyself: Boolean) {
        withState { _ ->
            setState { copy(jobDetailsState = jobDetailsState.copy(assignMyself = assignMyself)) }
        }
    }

    fun skipAssetStep() {
        setState { copy(addressState = addressState.copy(selectedAssetUid = null, selectedAsset = null)) }
        moveToNextStep()
    }

    /**
     * Sets null rather than an empty list, so createJob passes null to setAssignedTo.
     */
    fun skipEmployeesStep() {
        setState { copy(assignEmployeeState = assignEmployeeState.copy(assignedEmployees = null)) }
        moveToNextStep()
    }

    fun onStartDateTimeSelected(dateTime: org.threeten.bp.ZonedDateTime) {
        withState { state ->
            setState {
                copy(
                    jobDetailsState = jobDetailsState.copy(
                        startDateTime = dateTime,
                        endDateTime = endDateTimeForCategory(state, dateTime)
                    )
                )
            }
        }
    }

    fun loadJobData() {
        // zip emits only after each of the three calls has returned an item, and combines them
        // into one JobDataWrapper. If any of the calls fails, the combined stream fails and none
        // of the three results is applied.
        Observable.zip(
            jobRepository.getJobStatuses().toObservable(),
            jobRepository.getModules().toObservable(),
            teamRepository.getTeams().toObservable()
        ) { categories: ApiResponse<List<JobDetailsCategory>>, customFields: ApiResponse<List<MasterCustomField>>,
            teams: ContractsResponse ->
            JobDataWrapper(categories.data, customFields.data, teams.data)
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobDataWrapper> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is added to disposables, which lets the base view model
                    // dispose of it together with the other subscriptions.
                    disposables.add(d)
                    setState { copy(jobDetailsState = jobDetailsState.copy(resourceStatus = PageState.Loading())) }
                }

                // Categories, master custom fields and teams are stored together with the Success
                // status. Values that came back as null in their ApiResponse are stored as null,
                // except where the state fields themselves refuse null.
                override fun onNext(jobDataWrapper: JobDataWrapper) {
                    withState { _ ->
                        setState {
                            copy(
                                jobDetailsState = jobDetailsState.copy(
                                    resourceStatus = PageState.Success(),
                                    jobCategories = jobDataWrapper.jobCategories,
                                    masterCustomFields = jobDataWrapper.masterCustomFields,
                                    teams = jobDataWrapper.teams
                                )
                            )
                        }
                    }
                }

                // NoConnectivityException is told apart from other failures, so the screen can
                // show an offline state instead of a generic error.
                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        setState { copy(jobDetailsState = jobDetailsState.copy(resourceStatus = PageState.OfflineError())) }
                    } else {
                        setState { copy(jobDetailsState = jobDetailsState.copy(resourceStatus = PageState.Error(e))) }
                    }
                }

                override fun onComplete() {
                }
            })
    }

    fun createJob() {
        withState { state ->
            if (state.jobDetailsState.assignMyself) {
                val schedulingEnabled = configManager.companySettings()?.scheduling?.isEnabled == true
                if (schedulingEnabled) {
                    val overlapCheckEnabled =
                        configManager.companySettings()?.scheduling?.overlapCheck?.enabled == true
                    val startDateTime = state.jobDetailsState.startDateTime
                    val endDateTime = state.jobDetailsState.endDateTime
                    if (overlapCheckEnabled && startDateTime != null && endDateTime != null &&
                        !state.jobDetailsState.timeOffValidationDone
                    ) {
                        checkTimesheetOverlap(
                            DateFormats.toTimesheetFormat(startDateTime),
                            DateFormats.toTimesheetFormat(endDateTime)
                        )
                        // No request is built on this pass. Creation continues only if the overlap
                        // observer calls createJob again.
                        return@withState
                    }
                }
            }
            val customFieldsFilesToUpload = state.jobDetailsState.customFieldsFilesToUpload
            // Upload happens before the request is built, because these requests still hold local
            // paths rather than URLs. onComplete empties customFieldsFilesToUpload, so on the next
            // pass this branch is skipped.
            if (!customFieldsFilesToUpload.isNullOrEmpty()) {
                uploadCustomFieldFiles(customFieldsFilesToUpload)
                return@withState
            }

            // From here on, createJob runs only after both gates above have passed.
            val job = JobRequest()
            job.setJobTitle(state.jobDetailsState.jobTitle)
            job.setJobDescription(state.jobDetailsState.jobDescription)
            // Each date is turned into a LocalDateTime before DateHelper.toIsoString, so the
            // ZonedDateTime's offset is not part of what gets formatted. Null dates stay null.
            job.setDueDate(state.jobDetailsState.dueDate?.let { date -> DateHelper.toIsoString(date.toLocalDateTime()) })
            job.setScheduledStartTime(state.jobDetailsState.startDateTime?.let { date -> DateHelper.toIsoString(date.toLocalDateTime()) })
            job.setScheduledEndTime(state.jobDetailsState.endDateTime?.let { date -> DateHelper.toIsoString(date.toLocalDateTime()) })
            job.setJobTags(state.jobDetailsState.jobTags)
            job.setCustomFields(state.jobDetailsState.customFieldRequests)
            job.setParentJob(state.jobDetailsState.parentJobUid)
            job.setJobCategory(state.jobDetailsState.selectedJobCategoryUid)
            // Each assignee becomes a pair of user uid and team uid. A null employee list is sent
            // as null.
            job.setAssignedTo(state.assignEmployeeState.assignedEmployees?.map { assignedEmployee ->
                AssignmentRef(
                    assignedEmployee.userUid,
                    assignedEmployee.teamSummaryEntity.teamUid
                )
            })
            job.setJobPriority(state.jobDetailsState.jobPriority)
            job.setJobType(state.jobDetailsState.jobType)
            job.setCustomerUid(state.customerScreenState.selectedCustomerId)

            val customer = CustomerInfo()
            // These assertions need a loaded customer detail; a null one throws a
            // NullPointerException inside withState. The validators for the customer and address
            // steps check the related fields.
            val customerDetail = state.customerScreenState.customerDetail!!
            customer.setCustomerFirstName(customerDetail.customerFirstName)
            customer.setCustomerUid(customerDetail.customerUid)
            customer.setCustomerEmail(customerDetail.customerEmail)
            val contactNumbers = customerDetail.customerContactNo
            // Example: no mobile, work or home number gives a null contact. Only a work number
            // gives a ContactRequest whose mobile and home numbers are null.
            val contactRequest = if (contactNumbers?.mobile == null && contactNumbers?.work == null &&
                contactNumbers?.home == null
            ) {
                null
            } else {
                ContactRequest().apply {
                    mobilePhone = contactNumbers?.mobile
                    workPhone = contactNumbers?.work
                    homePhone = contactNumbers?.home
                }
            }
            customer.setContactNo(contactRequest)

            // Address contact details fall back to the customer's own details
            val firstName = customerDetail.customerFirstName
            val lastName = customerDetail.customerLastName
            val email = customerDetail.customerEmail
            // The fallback phone is the first number present, in the order mobile, work, home. For
            // example, with no mobile number and a work number of 555-0100, the address phone
            // becomes 555-0100.
            val phoneNumber = contactNumbers?.mobile ?: contactNumbers?.work ?: contactNumbers?.home

            val serviceAddressRequest = AddressRequest()
            // A null service address throws here. For the service and billing addresses, each
            // empty name, phone or email field is filled from the customer's own detail, while the
            // street, city, state, zip and coordinates come from the address alone.
            val serviceAddress = state.addressState.serviceAddress!!
            serviceAddressRequest.firstName = serviceAddress.firstName ?: firstName
            serviceAddressRequest.lastName = serviceAddress.lastName ?: lastName
            serviceAddressRequest.phoneNumber = serviceAddress.phoneNumber ?: phoneNumber
            serviceAddressRequest.email = serviceAddress.email ?: email
            serviceAddressRequest.street = serviceAddress.street
            serviceAddressRequest.city = serviceAddress.city
            serviceAddressRequest.state = serviceAddress.state
            serviceAddressRequest.zipCode = serviceAddress.zipCode
            serviceAddressRequest.coordinates = serviceAddress.geoCoordinates
            customer.setAddress(serviceAddressRequest)

            val billingAddressRequest = AddressRequest()
            // billingAddress is also asserted non-null. It can hold a copy of the service address
            // when billing was marked same as service.
            val billingAddress = state.addressState.billingAddress!!
            billingAddressRequest.firstName = billingAddress.firstName ?: firstName
            billingAddressRequest.lastName = billingAddress.lastName ?: lastName
            billingAddressRequest.phoneNumber = billingAddress.phoneNumber ?: phoneNumber
            billingAddressRequest.email = billingAddress.email ?: email
            billingAddressRequest.street = billingAddress.street
            billingAddressRequest.city = billingAddress.city
            billingAddressRequest.state = billingAddress.state
            billingAddressRequest.zipCode = billingAddress.zipCode
            billingAddressRequest.coordinates = billingAddress.geoCoordinates
            customer.setBillingAddress(billingAddressRequest)

            job.setCustomer(customer)
            job.setOrganization(state.customerScreenState.selectedOrganizationUid)
            job.setProperty(state.addressState.selectedPropertyUid)
            job.setAsset(state.addressState.selectedAssetUid)
            job.setServiceContract(state.addressState.selectedContractUid)
            // A custom product is sent with a null productUid and keeps its other fields.
            // Catalogue products send their own uid.
            job.setProducts(state.partsState.selectedProducts?.map { product ->
                JobProductRequest(
                    product.price, product.productId, product.productImage, product.productName,
                    product.quantity, if (product.isCustomProduct) null else product.productUid,
                    product.productType, product.locationUid, product.groupId
                )
            })
            // The request is submitted in viewModelScope, so it is cancelled if the view model is
            // cleared before it ends.
            viewModelScope.launch { createJobCoroutine(job) }
        }
    }

    fun onTeamSelected(teamName: String, teamUid: String) {
        setState { copy(jobDetailsState = jobDetailsState.copy(selectedTeamUid = teamUid, selectedTeamName = teamName)) }
    }

    fun clearTeam() {
        setState { copy(jobDetailsState = jobDetailsState.copy(selectedTeamUid = null, selectedTeamName = null)) }
    }

    /** Applies a reducer built outside the view model (the step actions and states of this package). */
    internal fun postUpdate(reducer: NewJobViewState.() -> NewJobViewState) = setState(reducer)

    /**
     * Replaces the whole list; callers that add pass in the old list plus the new entries.
     */
    fun updateEmployees(employees: List<AssignedEmployee>) {
        withState { _ ->
            setState { copy(assignEmployeeState = assignEmployeeState.copy(assignedEmployees = employees)) }
        }
    }

    /**
     * Appends without checking for duplicates, so the same employee can be added twice.
     */
    fun addEmployee(employee: AssignedEmployee) {
        withState { state ->
            updateEmployees(state.assignEmployeeState.assignedEmployees.orEmpty() + employee)
        }
    }

    /**
     * Replaces the whole selection with the picked products.
     */
    fun onProductsSelected(products: ArrayList<SelectedProduct>) {
        withState { _ ->
            setState { copy(partsState = partsState.copy(selectedProducts = products)) }
        }
    }

    /**
     * A null customer id does nothing. A reload goes through onCustomerSelected, so it also
     * replaces the selected addresses with the customer's own.
     */
    fun refreshCustomerDetail() {
        var customerUid: String? = null
        withState { state ->
            customerUid = state.customerScreenState.selectedCustomerId
            customerUid?.let { onCustomerSelected(it) }
        }
    }

    /**
     * moveToNextStep's withState runs after this queued setState, so validation sees the new
     * isValidCustomFieldsForm and description.
     */
    fun saveJobDetailsAndContinue(
        jobDescription: String?,
        isValid: Boolean,
        customFieldsRequests: List<CustomFieldRequest>
    ) {
        withState { state ->
            val customFieldState = buildCustomFieldState(state, customFieldsRequests, isValid)
            setState {
                customFieldState.copy(
                    jobDetailsState = customFieldState.jobDetailsState.copy(jobDescription = jobDescription)
                )
            }
            moveToNextStep()
        }
    }

    /**
     * isValid is not passed, so the stored form validity is kept, and moveToPreviousStep then
     * moves back without validation.
     */
    fun saveJobDetailsAndGoBack(jobDescription: String?, customFieldsRequests: List<CustomFieldRequest>) {
        withState { state ->
            val customFieldState = buildCustomFieldState(state, customFieldsRequests)
            setState {
                customFieldState.copy(
                    jobDetailsState = customFieldState.jobDetailsState.copy(jobDescription = jobDescription)
                )
            }
            moveToPreviousStep()
        }
    }

    /** The picked property's address joins the list (in place of an earlier property's) as the service and billing address. */
    fun setPropertyDetail(property: app.jobs2.Property2) {
        withState { state ->
            val jobAddress = property.propertyAddress.toSelectedProduct(state.customerScreenState.customerDetail)
                .copy(isPropertyAddress = true)
            // Earlier property addresses are dropped before the new one is added, so the list
            // holds at most one property address.
            val addresses = ArrayList(state.addressState.addresses.orEmpty().filterNot { it.isPropertyAddress })
            addresses.add(jobAddress)
            setState(OrderDraftUpdater(property, state, addresses, jobAddress))
        }
    }

    /** Without the property its address leaves the list, and the customer's own addresses come back. */
    fun clearProperty() {
        withState { state ->
            val customer = state.customerScreenState.customerDetail
            val service = customer?.customerServiceAddress?.toSelectedProduct(customer)
            val billing = customer?.customerBillingAddress?.toSelectedProduct(customer)
            // Same-as-service is recomputed the same way as in loadAddresses, by comparing
            // formatted strings. When the customer has neither address, both sides are null and
            // the flag becomes true.
            setState(PropertyClearedUpdater(ArrayList(state.addressState.addresses.orEmpty().filterNot { it.isPropertyAddress }),
                billing, service, service?.formatAddress() == billing?.formatAddress()))
        }
    }

    /**
     * Only the uid is stored; the property's address is handled by setPropertyDetail.
     */
    fun onPropertySelected(propertyDetail: PropertyDetail) {
        withState { _ ->
            setState { copy(addressState = addressState.copy(selectedPropertyUid = propertyDetail.propertyUid)) }
        }
    }

    fun updateAssetDetailIfExist(assetUid: String) {
        viewModelScope.launch {
            try {
                setState { copy(addressState = addressState.copy(resourceStatus = PageState.Loading())) }
                val response = assetRepository.fetchDetails(assetUid)
                val assetDetail = response.data
                // A successful response without data is shown as not found. The status goes back
                // to Success, so the screen clears its loader and shows the event rather than an
                // error page.
                if (assetDetail == null) {
                    setState { copy(addressState = addressState.copy(resourceStatus = PageState.Success())) }
                    emitEffect { NewJobEvent.AssetNotFound }
                } else {
                    withState { _ ->
                        setState {
                            copy(addressState = addressState.copy(resourceStatus = PageState.Success(), selectedAssetUid = assetUid, selectedAsset = assetDetail.toJobSummary()))
                        }
                    }
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                // A connectivity failure gives the offline status plus NoInternet. Other failures
                // set the status back to Success and report the problem through an event.
                if (e.isConnectivityError()) {
                    setState { copy(addressState = addressState.copy(resourceStatus = PageState.OfflineError())) }
                    emitEffect { NewJobEvent.NoInternet }
                } else {
                    setState { copy(addressState = addressState.copy(resourceStatus = PageState.Success())) }
                    // Example: a 404 from the server emits AssetNotFound, the same event as a
                    // missing body. A 500 emits AssetLoadFailed.
                    if (e is HttpException && e.code() == 404) {
                        emitEffect { NewJobEvent.AssetNotFound }
                    } else {
                        emitEffect { NewJobEvent.AssetLoadFailed }
                    }
                }
            }
        }
    }

    fun onCustomerSelected(customerUid: String) {
        viewModelScope.launch {
            try {
                setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Loading())) }
                val response = customerRepository.getCustomerDetail(customerUid)
                val customerDetail = response.data
                // Both a success flag and a body are required. Otherwise the status returns to
                // Success, and the previous customer stays selected.
                if (response.isSuccess() && customerDetail != null) {
                    withState { state ->
                        setState { copy(customerScreenState = customerStateFor(state, customerDetail)) }
                        // The picked customer's own service and billing addresses start the address step.
                        loadAddresses()
                    }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Success())) }
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                ErrorLogger.log(e, "Customer - Getting detail")
                if (e.isConnectivityError()) {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.OfflineError())) }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Error(e))) }
                }
            }
        }
    }

    private fun checkTimesheetOverlap(startDateTime: String, endDateTime: String) {
        // The check is for the current user only, over the job's scheduled start and end passed in
        // as timesheet-format strings.
        val overlapRequest = TimesheetOverlapRequest(startDateTime, endDateTime, preferencesHelper.getUserId(), null)
        timesheetRepository.checkOverlap(overlapRequest)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<TimeEntry>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    setState { copy(previewState = previewState.copy(resourceStatus = PageState.Loading())) }
                }

                override fun onSuccess(response: ApiResponse<List<TimeEntry>>) {
                    // Any overlapping entry emits the warning and stops creation there. An empty
                    // or null list calls createJob again.
                    if (!response.data.isNullOrEmpty()) {
                        setState { copy(previewState = previewState.copy(resourceStatus = PageState.Success())) }
                        emitEffect { NewJobEvent.ShowTimesheetOverlapWarning }
                    } else {
                        setState { copy(previewState = previewState.copy(resourceStatus = PageState.Success())) }
                        createJob()
                    }
                }

                // A failed check leaves the job uncreated and shows the error on the preview
                // state.
                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        setState { copy(previewState = previewState.copy(resourceStatus = PageState.OfflineError())) }
                    } else {
                        setState { copy(previewState = previewState.copy(resourceStatus = PageState.Error(e))) }
                    }
                }
            })
    }

    /** The due date after the start moved to startDate: the state's due date, or startDate when that is earlier. */
    fun applyDueDate(state: NewJobViewState, startDate: org.threeten.bp.ZonedDateTime): org.threeten.bp.ZonedDateTime? =
        state.jobDetailsState.dueDate?.let { if (it.isBefore(startDate)) startDate else it }

    /**
     * Missing parts count as zero, and seconds and nanoseconds are truncated. For example, a
     * duration of 1 day, null hours and 30 minutes, requested at 10:15:42, gives tomorrow at
     * 10:45:00.
     */
    internal fun dateTimeFromDuration(duration: JobDuration?): org.threeten.bp.ZonedDateTime? {
        return duration?.let {
            org.threeten.bp.ZonedDateTime.now()
                .plusDays((it.days ?: 0).toLong())
                .plusHours((it.hours ?: 0).toLong())
                .plusMinutes((it.minutes ?: 0).toLong())
                .withSecond(0)
                .withNano(0)
        }
    }

    // End time from the selected category's default duration, else the current end time
    private fun endDateTimeForCategory(state: NewJobViewState, startDateTime: org.threeten.bp.ZonedDateTime): org.threeten.bp.ZonedDateTime? {
        val category = state.jobDetailsState.jobCategories?.firstOrNull { categoryItem ->
            categoryItem.categoryUid == state.jobDetailsState.selectedJobCategoryUid
        }
        // The start's wall-clock time is read in the device's zone before the duration is added.
        // For example, a start at 09:00 with 0 days, 2 hours and 15 minutes gives 11:15, with
        // seconds cleared.
        val endDateTime = category?.estimatedDuration?.let { duration ->
            org.threeten.bp.ZonedDateTime.of(startDateTime.toLocalDateTime(), org.threeten.bp.ZoneId.systemDefault())
                .plusDays(duration.days.toLong())
                .plusHours(duration.hours.toLong())
                .plusMinutes(duration.minutes.toLong())
                .withSecond(0)
                .withNano(0)
        }
        // No selected category, or a category without an estimated duration, keeps the end time
        // already in state.
        return endDateTime ?: state.jobDetailsState.endDateTime
    }

    internal fun customerStateFor(state: NewJobViewState, customerDetail: CustomerDetail): CustomerLceState {
        val organizationUid: String?
        val organization: SelectedOrganization?
        if (state.customerScreenState.showOrganizationPicker) {
            // With the organization picker on, an organization attached to the customer replaces
            // any chosen earlier. Its uid and name are asserted non-null.
            if (customerDetail.organization != null) {
                organizationUid = customerDetail.organization?.uid
                organization = SelectedOrganization(
                    customerDetail.organization?.uid!!,
                    customerDetail.organization?.organizationName!!,
                    customerDetail.organization?.organizationLogo,
                    customerDetail.organization?.organizationAddress?.getFullAddress()
                )
            } else {
                // A customer with no organization keeps the organization the user picked earlier.
                organizationUid = state.customerScreenState.selectedOrganizationUid
                organization = state.customerScreenState.selectedOrganization
            }
        } else {
            // With the organization module off, any organization is cleared, so the job is sent
            // without one.
            organizationUid = null
            organization = null
        }
        // Fields not named here, including showOrganizationPicker, are kept from the current
        // customer state.
        return state.customerScreenState.copy(
            resourceStatus = PageState.Success(),
            selectedCustomerId = customerDetail.customerUid,
            selectedCustomer = SelectedCustomer(
                customerDetail.customerUid,
                customerDetail.fullName,
                customerDetail.customerCategory?.categoryName,
                customerDetail.customerCompanyName
            ),
            customerDetail = customerDetail,
            selectedOrganizationUid = organizationUid,
            selectedOrganization = organization
        )
    }

    private fun uploadCustomFieldFiles(customFieldsRequests: List<CustomFieldRequest>) {
        val progresses = mutableListOf<Pair<CustomFieldRequest, String?>>()

        // concatMap runs the uploads one after another and keeps their order. This is what the
        // index matching in onNext depends on.
        Observable.fromIterable(customFieldsRequests)
            .concatMap { customField ->
                val uri = Uri.parse(customField.value!!)
                // Content URIs are uploaded through the Uri overload, and any other value is
                // passed as a string. The values are not null here, because buildCustomFieldState
                // puts only non-blank values into the upload list.
                if (uri.scheme == "content") {
                    miscRepository.uploadFile(uri, "OTHERS").subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable()
                } else {
                    miscRepository.uploadFile(customField.value!!, "OTHERS").subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable()
                }
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadProgress> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    setState { copy(previewState = previewState.copy(resourceStatus = PageState.Loading())) }
                }

                override fun onNext(uploadProgressResponse: UploadProgress) {
                    // Events without a response are progress updates and are ignored, so only the
                    // final event of each upload adds a pair. For example, files A and B give A's
                    // path at index 0 and B's at index 1.
                    if (uploadProgressResponse.response != null) {
                        // Uploads finish in request order, so the next request matches the result count
                        progresses.add(
                            Pair(
                                customFieldsRequests[progresses.size],
                                uploadProgressResponse.response?.attachmentPath
                            )
                        )
                    }
                }

                override fun onComplete() {
                    // Each stored request that is equal to an uploaded request takes the returned
                    // attachment path as its value. Requests that were not uploaded are kept as
                    // they are.
                    withState { state ->
                        val updatedRequests = state.jobDetailsState.customFieldRequests.orEmpty().map { request ->
                            val uploaded = progresses.firstOrNull { it.first == request }
                            if (uploaded != null) request.copy(value = uploaded.second) else request
                        }
                        setState {
                            copy(
                                previewState = previewState.copy(resourceStatus = PageState.Success()),
                                jobDetailsState = jobDetailsState.copy(
                                    customFieldRequests = updatedRequests,
                                    customFieldsFilesToUpload = arrayListOf()
                                )
                            )
                        }
                        // createJob's withState runs after this queued update, so it sees an empty
                        // upload list and goes on to build the request.
                        createJob()
                    }
                }

                // A failed upload leaves customFieldsFilesToUpload unchanged and does not call
                // createJob. The next call to createJob starts the uploads from the beginning.
                override fun onError(e: Throwable) {
                    CrashReporter.recordException(e)
                    if (e is NoConnectivityException) {
                        setState { copy(previewState = previewState.copy(resourceStatus = PageState.OfflineError())) }
                    } else {
                        setState { copy(previewState = previewState.copy(resourceStatus = PageState.Error(e))) }
                    }
                }
            })
    }

    /**
     * Rebuilds the custom field state from the screen's requests plus the fields in
     * masterCustomFieldsMaster. Required fields are grouped by group name, and fields without one go
     * under the "" key. When isValid is null, the stored isValidCustomFieldsForm is kept.
     */
    private fun buildCustomFieldState(
        state: NewJobViewState, requests: List<CustomFieldRequest>, isValid: Boolean? = null
    ): NewJobViewState {
        val lastStateUid = state.jobDetailsState.selectedJobCategoryUid
        val allFieldReq = arrayListOf<CustomFieldRequest>()
        // The screen's requests come first, followed by one request for each field in
        // masterCustomFieldsMaster.
        allFieldReq.addAll(requests)
        state.jobDetailsState.masterCustomFieldsMaster?.forEach { field ->
            allFieldReq.add(field.toFieldRequest())
        }
        val requiredFieldReq = allFieldReq.map { customField ->
            customField.toFieldDto()
        }
        // A field counts as required when a required master field has the same label and group
        // uid.
        val requiredFields = requiredFieldReq.filter { field ->
            state.jobDetailsState.masterCustomFields?.any {
                it.isRequired == true && it.fieldName == field.label && it.group?.groupUid == field.groupUid
            } == true
        }
        val groupedMap = requiredFields.groupBy {
            it.groupName ?: ""
        }
        // Local files that still have to be uploaded
        val fileFields = allFieldReq.filterTo(ArrayList()) { fieldReq ->
            fieldReq.type == "FILE" && !fieldReq.value.isNullOrBlank()
                    && fieldReq.value?.startsWith("http") != true
                    && fieldReq.value?.startsWith("https") != true
        }
        // With no category selected, both lists of master custom fields become null.
        val masterState = lastStateUid?.let { uid ->
            partitionCustomFields(
                uid,
                state,
                state.jobDetailsState.parentJobFields,
                allFieldReq
            )
        }
        // All requests, including master fields that were converted, become customFieldRequests,
        // and createJob sends that list as is.
        return state.copy(
            jobDetailsState = state.jobDetailsState.copy(
                masterCustomFields = masterState?.first,
                masterCustomFieldsMaster = masterState?.second,
                customFieldRequests = allFieldReq,
                customFieldsFilesToUpload = fileFields,
                groupedCustomFields = groupedMap,
                isValidCustomFieldsForm = isValid ?: state.jobDetailsState.isValidCustomFieldsForm
            )
        )
    }

    private fun partitionCustomFields(
        selectedUid: String,
        state: NewJobViewState,
        customFieldValues: List<CustomField>?,
        customFieldSavedRequests: List<CustomFieldRequest>? = null,
        keepAllFields: Boolean = false
    ): Pair<ArrayList<MasterCustomField>, ArrayList<MasterCustomField>> {
        val allMasterFields = arrayListOf<MasterCustomField>()
        val masterFieldsSaved = arrayListOf<MasterCustomField>()
        val customFieldFiltered = arrayListOf<CustomFieldRequest>()
        val masterFieldsWith = arrayListOf<MasterCustomField>()

        // Each field is copied before answers are set, so the master fields held in state are not
        // edited in place.
        state.jobDetailsState.masterCustomFields?.forEach { masterCustomField ->
            allMasterFields.add(masterCustomField.copy())
        }

        // Without saved requests, the requests stored in state are used instead.
        if (customFieldSavedRequests == null) {
            state.jobDetailsState.customFieldRequests?.forEach {
                customFieldFiltered.add(it.copy())
            }
        } else {
            customFieldSavedRequests.forEach {
                customFieldFiltered.add(it.copy())
            }
        }

        // Fields without a category, or linked to the selected category
        val allOtherFields = allMasterFields.filter { allFieldsItem ->
            allFieldsItem.group == null || allFieldsItem.group?.category == null ||
                    allFieldsItem.group?.category?.categoryUid == selectedUid
        }

        // Fields linked to the selected category go into the first list. Fields with no group or
        // no category go into the second.
        allOtherFields.forEach { field ->
            if (field.group?.category != null) {
                masterFieldsSaved.add(field.copy())
            } else {
                masterFieldsWith.add(field.copy())
            }
        }

        // Given parent-job values, each category field's answer is the parent's value matched by
        // label and group name, or null when there is no match.
        if (customFieldValues != null) {
            masterFieldsSaved.forEachIndexed { index, field ->
                val savedRequest = customFieldFiltered.firstOrNull { customFields ->
                    customFields.label == field.fieldName && customFields.groupUid == field.group?.groupUid
                }
                if (savedRequest != null) {
                    if (savedRequest.value != null) {
                        masterFieldsSaved[index].answer = savedRequest.value
                    }
                }
            }
            masterFieldsSaved.forEachIndexed { index, field ->
                val fieldValue = customFieldValues.firstOrNull { customField ->
                    customField.label == field.fieldName && customField.groupName == field.group?.groupName
                }
                if (fieldValue != null) {
                    masterFieldsSaved[index].answer = fieldValue.value
                } else {
                    masterFieldsSaved[index].answer = null
                }
            }
        } else {
            // Without parent-job values, answers come from the customer's own custom fields in the
            // same way.
            masterFieldsSaved.forEachIndexed { index, field ->
                val fieldValue = state.customerScreenState.customerDetail?.customFields?.firstOrNull { customField ->
                    customField.label == field.fieldName && customField.groupName == field.group?.groupName
                }
                if (fieldValue != null) {
                    masterFieldsSaved[index].answer = fieldValue.value
                } else {
                    masterFieldsSaved[index].answer = null
                }
            }
        }

        // When keepAllFields is off, which is its default, a saved request with a non-null value
        // overrides the answer. For example, a parent value of 1 with a saved value of 2 gives 2.
        // A saved request with a null value leaves 1.
        if (!keepAllFields) {
            masterFieldsSaved.forEachIndexed { index, field ->
                val savedRequest = customFieldFiltered.firstOrNull { customFields ->
                    customFields.label == field.fieldName && customFields.groupUid == field.group?.groupUid
                }
                if (savedRequest != null) {
                    if (savedRequest.value != null) {
                        masterFieldsSaved[index].answer = savedRequest.value
                    }
                }
            }
        }

        return Pair(masterFieldsSaved, masterFieldsWith)
    }

    private fun initializeStateWithCustomer(args: JobArgs) {
        viewModelScope.launch {
            try {
                setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Loading())) }
                // A null customerUid throws inside the try, so it goes through the catch block
                // rather than leaving the state at Loading.
                val response = customerRepository.getCustomerDetail(args.customerUid!!)
                val customerDetail = response.data
                if (response.isSuccess() && customerDetail != null) {
                    withState { state ->
                        setState { copy(customerScreenState = customerStateFor(state, customerDetail)) }
                        // Her own service and billing addresses, as for a picked customer, so the address step passes.
                        loadAddresses()
                        // jumpToFragment's withState runs after both the customer update and
                        // loadAddresses' update. The customer and address steps therefore see the
                        // new data, and the wizard opens the job-detail step if both pass.
                        jumpToFragment("NewJobJobDetail")
                    }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Success())) }
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                ErrorLogger.log(e, "Customer - Getting detail")
                if (e.isConnectivityError()) {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.OfflineError())) }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Error(e))) }
                }
            }
        }
    }

    private fun initializeStateWithContract(args: JobArgs) {
        viewModelScope.launch {
            try {
                setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Loading())) }
                val response = customerRepository.getCustomerDetail(args.customerUid!!)
                val customerDetail = response.data
                if (response.isSuccess() && customerDetail != null) {
                    withState { state ->
                        setState {
                            copy(
                                customerScreenState = customerStateFor(state, customerDetail),
                                addressState = addressState.copy(selectedContractUid = args.contract?.uid)
                            )
                        }
                        // Unlike the customer action, this path does not load addresses.
                        // jumpToFragment then stops at the address step unless a service address
                        // is already in state.
                        jumpToFragment("NewJobJobDetail")
                    }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Success())) }
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                ErrorLogger.log(e, "Customer - Getting detail")
                if (e.isConnectivityError()) {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.OfflineError())) }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Error(e))) }
                }
            }
        }
    }

    private fun initializeStateWithAsset(args: JobArgs) {
        viewModelScope.launch {
            try {
                setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Loading())) }
                val response = customerRepository.getCustomerDetail(args.customerUid!!)
                val customerDetail = response.data
                if (response.isSuccess() && customerDetail != null) {
                    withState { state ->
                        setState {
                            copy(
                                customerScreenState = customerStateFor(state, customerDetail),
                                addressState = addressState.copy(selectedAssetUid = args.asset?.uid)
                            )
                        }
                        jumpToFragment("NewJobJobDetail")
                    }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Success())) }
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                ErrorLogger.log(e, "Customer - Getting detail")
                if (e.isConnectivityError()) {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.OfflineError())) }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Error(e))) }
                }
            }
        }
    }

    private fun initializeStateWithParentJob(args: JobArgs) {
        viewModelScope.launch {
            try {
                setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Loading())) }
                val response = customerRepository.getCustomerDetail(args.customerUid!!)
                val customerDetail = response.data
                if (response.isSuccess() && customerDetail != null) {
                    withState { state ->
                        setState {
                            copy(
                                customerScreenState = customerStateFor(state, customerDetail),
                                jobDetailsState = jobDetailsState.copy(parentJobUid = args.parentJobUid)
                            )
                        }
                        jumpToFragment("NewJobJobDetail")
                    }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Success())) }
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                ErrorLogger.log(e, "Customer - Getting detail")
                if (e.isConnectivityError()) {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.OfflineError())) }
                } else {
                    setState { copy(customerScreenState = customerScreenState.copy(resourceStatus = PageState.Error(e))) }
                }
            }
        }
    }

    /**
     * Creation and initial state are both handed to ViewModelFactory.
     */
    companion object Factory : MavericksViewModelFactory<NewJobViewModel, NewJobViewState> {
        /**
         * Mavericks reaches the view model through this companion, and the factory delegate builds
         * both the instance and its initial state.
         */
        private val factoryDelegate =
            ViewModelFactory<NewJobViewModel, NewJobViewState>(NewJobViewModel::class.java)

        override fun create(viewModelContext: ViewModelContext, state: NewJobViewState): NewJobViewModel {
            return factoryDelegate.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): NewJobViewState? {
            return factoryDelegate.initialState(viewModelContext)
        }
    }

    // Submits the job and maps the outcome (or a failure) onto the preview state.
    suspend fun createJobCoroutine(request: JobRequest) {
        try {
            // The whole preview state is replaced by a new PreviewLceState with Loading, so a
            // jobUid from an earlier attempt does not survive.
            setState(SetEmptyResultReducer)
            val job = jobRepository.syncJobData(JobWrapper(request))
            // A null result, or one that does not report success, goes through the failure
            // reducer.
            if (job?.isSuccess() == true) {
                setState(SetSuccessWrapReducer(job))
            } else {
                setState(SetFailureReducer)
            }
        } catch (e: Exception) {
            if (e is NoConnectivityException) {
                setState(SetNoConnectivityReducer)
            } else {
                setState(SetGenericErrorReducer)
            }
        }
    }

    /**
     * Sets a new start and clears isComplete. The due date comes from applyDueDate applied to the
     * captured viewState, not to the state passed to invoke. For example, a stored due date of the
     * 5th with a start on the 7th gives a due date of the 7th; with no stored due date, the due
     * date becomes null.
     */
    class ApplyDraftReducer(
        val startDate: ZonedDateTime, val viewModel: NewJobViewModel, val viewState: NewJobViewState
    ) : Function1<NewJobViewState, NewJobViewState> {
        override fun invoke(it: NewJobViewState): NewJobViewState {
            return it.copy(
                jobDetailsState = it.jobDetailsState.copy(
                    startDateTime = startDate,
                    dueDate = viewModel.applyDueDate(viewState, startDate),
                    isComplete = false
                )
            )
        }

    }

    /**
     * Stores Success with the new job's uid, replacing any other preview fields.
     */
    class SetSuccessWrapReducer(val job: JobRef) : Function1<NewJobViewState, NewJobViewState> {
        override fun invoke(it: NewJobViewState): NewJobViewState {
            return it.copy(previewState = PreviewLceState(PageState.Success(), job.jobUid))
        }

    }

    /**
     * Clears the due date and the completion flag together.
     */
    object ClearFlagsReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                dueDate = null,
                isComplete = false
            )
        )
    }

    object SetLoadingReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.OfflineError())
        )
    }

    object SetEmptyReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.Loading())
        )
    }

    /**
     * SetSuccessReducer and SetCompleteReducer have the same effect: they set isComplete and
     * replace the preview with Success.
     */
    object SetSuccessReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                isComplete = true
            ),
            previewState = PreviewLceState(PageState.Success())
        )
    }

    object SetCompleteReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                isComplete = true
            ),
            previewState = PreviewLceState(PageState.Success())
        )
    }

    object SetEmptyResultReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.Loading())
        )
    }

    /**
     * Clears only the end time, leaving the start and the due date as they are.
     */
    object ResetFormReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                endDateTime = null
            )
        )
    }


    /**
     * Carries the given throwable into the preview error, unlike the failure reducers below, which
     * build an Error without one.
     */
    class SetErrorReducer(val error: Throwable) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.Error(error))
        )
    }

    /**
     * createJobCoroutine uses this one for a response that did not succeed. SetGenericErrorReducer
     * sets the same state for an exception that is not a connectivity failure.
     */
    object SetFailureReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.Error())
        )
    }

    object SetNoConnectivityReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.OfflineError())
        )
    }

    /**
     * Replaces only the end time.
     */
    class SetDraftReducer(val endDate: ZonedDateTime) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                endDateTime = endDate
            )
        )
    }

    object SetGenericErrorReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(PageState.Error())
        )
    }

    /**
     * Clears isComplete and leaves everything else as it is.
     */
    object ResetFlagsReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState
                .copy(
                    isComplete = false
                )
        )
    }

    /**
     * Sets the due date and clears isComplete in one update.
     */
    class SetAttachmentReducer(val dueDate: ZonedDateTime) :
        (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState
                .copy(
                    dueDate = dueDate,
                    isComplete = false
                )
        )
    }

    /**
     * Once timeOffValidationDone is true, createJob skips checkTimesheetOverlap and goes on to
     * uploads and the request.
     */
    object SetSubmittedReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState
                .copy(
                    timeOffValidationDone = true
                )
        )
    }

    object SetPlaceholderReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                resourceStatus = PageState.OfflineError()
            )
        )
    }

    /**
     * Puts the error on the job-details status, not on the preview status.
     */
    class SetErrorFieldReducer(val error: Throwable) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                resourceStatus = PageState.Error(error)
            )
        )
    }

    /**
     * Same effect as updateTags, in reducer form for postUpdate.
     */
    class SetTagsReducer(val tags: List<String>) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                jobTags = tags
            )
        )
    }

    class SetNameAndDescReducer(val name: String, val desc: String) :
        (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                selectedTeamUid = name, selectedTeamName = desc
            )
        )
    }

    /**
     * Produces the Cancel event each time it is invoked.
     */
    object GetNoneEffect : () -> NewJobEvent {
        override fun invoke() = NewJobEvent.Cancel
    }

    /**
     * Writes the loaded categories, custom fields, teams, team selection, assign-myself flag and
     * employee list as one state change. A null category list becomes empty, while
     * masterCustomFields is passed through as given.
     */
    class ApplyLoadedJobReducer(
        val data: JobDataWrapper,
        val assignMyself: Boolean,
        val selectedTeamUid: String,
        val selectedTeamName: String,
        val teams: List<Team>,
        val assignedEmployees: List<AssignedEmployee>
    ) : Function1<NewJobViewState, NewJobViewState> {
        override fun invoke(it: NewJobViewState): NewJobViewState {
            return it.copy(
                jobDetailsState = it.jobDetailsState.copy(
                    resourceStatus = PageState.Success(),
                    assignMyself = assignMyself,
                    selectedTeamUid = selectedTeamUid,
                    selectedTeamName = selectedTeamName,
                    jobCategories = data.jobCategories.orEmpty(),
                    teams = teams,
                    masterCustomFields = data.masterCustomFields
                ),
                assignEmployeeState = it.assignEmployeeState.copy(
                    assignedEmployees = assignedEmployees
                )
            )
        }
    }
}
