/*
 * Parcelable, Gson-mapped face-enrollment entry holding an enrollment id and a picture value. Both
 * are nullable, and both take part in equality, hashing and parceling.
 */
package app.timesheet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FacialAuthEnrollment(@SerializedName("user_enrollment_uid") private val userEnrollmentUid: String?,
                           @SerializedName("enrollment_pic") val enrollmentPic: String?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        
        if (other !is FacialAuthEnrollment) return false

        if (userEnrollmentUid != other.userEnrollmentUid) return false
        if (enrollmentPic != other.enrollmentPic) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so two entries with both fields null hash to 0.
        var result = userEnrollmentUid?.hashCode() ?: 0
        result = 31 * result + (enrollmentPic?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FacialAuthEnrollment(" +
                "userEnrollmentUid=$userEnrollmentUid, " +
                "enrollmentPic=$enrollmentPic)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is id, then picture; createFromParcel reads in the same order, and
     * UserEnrollment relies on exactly two strings per entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userEnrollmentUid)
        dest.writeString(enrollmentPic)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<FacialAuthEnrollment> {
        override fun createFromParcel(`in`: Parcel): FacialAuthEnrollment {
            return FacialAuthEnrollment(`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<FacialAuthEnrollment?> {
            return arrayOfNulls(size)
        }
    }
}
