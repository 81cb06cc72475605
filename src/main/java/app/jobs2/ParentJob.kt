/*
 * Represents a job record, with its work order, category, schedule, addresses and custom fields,
 * as Gson parses it. It adds helpers for the category name and the local-time schedule, and it has
 * a hand-written Parcelable layout. writeToParcel emits the fields in a fixed order and nests the
 * category, each address and each custom field through their own writeToParcel.
 * CREATOR.createFromParcel reads the same positions back with the matching CREATORs. Both sides
 * must stay in lockstep: adding, removing or reordering a field on one side shifts every later
 * read.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import app.address.CustomField
import app.common.DateUtils2
import com.google.gson.annotations.SerializedName

data class ParentJob(
    @SerializedName("work_order_number")
    val workOrderNumber: Int,
    @SerializedName("job_category")
    val jobCategory: JobDetailsCategory,
    @SerializedName("job_uid")
    val jobUid: String,
    @SerializedName("job_title")
    val jobTitle: String,
    @SerializedName("job_priority")
    val jobPriority: String?,
    @SerializedName("scheduled_start_time")
    val startTime: String?,
    @SerializedName("scheduled_end_time")
    val endTime: String?,
    @SerializedName("due_date")
    val dueDate: String?,
    @SerializedName("customer_billing_address")
    val customerBillingAddress: Address2?,
    @SerializedName("customer_address")
    val customerServiceAddress: Address2?,
    @SerializedName("custom_fields")
    val customFields: List<CustomField?>?,
    @SerializedName("prefix")
    val prefix: String?
) : Parcelable {

    fun getJobCategoryName(): String? {
        return jobCategory.categoryName
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(workOrderNumber)
        // Written inline without a presence flag, so JobDetailsCategory.CREATOR reads it back
        // unconditionally.
        jobCategory.writeToParcel(parcel, i)
        parcel.writeString(jobUid)
        parcel.writeString(jobTitle)
        parcel.writeString(jobPriority)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(dueDate)
        // Billing address first, then service address; each is preceded by 0 for null, or by 1
        // followed by the address fields.
        if (customerBillingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerBillingAddress.writeToParcel(parcel, i)
        }
        if (customerServiceAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerServiceAddress.writeToParcel(parcel, i)
        }
        // Presence flag, then the size and each element
        if (customFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customFields.size)
            for (customField in customFields) {
                // Each element must be non-null here, because !! throws while writing. Example:
                // two fields write 1, 2, then the data of both; an empty list writes 1, 0; null
                // writes only 0.
                customField!!.writeToParcel(parcel, i)
            }
        }
        parcel.writeString(prefix)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentJob?> = object : Parcelable.Creator<ParentJob?> {
            override fun createFromParcel(parcel: Parcel): ParentJob {
                val workOrderNumber = parcel.readInt()
                val jobCategory = JobDetailsCategory.CREATOR.createFromParcel(parcel)
                // jobUid and jobTitle can read back as null here; the !! in the constructor call
                // below rejects that.
                val jobUid = parcel.readString()
                val jobTitle = parcel.readString()
                val jobPriority = parcel.readString()
                val startTime = parcel.readString()
                val endTime = parcel.readString()
                var billingAddress: Address2?
                val dueDate = parcel.readString()
                var serviceAddress: Address2? = null
                if (parcel.readInt() == 0) {
                    billingAddress = null
                } else {
                    billingAddress = Address2.CREATOR.createFromParcel(parcel)
                }
                if (parcel.readInt() != 0) {
                    serviceAddress = Address2.CREATOR.createFromParcel(parcel)
                }
                var customFields: ArrayList<CustomField?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // The list is preallocated to the stored size, and the loop then reads exactly
                    // that many CustomField records.
                    customFields = ArrayList<CustomField?>(size)
                    for (i in 0 until size) {
                        customFields.add(CustomField.CREATOR.createFromParcel(parcel))
                    }
                }
                // Kotlin evaluates arguments left to right, so the last readString, for prefix,
                // runs after the custom fields, which matches the writer's final field.
                return ParentJob(
                    workOrderNumber,
                    jobCategory,
                    jobUid!!,
                    jobTitle!!,
                    jobPriority,
                    startTime,
                    endTime,
                    dueDate,
                    billingAddress,
                    serviceAddress,
                    customFields,
                    parcel.readString()
                )
            }

            override fun newArray(i: Int): Array<ParentJob?> {
                return arrayOfNulls(i)
            }
        }
    }

    /**
     * A null or empty start time gives null without calling DateUtils2; any other string goes to
     * formatUtcStringAsLocal, and that result is returned.
     */
    fun getScheduledStartTime(): String? {
        if (startTime.isNullOrEmpty()) {
            return null
        } else {
            return DateUtils2.formatUtcStringAsLocal(startTime)
        }

    }

    /**
     * Applies the same rule as getScheduledStartTime to endTime.
     */
    fun getScheduledEndTime(): String? {
        if (endTime.isNullOrEmpty()) {
            return null
        } else {
            return DateUtils2.formatUtcStringAsLocal(endTime)
        }
    }
}
