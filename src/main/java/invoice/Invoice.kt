/*
 * Holds an invoice whose fields Gson maps by their SerializedName keys, and moves it between
 * Android components as a Parcel. writeToParcel and InvoiceCreator.createFromParcel must handle
 * the fields in exactly the same order. Each nullable nested object (job, estimate, organization)
 * is preceded by an int flag: 0 means null and 1 means the object follows. Booleans travel as
 * ints, so adding or reordering a field means editing both methods together.
 */
package invoice

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.jobs2.Organization
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName
import estimate.Estimate
import estimate.DorvaVanCustomer
import estimate.DorvaVanJob
import kotlinx.parcelize.parcelableCreator

data class Invoice(
    @SerializedName("invoice_no")
    val invoiceNo: Int,
    @SerializedName("reference_no")
    private val referenceNo: String?,
    @SerializedName("invoice_date")
    val invoiceDate: String,
    @SerializedName("due_date")
    val dueDate: String,
    @SerializedName("customer")
    private val customer: DorvaVanCustomer,
    @SerializedName("job")
    private val job: DorvaVanJob?,
    @SerializedName("estimate")
    private val estimate: Estimate?,
    @SerializedName("invoice_uid")
    val invoiceUid: String,
    @SerializedName("created_by")
    private val createdBy: CreatedBy,
    @SerializedName("is_active")
    private val isActive: Boolean,
    @SerializedName("is_converted")
    private val isConverted: Boolean,
    @SerializedName("is_expired")
    private val isExpired: Boolean,
    @SerializedName("invoice_status")
    val invoiceStatus: String,
    @SerializedName("total")
    val total: Double,
    @SerializedName("prefix")
    val prefix: String?,
    @SerializedName("organization")
    private val organization: Organization?) : Parcelable {

    /**
     * Returns only the first name when lastName is null or empty, so a first name of Ann with an
     * empty last name gives "Ann", not "Ann " with a trailing space.
     */
    fun getCustomerName(): String {
        if (TextUtils.isEmpty(customer.lastName)) {
            return customer.firstName
        } else {
            return customer.firstName + " " + customer.lastName
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Customer and createdBy are non-null, so they are written inline with no presence flag before
     * them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(invoiceNo)
        out.writeString(referenceNo)
        out.writeString(invoiceDate)
        out.writeString(dueDate)
        customer.writeToParcel(out, flags)

        // The flag lets the reader know whether a job follows before it tries to read one.
        if (job == null) out.writeInt(0) else {
            out.writeInt(1)
            job.writeToParcel(out, flags)
        }

        if (estimate == null) out.writeInt(0) else {
            out.writeInt(1)
            estimate.writeToParcel(out, flags)
        }


        out.writeString(invoiceUid)
        createdBy.writeToParcel(out, flags)

        // Each boolean is written as 1 or 0, and the reader turns any non-zero value back into
        // true.
        out.writeInt(if (isActive) 1 else 0)
        out.writeInt(if (isConverted) 1 else 0)
        out.writeInt(if (isExpired) 1 else 0)

        out.writeString(invoiceStatus)

        out.writeDouble(total)

        out.writeString(prefix)

        if (organization == null) out.writeInt(0) else {
            out.writeInt(1)
            organization.writeToParcel(out, flags)
        }


    }

    companion object {

        /**
         * Android finds the creator through this static field, which JvmField exposes.
         */
        @JvmField val CREATOR = InvoiceCreator() as Parcelable.Creator<Invoice>
    }

    private class InvoiceCreator : Parcelable.Creator<Invoice> {
        /**
         * Reads in writeToParcel order, and the !! on the dates, uid and status throws if null was
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = Invoice(parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                DorvaVanCustomer.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DorvaVanJob.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Estimate>().createFromParcel(parcel),
                parcel.readString()!!,
                CreatedBy.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    Organization.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }

        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Invoice>(size)
    }
}
