package slots

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A data transfer object representing a time slot.
 *
 * Each time slot is represented by a [startTime] and an [endTime]. The [users] parameter represents
 * the users of this slot. The [usersAvailable] parameter represents the number of available users.
 *
 * @property [endTime] The end date and time of the slot.
 * @property [startTime] The start date and time of the slot.
 * @property [users] The list of users of the slot.
 * @property [usersAvailable] The count of the available users.
 */
data class Slot(
    @SerializedName("end_time") val endTime: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("users") val users: List<String>,
    @SerializedName("users_available") val usersAvailable: Int) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Slot> {
            // Fields are read in exactly the order writeToParcel writes them; changing the order
            // on one side only shifts and corrupts every later field.
            override fun createFromParcel(parcel: Parcel): Slot = Slot(
                endTime = parcel.readString()!!,
                startTime = parcel.readString()!!,
                users = parcel.createStringArrayList()!!,
                usersAvailable = parcel.readInt())
            override fun newArray(size: Int): Array<Slot?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the slot carries only strings and an int, no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(endTime)
        writeString(startTime)
        writeStringList(users)
        writeInt(usersAvailable)
    }
}
