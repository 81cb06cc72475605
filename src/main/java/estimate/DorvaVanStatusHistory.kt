package estimate

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import ee.c_2

/**
 * One status change. Only doneBy is nested and nullable, so it alone carries a presence flag. The
 * nullable strings rely on writeString handling null.
 */
data class DorvaVanStatusHistory(
    @c_2("status_name")
    val statusName: String,
    @c_2("done_by_type")
    val doneByType: String,
    @c_2("created_at")
    val createdAt: String,
    @c_2("done_by")
    val doneBy: CreatedBy?,
    @c_2("customer_signature")
    val customerSignature: String?,
    @c_2("remarks")
    val remarks: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel: the three required strings, the doneBy flag and body,
     * then signature and remarks.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusName)
        out.writeString(doneByType)
        out.writeString(createdAt)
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
                return DorvaVanStatusHistory(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    when {
                        // A 0 flag means no doneBy body follows, so the next read is
                        // customerSignature.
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
