package app.job.model

import android.os.Parcel
import android.os.Parcelable
import app.jobs2.JobContract

/**
 * Holds information about the contract that has been selected for a new job.
 */
data class SelectedContract(
    val uid: String,
    val name: String,
    val number: Int?,
    val jobContract: JobContract
): Parcelable {
    companion object CREATOR : Parcelable.Creator<SelectedContract> {
        override fun createFromParcel(parcel: Parcel): SelectedContract {
            // Reads follow the writeToParcel order: uid, name, the number flag with its optional
            // value, then jobContract.
            return SelectedContract(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(SelectedContract::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<app.job.model.SelectedContract?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        // A null flag is written alone; otherwise the flag is followed by the value
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        // writeParcelable records the class name, so the read needs a class loader that can
        // resolve JobContract.
        parcel.writeParcelable(jobContract, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
