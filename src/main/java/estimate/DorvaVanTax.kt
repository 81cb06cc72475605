/*
 * Describes a tax applied to an estimate, holding its uid, name, percent, an optional amount and
 * an optional master Tax, named for Gson. Both optional fields are parcelled behind presence flags
 * so that CREATOR can rebuild nulls in the same sequence.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import tax.Tax
import com.google.gson.annotations.SerializedName

data class DorvaVanTax(
    @SerializedName("tax_uid")
    val taxUid: String,
    @SerializedName("tax_name")
    val taxName: String,
    @SerializedName("tax_percent")
    val taxPercent: Double,
    @SerializedName("tax_amount")
    val taxAmount: Double?,
    @SerializedName("tax_id")
    val masterTax: Tax?
) : Parcelable {

    /**
     * True only when masterTax exists and its isExempt() returns true; a missing masterTax or a
     * null result counts as not exempt.
     */
    val isTaxExempt get() = masterTax?.isExempt() != null && masterTax.isExempt()!!

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taxUid)
        out.writeString(taxName)
        out.writeDouble(taxPercent)
        // A null taxAmount writes only the 0 flag, so no double follows and the next int read is
        // masterTax's flag.
        when {
            taxAmount == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeDouble(taxAmount)
            }
        }
        when {
            // masterTax writes itself inline after the flag, and Tax.CREATOR reads it back on the
            // other side.
            masterTax == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                masterTax.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DorvaVanTax> {
            override fun createFromParcel(parcel: Parcel): DorvaVanTax {
                return DorvaVanTax(
                    parcel.readString()!!, parcel.readString()!!, parcel.readDouble(), when {
                        parcel.readInt() == 0 -> null
                        else -> parcel.readDouble()
                    }, when {
                        parcel.readInt() == 0 -> null
                        else -> Tax.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DorvaVanTax>(size)
        }
    }
}
