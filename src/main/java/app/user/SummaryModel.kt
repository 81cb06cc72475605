package app.user

import android.os.Parcel
import android.os.Parcelable
import app.common.DateUtils2
import com.google.gson.annotations.SerializedName
import formatting.DateFormats
import java.text.DateFormat
import java.util.Calendar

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

    /** The row's texts (ItemSummaryBinding): the day's name, its start and end as times are shown, its hours (8.5). */
    val title: String? get() = day?.let {
        DateUtils2.weekdayFormat.format(DateUtils2.setDayOfWeek(Calendar.getInstance(DateUtils2.weekdayFormat.timeZone), it).time)
    }
    val detail: String? get() = shownTime(checkInTime)
    val subtitle: String? get() = shownTime(checkOutTime)
    val count: String get() = DateFormats.quantityFormat.format(if (checkInTime == null || checkOutTime == null) 0.0
        else Math.floorMod(read().parse(checkOutTime)!!.time - read().parse(checkInTime)!!.time, DAY) / HOUR.toDouble())

    /** Wall-clock times: read and shown in one zone, so none is shifted. */
    private fun read(): DateFormat = (DateUtils2.time24hFormat.clone() as DateFormat).apply { timeZone = DateUtils2.displayTimeFormat.timeZone }

    private fun shownTime(time: String?): String? = time?.let { DateUtils2.displayTimeFormat.format(read().parse(it)!!) }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeString(checkInTime)
        dest.writeString(checkOutTime)
        dest.writeInt(if (isAvailable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SummaryModel> {
        private const val HOUR = 3_600_000L
        private const val DAY = 24 * HOUR

        override fun createFromParcel(source: Parcel): SummaryModel = SummaryModel(
            source.readString(), source.readString(), source.readString(), source.readInt() != 0
        )

        override fun newArray(size: Int): Array<SummaryModel?> = arrayOfNulls(size)
    }
}
