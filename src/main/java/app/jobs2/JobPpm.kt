package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Job PPM class for representing PPM details
 *
 * Stores details of PPM linked to the job
 *
 * @param priority - the PPM priority
 * @param ppmNumber - the PPM number
 * @param ppmUid - the key of the PPM object
 * @param nextServiceDate - the next PPM service date
 *
 * @see Parcelable
 */

data class JobPpm(

    @SerializedName("priority")
    val priority: String,
    @SerializedName("ppm_number")
    val ppmNumber: Int,
    @SerializedName("ppm_uid")
    val ppmUid: String,
    @SerializedName("next_service_date")
    val nextServiceDate: String

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "JobPpm(priority=$priority, ppmNumber=$ppmNumber, ppmUid=$ppmUid, nextServiceDate=$nextServiceDate)"
    }

    /**
     * Fields are written in the same order createFromParcel reads them, so keep the two in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(priority)
        out.writeInt(ppmNumber)
        out.writeString(ppmUid)
        out.writeString(nextServiceDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobPpm?> = object : Parcelable.Creator<JobPpm?> {
            override fun createFromParcel(parcel: Parcel): JobPpm {

                // All three strings are non-null properties, so a parcel from writeToParcel always
                // has them, and a null here throws a NullPointerException.
                val priority = parcel.readString()!!
                val ppmNumber = parcel.readInt()
                val ppmUid = parcel.readString()!!
                val nextServiceDate = parcel.readString()!!

                return JobPpm(priority, ppmNumber, ppmUid, nextServiceDate)
            }

            override fun newArray(i: Int): Array<JobPpm?> {
                return arrayOfNulls(i)
            }
        }

    }

}
