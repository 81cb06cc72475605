package app.intent

import app.address.Address2
import app.address.CustomField
import app.address.Customer
import app.address.CustomerDetail
import app.jobs2.CheckList
import app.jobs2.JobDetail
import app.jobs2.JobProduct
import app.jobs2.JobSortAndFilter
import app.remote.AssetDetail
import contract.ContractDetail
import jobupdate.JobCheckListPersistData
import model.course.Team

/**
 * Nested subclasses other than ImageViewerIntent keep identity equality, so two separately built
 * intents with the same values are not ==. Home and Logout are single shared objects. Match
 * intents with `is` rather than comparing them to a new instance.
 */
sealed class ViewIntent private constructor() {
    /**
     * A new instance is created on every call, so matching is by type, never by ==.
     */
    class Idle : app.intent.ViewIntent()
    class Dismiss : app.intent.ViewIntent()
    class Refresh : app.intent.ViewIntent()
    /**
     * With no argument, the sort mode is DEFAULT.
     */
    class SortMenu(val action: SortMode = SortMode.DEFAULT) : app.intent.ViewIntent() {
        enum class SortMode {
            DEFAULT
        }
    }
    class Retry : app.intent.ViewIntent()
    class Back : app.intent.ViewIntent()

    class Close : app.intent.ViewIntent()
    class Next : app.intent.ViewIntent()
    class SelectBroadcast(val broadcastUid: kotlin.String) : app.intent.ViewIntent()
    class Reload : app.intent.ViewIntent()
    class OpenUser(val userUid: kotlin.String, val action: UserTab) : app.intent.ViewIntent() {
        /**
         * Opening a user without a tab lands on DETAILS.
         */
        constructor(userUid: kotlin.String) : this(userUid, UserTab.DETAILS)

        enum class UserTab {
            FILES,
            DETAILS
        }
    }
    /**
     * content starts null and can be assigned only from inside this class.
     */
    class ContentLoaded protected constructor() : app.intent.ViewIntent() {
        var content: Team? = null
            private set
    }
    class JobFilters @kotlin.jvm.JvmOverloads constructor(
        val isActive: kotlin.Boolean,
        val query: kotlin.String?,
        val selectedTags: java.util.ArrayList<String>?,
        val statuses: java.util.ArrayList<Team>?
    ) : app.intent.ViewIntent() {
        companion object
    }
    class ListSection @kotlin.jvm.JvmOverloads constructor(
        val title: kotlin.String,
        val isExpanded: kotlin.Boolean,
        val subtitle: kotlin.String?,
        val tags: java.util.ArrayList<String>?,
        val items: java.util.ArrayList<app.user.User>?
    ) : app.intent.ViewIntent() {
        companion object
    }
    class GridSection @kotlin.jvm.JvmOverloads constructor(
        val title: kotlin.String,
        val isExpanded: kotlin.Boolean,
        val subtitle: kotlin.String?,
        val tags: java.util.ArrayList<String>?,
        val items: java.util.ArrayList<app.user.TeamUserPair>?
    ) : app.intent.ViewIntent() {
        companion object
    }
    class EmptyState : app.intent.ViewIntent() {
        companion object
    }
    class LoadingState : app.intent.ViewIntent() {
        companion object
    }
    /**
     * A null list and an empty list are separate values here.
     */
    class StatusList(val statuses: java.util.ArrayList<app.inventory.SelectedProduct>?) : app.intent.ViewIntent() {
        companion object
    }
    class FilterChanged @kotlin.jvm.JvmOverloads constructor(
        val filter: JobSortAndFilter,
        val startDate: kotlin.String?,
        val endDate: kotlin.String?
    ) : app.intent.ViewIntent()
    /**
     * Only jobUid is required; assignee and note default to null.
     */
    class JobRef(
        val jobUid: kotlin.String,
        val assignee: kotlin.String? = null,
        val note: kotlin.String? = null
    ) : app.intent.ViewIntent() {
        companion object
    }
    /**
     * favorite is a nullable Boolean, so it has three states, with null distinct from false.
     * items, attributes and photos may each be null independently of the required job and status
     * uids.
     */
    class JobDetailsState @kotlin.jvm.JvmOverloads constructor(
        val items: java.util.ArrayList<CheckList>?,
        val jobUid: kotlin.String,
        val jobStatusUid: kotlin.String,
        val title: kotlin.String?,
        val attributes: java.util.HashMap<kotlin.String, JobCheckListPersistData>?,
        val photos: java.util.ArrayList<JobProduct>?,
        val favorite: kotlin.Boolean?
    ) : app.intent.ViewIntent() {
        companion object
    }
    class Cancel : app.intent.ViewIntent()
    class JobCategoryChanged(
        val jobUid: kotlin.String, val jobCategoryUid: kotlin.String, val customFields: kotlin.collections.List<CustomField>
    ) : app.intent.ViewIntent()
    class JobEditForm @kotlin.jvm.JvmOverloads constructor(
        val jobUid: kotlin.String,
        val serviceAddress: Address2?,
        val billingAddress: Address2?,
        val customerUid: kotlin.String,
        val contactName: kotlin.String?,
        val contactPhone: kotlin.String?,
        val contactEmail: kotlin.String?,
        val notes: kotlin.String?
    ) : app.intent.ViewIntent()
    class JobAction(val jobUid: kotlin.String, val action: JobActionType) : app.intent.ViewIntent() {
        enum class JobActionType {
            REDIRECT_TO_CHAT,
            VIEW_DETAIL,
            REDIRECT_TO_NOTE
        }
    }
    /**
     * With both values null, this carries no filter and no search text.
     */
    class FilterSelection(
        val filter: JobSortAndFilter? = null,
        val searchText: kotlin.String? = null
    ) : app.intent.ViewIntent() {
        companion object
    }

    class ScrollTop : app.intent.ViewIntent()

    class CustomerSelected(val customerUid: kotlin.String) : app.intent.ViewIntent()

    class SubJobPrefill(
        val customerId: kotlin.String,
        val parentJobUid: kotlin.String,
        val parentJobTitle: kotlin.String,
        val parentJobCategoryId: kotlin.String,
        val parentJobPriority: kotlin.String,
        val serviceAddress: Address2,
        val customerAddress: Address2?,
        val customer: Customer,
        val parentJobFields: List<CustomField>
    ) : app.intent.ViewIntent()

    class AssetSelected(val customerId: kotlin.String, val assetDetail: AssetDetail) : app.intent.ViewIntent()
    class ContractDetailSelected(val customerId: kotlin.String, val contractDetail: ContractDetail) : app.intent.ViewIntent()

    class CustomerOpened(val customerId: kotlin.String) : app.intent.ViewIntent()

    class CustomerAction(val customerId: kotlin.String, val action: CustomerActionType) : app.intent.ViewIntent() {
        enum class CustomerActionType {
            REDIRECT_TO_NOTE
        }
    }


    class CustomerDraft(
        val name: kotlin.String? = null,
        val customer: app.config2.ModuleType? = null,
        val phone: kotlin.String? = null,
        val email: kotlin.String? = null
    ) : app.intent.ViewIntent() {
        companion object
    }
    class ClearFilters : app.intent.ViewIntent() {
        companion object
    }
    class CloseDialog : app.intent.ViewIntent() {
        companion object
    }
    class MarkerInfoShown @kotlin.jvm.JvmOverloads constructor(
        val isVisible: kotlin.Boolean,
        val markerInfoText: kotlin.String,
        val title: kotlin.String?,
        val isSelected: kotlin.Boolean,
        val subtitle: kotlin.String?,
        val imageUrl: kotlin.String?,
        val actionLabel: kotlin.String?,
        val actionUrl: kotlin.String?
    ) : app.intent.ViewIntent() {
        companion object
    }
    class MarkerAddressShown @kotlin.jvm.JvmOverloads constructor(
        val address: Address2,
        val markerInfoText: kotlin.String,
        val title: kotlin.String?,
        val isSelected: kotlin.Boolean,
        val subtitle: kotlin.String?,
        val imageUrl: kotlin.String?,
        val detailText: kotlin.String?,
        val actionUrl: kotlin.String?
    ) : app.intent.ViewIntent() {
        companion object
    }
    class InvoiceSelected @kotlin.jvm.JvmOverloads constructor(val invoice: app.estimate.EstimateFilter? = null) : app.intent.ViewIntent() {
        companion object
    }
    class CloseSheet : app.intent.ViewIntent()
    class NewJob : app.intent.ViewIntent()
    class OnboardEmployee : app.intent.ViewIntent()
    class JobTemplates : app.intent.ViewIntent()
    class JobDetailOpened(val jobDetail: JobDetail) : app.intent.ViewIntent()
    class CustomerDetailOpened(val customerDetail: CustomerDetail) : app.intent.ViewIntent()
    /**
     * Both the email and SMS channels are on unless turned off. JvmOverloads lets Java callers
     * omit trailing flags in order, so passing sendSms alone requires passing sendEmail too.
     */
    class EstimateSend @kotlin.jvm.JvmOverloads constructor(val estimateId: kotlin.String, val sendEmail: kotlin.Boolean = true, val sendSms: kotlin.Boolean = true) : app.intent.ViewIntent()
    class PaymentOpened @kotlin.jvm.JvmOverloads constructor(val payment: app.invoice.InvoiceFilter? = null) : app.intent.ViewIntent() {
        companion object
    }
    /**
     * A single shared instance, so == and `is` give the same answer.
     */
    object Home : app.intent.ViewIntent()
    class JobDetailSaved(val jobDetail: JobDetail) : app.intent.ViewIntent()
    class CustomerDetailsSaved(val customerDetails: CustomerDetail) : app.intent.ViewIntent()
    class EstimateSelected(val estimateId: kotlin.String) : app.intent.ViewIntent()
    /**
     * The invoice counts as sent unless the caller passes false.
     */
    class InvoiceSend @kotlin.jvm.JvmOverloads constructor(val invoiceId: kotlin.String, val isSent: kotlin.Boolean = true) : app.intent.ViewIntent()
    class JobDetailDeleted(val jobDetail: JobDetail) : app.intent.ViewIntent()
    class CustomerDetailDeleted(val customerDetail: CustomerDetail) : app.intent.ViewIntent()

    class JobReordered(val jobUid: String, val position: Int): app.intent.ViewIntent()

    class CustomerNoted(val customerUid: kotlin.String, val note: kotlin.String?) : app.intent.ViewIntent()
    class FileOpened(val url: kotlin.String, val fileName: kotlin.String? = null) : app.intent.ViewIntent()
    /**
     * A field is enabled by default, while isRequired must always be given.
     */
    class FieldSelected(val name: kotlin.String, val isRequired: kotlin.Boolean, val isEnabled: kotlin.Boolean = true) : app.intent.ViewIntent() {
        companion object
    }
    class Reset : app.intent.ViewIntent() {
        companion object
    }

    class TimeStamped(val timestamp: kotlin.Long, val note: kotlin.String?) : app.intent.ViewIntent()
    class TimeOffSelected(val timeOffUid: kotlin.String) : app.intent.ViewIntent()
    class Cleared : app.intent.ViewIntent()
    class ContractOpened(val contractId: kotlin.String) : app.intent.ViewIntent()
    class AssetOpened(val assetId: kotlin.String) : app.intent.ViewIntent()
    class JobLocationPicked(val jobUid: kotlin.String, val address: kotlin.String?, val location: kotlin.Pair<Double, Double>?) : app.intent.ViewIntent()
    class OrganizationSelected(val organizationId: kotlin.String) : app.intent.ViewIntent()
    class OrganizationPicker : app.intent.ViewIntent()

    class Settings2 : app.intent.ViewIntent() {
        companion object
    }

    class PropertySelected(val propertyId: String) : app.intent.ViewIntent()
    /**
     * JvmOverloads gives Java a no-argument constructor with a null query.
     */
    class Search @JvmOverloads constructor(val query: String? = null) : app.intent.ViewIntent() {
        companion object
    }

    class ContactDraft(
        val name: String? = null,
        val phone: String? = null,
        val email: String? = null
    ) : app.intent.ViewIntent() {
        companion object
    }

    class DateRangeSelected(
        val startDate: String? = null,
        val endDate: String? = null
    ) : app.intent.ViewIntent() {
        companion object
    }

    /**
     * A single shared instance, so == and `is` give the same answer.
     */
    object Logout : app.intent.ViewIntent()

    class ImageViewerIntent(
        val uriOrPath: String,
        val fileNameWithExtension: String?
    ): app.intent.ViewIntent() {
        /**
         * Two ImageViewerIntent instances are equal exactly when both fields are equal, so
         * duplicate requests for the same image compare equal. Keep this in step with hashCode:
         * any field added here must be hashed there too.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageViewerIntent) return false
            if (uriOrPath != other.uriOrPath) return false
            if (fileNameWithExtension != other.fileNameWithExtension) return false

            return true
        }
        /**
         * Equal objects must give equal hashes. A null fileNameWithExtension adds 0, so the result
         * is 31 times the uriOrPath hash. For example, if uriOrPath hashes to 2, the result is 62.
         */
        override fun hashCode(): Int {
            var result = uriOrPath.hashCode()
            result = 31 * result + (fileNameWithExtension?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints both fields, including a literal "null" for a missing file name.
         */
        override fun toString(): String {
            return "ImageViewerIntent(uriOrPath=$uriOrPath, fileNameWithExtension=$fileNameWithExtension)"
        }
    }

}
