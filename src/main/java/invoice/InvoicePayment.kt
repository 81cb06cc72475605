/*
 * Holds one payment made against an invoice, read from JSON keys and carried in InvoiceDetail's
 * payment history list, and converts it to and from a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the seven properties in the same order. doneBy and
 * paymentMode are preceded by a 0/1 presence flag, while the nullable strings are written directly
 * with writeString.
 */
package invoice

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class InvoicePayment(
    @SerializedName("amount") val amount: Double,
    @SerializedName("done_by_type") val doneByType: String,
    @SerializedName("done_by") val doneBy: CreatedBy?,
    @SerializedName("payment_mode") val paymentMode: InvoicePaymentMode?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("reference_no") val paymentReferenceNo: String?,
    @SerializedName("payment_date") val paymentDate: String?
): Parcelable{

    companion object CREATOR : Parcelable.Creator<InvoicePayment> {

        override fun createFromParcel(parcel: Parcel): InvoicePayment {

            // doneByType and createdAt are read with !!, so a null string at those positions
            // throws NullPointerException. The presence check for paymentMode is written as `!= 0`
            // but accepts the same flags as the `== 0` form used for doneBy.
            return InvoicePayment(
                    parcel.readDouble(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else CreatedBy.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) parcelableCreator<InvoicePaymentMode>().createFromParcel(parcel) else null,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InvoicePayment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoicePayment) return false

        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // amount.hashCode.
        if (!amount.equals(other.amount)) return false
        if (doneByType != other.doneByType) return false
        if (doneBy != other.doneBy) return false
        if (paymentMode != other.paymentMode) return false
        if (createdAt != other.createdAt) return false
        if (paymentReferenceNo != other.paymentReferenceNo) return false
        if (paymentDate != other.paymentDate) return false

        return true
    }

    /**
     * Combines the properties as 31 * result + hash, with null contributing 0.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + doneByType.hashCode()
        result = 31 * result + (doneBy?.hashCode() ?: 0)
        result = 31 * result + (paymentMode?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (paymentReferenceNo?.hashCode() ?: 0)
        result = 31 * result + (paymentDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InvoicePayment(amount=$amount, doneByType=$doneByType, doneBy=$doneBy, paymentMode=$paymentMode, createdAt=$createdAt, paymentReferenceNo=$paymentReferenceNo, paymentDate=$paymentDate)"
    }

    /**
     * Layout order: amount, doneByType, flagged doneBy, flagged paymentMode, createdAt, then the
     * two nullable strings. createFromParcel reads them in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(amount)
        out.writeString(doneByType)
        // A null doneBy writes only 0. Otherwise 1 is written first, then the CreatedBy payload.
        if(doneBy == null) out.writeInt(0) else out.writeInt(1).also { doneBy.writeToParcel(out, flags) }
        if (paymentMode == null) out.writeInt(0) else out.writeInt(1).also { paymentMode.writeToParcel(out, flags) }
        out.writeString(createdAt)
        out.writeString(paymentReferenceNo)
        out.writeString(paymentDate)
    }
}
