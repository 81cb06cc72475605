/*
 * Passes a job uid as a Parcelable argument: writeToParcel stores it as one string, and the
 * private creator reads that string back.
 */
package braredex

import android.os.Parcel
import android.os.Parcelable

data class BrareDexArgs(
    val jobUid: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jobUid)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BrareDexArgs> = BrareDexArgsCreator()
    }
}

private class BrareDexArgsCreator : Parcelable.Creator<BrareDexArgs> {

    /**
     * Throws if the string read back is null, because jobUid is non-null.
     */
    override fun createFromParcel(parcel: Parcel) = BrareDexArgs(
        jobUid = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<BrareDexArgs?> = arrayOfNulls(size)
}
