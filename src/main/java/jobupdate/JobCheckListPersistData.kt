/*
 * Holds a nullable checklist answer and its metadata as a Parcelable so it can travel in Bundles
 * or Intents; writeToParcel and the creator must use the same field order.
 */
package jobupdate

import android.os.Parcel
import android.os.Parcelable

data class JobCheckListPersistData(
    val answer: String?,
    val metaData: String?
) : Parcelable {
    companion object {
        const val PARCEL_VERSION = 8

        @JvmField
        val CREATOR: Parcelable.Creator<JobCheckListPersistData> = CheckListPersistDataCreator()

        private class CheckListPersistDataCreator : Parcelable.Creator<JobCheckListPersistData> {
            // Reads answer then metaData, the order writeToParcel writes them; a null written
            // string reads back as null.
            override fun createFromParcel(parcel: Parcel): JobCheckListPersistData {
                return JobCheckListPersistData(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<JobCheckListPersistData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(answer)
        out.writeString(metaData)
    }
}
