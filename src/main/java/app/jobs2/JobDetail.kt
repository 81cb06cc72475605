/*
 * JobDetail holds one job as decoded from JSON through Gson's @SerializedName keys, and it is
 * passed between Android components as a hand-written Parcelable. Its getters turn the raw fields
 * into display values: status text and colour, local dates, an address line, assignee overflow
 * labels and a merged product list. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order and format. Each nullable object is preceded by an int flag,
 * where 0 means null, and each list also carries its size. Adding or reordering a constructor
 * field means changing the writer and the reader at the same position.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.address.Address2
import app.address.Customer
import app.address.CustomField
import app.common.DateUtils2
import app.user.User
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import model.route.JobRoute

/**
 * Being a data class, equals, hashCode and copy cover every constructor parameter, including the
 * mutable ppm, so changing ppm changes how two instances compare.
 */
data class JobDetail(
    @SerializedName("work_order_number")       val workOrderNumber:       Int,
    @SerializedName("job_category")            val jobCategory:           JobDetailsCategory,
    @SerializedName("job_uid")                 val jobUid:                String,
    @SerializedName("job_title")               val jobTitle:              String,
    @SerializedName("job_priority")            val jobPriority:           String?,
    @SerializedName("scheduled_start_time")   val startTime:             String?,
    @SerializedName("scheduled_end_time")     val endTime:               String?,
    @SerializedName("due_date")               val dueDate:               String?,
    @SerializedName("created_by")             val createdBy:             User?,
    @SerializedName("customer")               val customer:              Customer,
    @SerializedName("created_at")             val _createdAt:            String,
    @SerializedName("is_deleted")             val isDeleted:             Boolean?,
    @SerializedName("customer_billing_address") val customerBillingAddress: Address2?,
    @SerializedName("customer_address")       val customerServiceAddress: Address2?,
    @SerializedName("job_status")             val jobStatuses:           List<JobDetailStatus>?,
    @SerializedName("job_tags")               val jobTags:               List<String>?,
    @SerializedName("assigned_to")            val assignedTo:            List<JobDetailsAssignedTo>?,
    @SerializedName("current_job_status")     val currentJobStatus:      JobDetailsCurrentJobStatus?,
    @SerializedName("products")               val products:              List<JobProduct>?,
    @SerializedName("custom_fields")          val customFields:          List<CustomField>?,
    @SerializedName("job_description")        val jobDescription:        String?,
    @SerializedName("parent_job")             val parentJob:             ParentJob?,
    @SerializedName("job_feedback")           val jobFeedback:           JobFeedback?,
    @SerializedName("prefix")                 val prefix:                String?,
    /** Service contract linked to this job. Null if none. */
    @JvmField @SerializedName("service_contract") val serviceContract:   JobContract?,
    /** Asset linked to this job. Null if none. */
    @JvmField @SerializedName("asset")        val asset:                 JobAsset?,
    /** PPM details. Null if none. */
    @SerializedName("ppm")                    var ppm:                   JobPpm?,
    /** Indicates whether this job is part of a recurrence pattern. */
    @SerializedName("is_recurrence")          private val _recurrence:   Boolean?,
    /** Recurring job details if this job has a recurrence. */
    @SerializedName("recurring_job")          val recurringJob:          JobDetailRecurringJob?,
    /** Route details if the job is part of a route. */
    @SerializedName("route")                  val jobRoute:              JobRoute?,
    /** Property details */
    @SerializedName("property")               val property:              Property2?,
    /** Organization details */
    @SerializedName("organization")           val organization:          Organization?,
) : Parcelable {



    // A missing is_recurrence value counts as false; because _recurrence is private, this is the
    // only way to read it from outside.
    fun isRecurrence(): Boolean = _recurrence ?: false

    /**
     * Returns a "+N more" label when there are more than 3 assignees.
     * Returns null when there are 3 or fewer or when [assignedTo] is null.
     */
    fun getAssigneeOverflowLabel(): String? {
        val list = assignedTo ?: return null
        if (list.size <= 3) return null
        // The first three assignees are shown, so for example 5 assignees give "+2 more".
        return "+${list.size - 3} more"
    }

    /**
     * Returns a "+N more" label for 2 visible assignees.
     * Returns null when [assignedTo] ≤ 2 or is null.
     */
    fun getAssigneeOverflowLabelCompact(): String? {
        val list = assignedTo ?: return null
        if (list.size <= 2) return null
        // Same idea with two visible assignees: 4 assignees give "+2 more", while exactly 2 give
        // null.
        return "+${list.size - 2} more"
    }

    // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a non-empty
    // string; the date is re-formatted on every access.
    val formattedEndTime: String?
        get() = if (!android.text.TextUtils.isEmpty(endTime)) app.common.DateUtils2.formatUtcAsLocalDate(endTime!!) else null

    val formattedStartTime: String?
        get() = if (!android.text.TextUtils.isEmpty(startTime)) app.common.DateUtils2.formatUtcAsLocalDate(startTime!!) else null

    // The current status wins over the history, and from the history only the last entry counts.
    // For example, with no current status and a history ending in "Done", the result is "Done".
    val displayStatus: String
        get() = when {
            currentJobStatus != null  -> currentJobStatus.statusName!!
            !jobStatuses.isNullOrEmpty() -> jobStatuses.last().statusName
            else                      -> "New"
        }

    // Follows the same precedence as displayStatus but returns the colour value, and returns null
    // instead of a default when there is no status at all.
    val statusCode: String?
        get() = when {
            currentJobStatus != null  -> currentJobStatus.statusColor
            !jobStatuses.isNullOrEmpty() -> jobStatuses.last().statusColor
            else                      -> null
        }

    // Returns the status type, not its display name, with the upper-case default "NEW";
    // isNotClosed compares against this value.
    val statusName: String?
        get() = when {
            currentJobStatus != null  -> currentJobStatus.statusType
            !jobStatuses.isNullOrEmpty() -> jobStatuses.last().statusType
            else                      -> "NEW"
        }

    /**
     * Products with a product UID are kept as they are; the others are merged
     * by product id and type, adding up their quantities.
     */
    val productsGrouped: List<JobProduct>
        get() {
            // A null list and an empty list both give an empty result.
            val products = products ?: return emptyList()
            if (products.isEmpty()) return emptyList()

            val grouped = ArrayList<JobProduct>()
            // Products whose UID has text pass through unchanged and keep their input order.
            val nonAggregatesProducts = products.filter { !it.productUid.isNullOrBlank() }

            // The key joins productId, or nothing when it is null, with productType. reduce starts
            // from the first item and each step copies the later product with the running total,
            // so the merged entry keeps every other field from the group's last item. For example,
            // quantities 2.0, null and 3.0 give 5.0, because a null quantity counts as 0.0.
            val aggregatedProducts = products.filter { it.productUid.isNullOrBlank() }
                .groupBy { "${it.productId ?: ""}${it.productType}" }
                .map { (_, items) -> items.reduce { acc, product -> product.copy(quantity = (acc.quantity ?: 0.0) + (product.quantity ?: 0.0)) } }

            // UID products come first and merged groups follow in first-seen key order, so the
            // output order can differ from the order in products.
            grouped.addAll(nonAggregatesProducts)
            grouped.addAll(aggregatedProducts)

            return grouped
        }

    fun getJobCategoryName(): String {
        // Returns categoryName, the same value that getJobCategoryCode returns.
        return jobCategory.categoryName
    }

    fun getFormattedCreatedDate(): String {
        // _createdAt is non-null, so unlike the due, start and end dates it is formatted without
        // an emptiness check.
        return DateUtils2.formatUtcAsLocalDate(this._createdAt)
    }

    val isNotClosed: Boolean
        get() = "CLOSED" != statusName

    // Joins the non-empty parts of the service address in a fixed order with ", " between them,
    // and returns "" when there is no service address. The zip code is appended without a
    // separator, so when the zip is empty the result ends in ", ". For example, street "1 Main"
    // and city "Town" with no zip give "1 Main, Town, ".
    fun getServiceAddressText(): String {
        val stringBuilder = StringBuilder()
        val serviceAddress = this.customerServiceAddress ?: return ""
        if (!TextUtils.isEmpty(serviceAddress.street)) {
            stringBuilder.append(serviceAddress.street).append(", ")
        }
        if (!TextUtils.isEmpty(serviceAddress.landmark)) {
            stringBuilder.append(serviceAddress.landmark).append(", ")
        }
        if (!TextUtils.isEmpty(serviceAddress.city)) {
            stringBuilder.append(serviceAddress.city).append(", ")
        }
        if (!TextUtils.isEmpty(serviceAddress.state)) {
            stringBuilder.append(serviceAddress.state).append(", ")
        }
        if (!TextUtils.isEmpty(serviceAddress.zipCode)) {
            stringBuilder.append(serviceAddress.zipCode)
        }
        return stringBuilder.toString()
    }

    fun getCustomerContactId(): String? {
        // This and the next two accessors return null when the customer has no contactNo.
        return (customer.contactNo)?.id
    }

    fun getCustomerContactName(): String? {
        return (customer.contactNo)?.getName()
    }

    fun getCustomerContactPhone(): String? {
        return (customer.contactNo)?.getNumber()
    }

    fun getFormattedDueDate(): String? {
        // Same null-or-empty guard as formattedEndTime, which makes the !! safe to reach.
        return if (!TextUtils.isEmpty(dueDate)) {
            DateUtils2.formatUtcAsLocalDate(dueDate!!)
        } else {
            null
        }
    }

    val assignedCount: Int
        get() = assignedTo?.size ?: 0

    fun getCustomerName(): String? {
        return customer.getFullName()
    }

    fun getServiceAddressCoordinates(): List<Double>? {
        // Returns null when there is no service address, otherwise the address's own coordinate
        // list as stored.
        return customerServiceAddress?.coordinates
    }

    fun getJobCategoryCode(): String {
        return jobCategory.categoryName
    }

    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents() = 0

    // Inside with(dest), this refers to the Parcel, so the job's own properties are reached
    // through this@JobDetail. Each nullable value is copied to a local so that the null check and
    // the write use the same reference.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(workOrderNumber)
            // Required fields such as the category, customer and strings are written without a
            // presence flag, and the reader reads them the same way.
            jobCategory.writeToParcel(this, flags)
            writeString(jobUid)
            writeString(jobTitle)
            writeString(jobPriority)
            writeString(startTime)
            writeString(endTime)
            writeString(dueDate)
            val createdBy = this@JobDetail.createdBy
            // This is the presence pattern used for each nullable object: 0 alone for null, or 1
            // followed by the object's own parcel data.
            if (createdBy == null) { writeInt(0) } else { writeInt(1); createdBy.writeToParcel(this, flags) }
            customer.writeToParcel(this, flags)
            writeString(_createdAt)
            val isDeleted = this@JobDetail.isDeleted
            // A nullable Boolean takes two ints, a presence flag and then 1 or 0 for the value, so
            // null, false and true stay distinct.
            if (isDeleted == null) { writeInt(0) } else { writeInt(1); writeInt(if (isDeleted) 1 else 0) }
            val customerBillingAddress = this@JobDetail.customerBillingAddress
            if (customerBillingAddress == null) { writeInt(0) } else { writeInt(1); customerBillingAddress.writeToParcel(this, flags) }
            val customerServiceAddress = this@JobDetail.customerServiceAddress
            if (customerServiceAddress == null) { writeInt(0) } else { writeInt(1); customerServiceAddress.writeToParcel(this, flags) }
            val jobStatuses = this@JobDetail.jobStatuses
            // Lists are written as a presence flag, then the size, then each element; the reader
            // uses the size to know how many elements to read back.
            if (jobStatuses == null) { writeInt(0) } else { writeInt(1); writeInt(jobStatuses.size); jobStatuses.forEach { it.writeToParcel(this, flags) } }
            // writeStringList records null on its own, so no separate flag is written here, and
            // createStringArrayList on the reading side undoes it.
            writeStringList(this@JobDetail.jobTags)
            val assignedTo = this@JobDetail.assignedTo
            if (assignedTo == null) { writeInt(0) } else { writeInt(1); writeInt(assignedTo.size); assignedTo.forEach { it.writeToParcel(this, flags) } }
            val currentJobStatus = this@JobDetail.currentJobStatus
            if (currentJobStatus == null) { writeInt(0) } else { writeInt(1); currentJobStatus.writeToParcel(this, flags) }
            val products = this@JobDetail.products
            if (products == null) { writeInt(0) } else { writeInt(1); writeInt(products.size); products.forEach { it.writeToParcel(this, flags) } }
            val customFields = this@JobDetail.customFields
            if (customFields == null) { writeInt(0) } else { writeInt(1); writeInt(customFields.size); customFields.forEach { it.writeToParcel(this, flags) } }
            writeString(jobDescription)
            val parentJob = this@JobDetail.parentJob
            if (parentJob == null) { writeInt(0) } else { writeInt(1); parentJob.writeToParcel(this, flags) }
            val jobFeedback = this@JobDetail.jobFeedback
            if (jobFeedback == null) { writeInt(0) } else { writeInt(1); jobFeedback.writeToParcel(this, flags) }
            writeString(prefix)
            val serviceContract = this@JobDetail.serviceContract
            if (serviceContract == null) { writeInt(0) } else { writeInt(1); serviceContract.writeToParcel(this, flags) }
            val asset = this@JobDetail.asset
            if (asset == null) { writeInt(0) } else { writeInt(1); asset.writeToParcel(this, flags) }
            // ppm is a var, so it must be copied to a local before the null check can be relied
            // on.
            val ppm = this@JobDetail.ppm
            if (ppm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                ppm.writeToParcel(this, flags)
            }
            val recurrence = this@JobDetail._recurrence
            if (recurrence == null) { writeInt(0) } else { writeInt(1); writeInt(if (recurrence) 1 else 0) }
            val recurringJob = this@JobDetail.recurringJob
            if (recurringJob == null) { writeInt(0) } else { writeInt(1); recurringJob.writeToParcel(this, flags) }
            val jobRoute = this@JobDetail.jobRoute
            if (jobRoute == null) { writeInt(0) } else { writeInt(1); jobRoute.writeToParcel(this, flags) }
            val property = this@JobDetail.property
            if (property == null) { writeInt(0) } else { writeInt(1); property.writeToParcel(this, flags) }
            val organization = this@JobDetail.organization
            if (organization == null) { writeInt(0) } else { writeInt(1); organization.writeToParcel(this, flags) }
        }
    }

    // Because the companion object is named CREATOR, Android sees a static CREATOR field on
    // JobDetail, which is how it rebuilds instances.
    companion object CREATOR : Parcelable.Creator<JobDetail> {
        override fun createFromParcel(parcel: Parcel): JobDetail = with(parcel) {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // this list must keep the writer's order, even though the reads appear as named
            // parameters. Inside each when, the first readInt is the presence flag and the inner
            // readInt is the list size.
            JobDetail(
                workOrderNumber       = readInt(),
                jobCategory           = JobDetailsCategory.CREATOR.createFromParcel(this),
                jobUid                = readString()!!,
                jobTitle              = readString()!!,
                jobPriority           = readString(),
                startTime             = readString(),
                endTime               = readString(),
                dueDate               = readString(),
                createdBy             = when (readInt()) { 0 -> null; else -> User.CREATOR.createFromParcel(this) },
                customer              = Customer.CREATOR.createFromParcel(this),
                _createdAt            = readString()!!,
                isDeleted             = when (readInt()) { 0 -> null; else -> readInt() != 0 },
                customerBillingAddress = when (readInt()) { 0 -> null; else -> Address2.createFromParcel(this) },
                customerServiceAddress = when (readInt()) { 0 -> null; else -> Address2.createFromParcel(this) },
                jobStatuses           = when (readInt()) { 0 -> null; else -> (0 until readInt()).map { JobDetailStatus.CREATOR.createFromParcel(this) } },
                jobTags               = createStringArrayList(),
                assignedTo            = when (readInt()) { 0 -> null; else -> (0 until readInt()).map { JobDetailsAssignedTo.CREATOR.createFromParcel(this) } },
                currentJobStatus      = when (readInt()) { 0 -> null; else -> JobDetailsCurrentJobStatus.CREATOR.createFromParcel(this) },
                products              = when (readInt()) { 0 -> null; else -> (0 until readInt()).map { JobProduct.CREATOR.createFromParcel(this)!! } },
                customFields          = when (readInt()) { 0 -> null; else -> (0 until readInt()).map { CustomField.CREATOR.createFromParcel(this) } },
                jobDescription        = readString(),
                parentJob             = when (readInt()) { 0 -> null; else -> ParentJob.CREATOR.createFromParcel(this) },
                jobFeedback           = when (readInt()) { 0 -> null; else -> JobFeedback.CREATOR.createFromParcel(this) },
                prefix                = readString(),
                serviceContract       = when (readInt()) { 0 -> null; else -> JobContract.CREATOR.createFromParcel(this) },
                asset                 = when (readInt()) { 0 -> null; else -> parcelableCreator<JobAsset>().createFromParcel(this) },
                ppm                   = when (readInt()) {
                    // The asset above is rebuilt through kotlinx.parcelize's parcelableCreator
                    // lookup rather than a direct CREATOR reference; ppm is read with the same
                    // flag-then-object pattern as the other nullable objects.
                    0 -> null
                    else -> JobPpm.CREATOR.createFromParcel(this)
                },
                _recurrence           = when (readInt()) { 0 -> null; else -> readInt() != 0 },
                recurringJob          = when (readInt()) { 0 -> null; else -> JobDetailRecurringJob.CREATOR.createFromParcel(this) },
                jobRoute              = when (readInt()) { 0 -> null; else -> JobRoute.CREATOR.createFromParcel(this) },
                property              = when (readInt()) { 0 -> null; else -> Property2.CREATOR.createFromParcel(this) },
                organization          = when (readInt()) { 0 -> null; else -> Organization.CREATOR.createFromParcel(this) },
            )
        }
        /**
         * Supplies a typed array of nulls when Parcel needs to read arrays of JobDetail.
         */
        override fun newArray(size: Int): Array<JobDetail?> = arrayOfNulls(size)
    }
}
