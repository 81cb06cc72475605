package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One day of a user's work hours: the day's name, its check-in and check-out times and
 * whether the day is a working day.
 */
class SummaryModel(
    @SerializedName("day") val day: String? = null,
    @SerializedName("start_time") val checkInTime: String? = null,
    @SerializedName("end_time") val checkOutTime: String? = null,
    @SerializedName("is_enabled") val isAvailable: Boolean = false
) : Parcelable {

    val dayName: String? get() = day
    val startTime: String? get() = checkInTime
    val endTime: String? get() = checkOutTime
    val start: String? get() = checkInTime
    val end: String? get() = checkOutTime
    val time: String? get() = checkInTime
    val isActive: Boolean get() = isAvailable

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeString(checkInTime)
        dest.writeString(checkOutTime)
        dest.writeInt(if (isAvailable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SummaryModel> {
        override fun createFromParcel(source: Parcel): SummaryModel = SummaryModel(
            source.readString(), source.readString(), source.readString(), source.readInt() != 0
        )

        override fun newArray(size: Int): Array<SummaryModel?> = arrayOfNulls(size)
    }
}
