/*
 * Records one status change with who made it, when, and an optional signature and remarks, named
 * for Gson. Three strings are written unconditionally and are asserted non-null with !! on
 * reading. The optional author is guarded by a presence flag, and the two nullable strings follow
 * it.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class DorvaVanStatusHistory(
    @SerializedName("status_name")
    val statusName: String,
    @SerializedName("done_by_type")
    val doneByType: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("done_by")
    val doneBy: CreatedBy?,
    @SerializedName("customer_signature")
    val customerSignature: String?,
    @SerializedName("remarks")
    val remarks: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusName)
        out.writeString(doneByType)
        out.writeString(createdAt)
        // A flag of 0 means no author; with 1, CreatedBy writes its own fields inline, and CREATOR
        // must consume them before reading customerSignature.
        when {
            doneBy == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                doneBy.writeToParcel(out, flags)
            }
        }
        out.writeString(customerSignature)
        out.writeString(remarks)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DorvaVanStatusHistory> {
            override fun createFromParcel(parcel: Parcel): DorvaVanStatusHistory {
                // Reads follow writeToParcel's order exactly, with the flag deciding whether
                // CreatedBy.CREATOR runs.
                return DorvaVanStatusHistory(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    when {
                        parcel.readInt() == 0 -> null
                        else -> CreatedBy.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DorvaVanStatusHistory>(size)
        }
    }
}
