/*
 * Parcelable set of optional timesheet filter criteria: date, keyword, type, user location, team
 * name and team id. Every field is a mutable nullable string defaulting to null, so an instance
 * built with no arguments has every criterion null. Equality and hashing use all six fields, and
 * parceling writes and reads them in one fixed order.
 */
package app.timesheet.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields are var and feed hashCode, so changing one after storing the filter in a hash-based
 * collection changes its hash there.
 */
class TimesheetFilter(var date: String? = null,
                      var keyword: String? = null,
                      var type: String? = null,
                      var userLocation: String? = null,
                      var teamName: String? = null,
                      var teamUid: String? = null) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimesheetFilter) return false

        if (date != other.date) return false
        if (keyword != other.keyword) return false
        if (type != other.type) return false
        if (userLocation != other.userLocation) return false
        if (teamName != other.teamName) return false
        if (teamUid != other.teamUid) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from 0 for a null date and adds 0 for each null field, so a filter with every
        // field null hashes to 0.
        var result = date?.hashCode() ?: 0

        result = 31 * result + (keyword?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (userLocation?.hashCode() ?: 0)
        result = 31 * result + (teamName?.hashCode() ?: 0)
        result = 31 * result + (teamUid?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "TimesheetFilter(" +
                "date=$date, " +
                "keyword=$keyword, type=$type, " +
                "userLocation=$userLocation, " +
                "teamName=$teamName, " +
                "teamUid=$teamUid)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six strings in declaration order; createFromParcel must read back in this exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(keyword)
        dest.writeString(type)
        dest.writeString(userLocation)
        dest.writeString(teamName)
        dest.writeString(teamUid)
    }

    companion object CREATOR : Parcelable.Creator<TimesheetFilter> {
        override fun createFromParcel(`in`: Parcel): TimesheetFilter {
            // Arguments are evaluated left to right, so each readString call lands on the
            // parameter matching its write position.
            return TimesheetFilter(`in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<TimesheetFilter?> {
            return arrayOfNulls(size)
        }
    }


}
