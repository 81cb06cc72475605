/*
 * Holds a job summary that Gson fills from JSON and that can be carried in an Android Parcel. Two
 * helpers hand the scheduled start and end strings to DateUtils2 for display. writeToParcel and
 * CREATOR must keep the same order: jobUid, the work order int, six strings, two flag-guarded
 * addresses, then the category name.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import com.google.gson.annotations.SerializedName
import app.common.DateUtils2

data class DorvaVanJob(
    @SerializedName("job_uid") val jobUid: String,
    @SerializedName("work_order_number") val workOrderNumber: Int,
    @SerializedName("job_title") val jobTitle: String,
    @SerializedName("job_priority") val jobPriority: String?,
    @SerializedName("scheduled_start_time") val scheduledStartTime: String?,
    @SerializedName("scheduled_end_time") val scheduledEndTime: String?,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("prefix") val prefix: String?,
    @SerializedName("customer_billing_address") val customerBillingAddress: Address2?,
    @SerializedName("customer_address") val customerAddress: Address2?,
    val jobCategoryName: String?
) : Parcelable {

    /**
     * A null or blank start time returns null without calling DateUtils2. Any other value is
     * passed to formatUtcStringAsLocalDateTime as is.
     */
    fun getFormattedStartTime(): String? =
        scheduledStartTime.takeIf { it.isNullOrBlank().not() }?.let { DateUtils2.formatUtcStringAsLocalDateTime(it) }

    /**
     * Handles the end time in the same way as the start time.
     */
    fun getFormattedEndTime(): String? =
        scheduledEndTime.takeIf { it.isNullOrBlank().not() }?.let { DateUtils2.formatUtcStringAsLocalDateTime(it) }

    override fun describeContents() = 0

    /**
     * The labels startTime and endTime differ from the property names, so log output will not
     * match the field names one to one.
     */
    override fun toString() = "DorvaVanJob(jobUid=$jobUid, workOrderNumber=$workOrderNumber, jobTitle=$jobTitle, " +
        "jobPriority=$jobPriority, startTime=$scheduledStartTime, endTime=$scheduledEndTime, dueDate=$dueDate, " +
        "prefix=$prefix, _customerBillingAddress=$customerBillingAddress, customerAddress=$customerAddress, " +
        "jobCategoryName=$jobCategoryName)"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(jobUid)
        writeInt(workOrderNumber)
        writeString(jobTitle)
        writeString(jobPriority)
        writeString(scheduledStartTime)
        writeString(scheduledEndTime)
        writeString(dueDate)
        writeString(prefix)
        // Each address is written as flag 0 when absent, or flag 1 followed by its fields.
        if (customerBillingAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            customerBillingAddress.writeToParcel(this, flags)
        }
        if (customerAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            customerAddress.writeToParcel(this, flags)
        }
        writeString(jobCategoryName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorvaVanJob> = object : Parcelable.Creator<DorvaVanJob> {

            override fun createFromParcel(input: Parcel): DorvaVanJob {
                // Kotlin evaluates the arguments left to right, so these positional reads match
                // the write order. A mismatched slot shifts every later argument, and the !!
                // throws if jobUid or jobTitle was written as null.
                return DorvaVanJob(
                    input.readString()!!,
                    input.readInt(),
                    input.readString()!!,
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    if (input.readInt() != 0) Address2.CREATOR.createFromParcel(input) else null,
                    if (input.readInt() != 0) Address2.CREATOR.createFromParcel(input) else null,
                    input.readString()
                )
            }

            override fun newArray(size: Int): Array<DorvaVanJob?> {
                return arrayOfNulls(size)
            }
        }
    }
}
