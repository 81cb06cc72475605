/*
 * Pairs a job uid with its sequence within a route. Gson reads it from JSON, and it is parcelled
 * as part of JobRoute's job list. writeToParcel and the creator both keep the order string, then
 * int.
 */
package model.route

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RouteJobSmall(@SerializedName("job_uid") val jobUid: String?,
                         @SerializedName("sequence") val sequence: Int) : Parcelable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RouteJobSmall

        if (jobUid != other.jobUid) return false
        if (sequence != other.sequence) return false

        return true
    }

    override fun hashCode(): Int {
        // A null jobUid hashes as 0, then sequence is folded in with the 31 multiplier.
        var result = jobUid?.hashCode() ?: 0
        result = 31 * result + sequence
        return result
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jobUid)
        out.writeInt(sequence)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RouteJobSmall> = RouteJobSmallCreator()
    }

    private class RouteJobSmallCreator : Parcelable.Creator<RouteJobSmall> {
        /**
         * Reads jobUid and then sequence, mirroring writeToParcel. JobRoute's creator calls this
         * once per job.
         */
        override fun createFromParcel(parcel: Parcel): RouteJobSmall = RouteJobSmall(
                jobUid = parcel.readString(),
                sequence = parcel.readInt()
        )

        override fun newArray(size: Int): Array<RouteJobSmall?> = arrayOfNulls(size)
    }
}
