/*
 * Parcelable, Gson-mapped user record with contact details, a profile picture, an optional list of
 * face enrollments and optional work-hours data. Equality, hashing and toString cover all nine
 * fields. Parceling writes the seven strings first, then each nested value behind an int presence
 * flag, and createFromParcel reads back in the same sequence to rebuild the instance.
 */
package app.timesheet.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.user.SummaryModel
import com.google.gson.annotations.SerializedName

class UserEnrollment(@SerializedName("user_uid") val userUid: String,
                     @SerializedName("first_name") private var firstName: String,
                     @SerializedName("last_name") private var lastName: String?,
                     @SerializedName("email") val email: String,
                     @SerializedName("home_phone_number") private var homePhoneNumber: String?,
                     @SerializedName("work_phone_number") val workPhoneNumber: String?,
                     @SerializedName("profile_picture") val profilePicture: String?,
                     @SerializedName("enrollments") val enrollments: List<FacialAuthEnrollment>?,
                     @SerializedName("work_hours") val workHours: SummaryModel?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        
        if (other !is UserEnrollment) return false

        if (userUid != other.userUid) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (homePhoneNumber != other.homePhoneNumber) return false
        if (workPhoneNumber != other.workPhoneNumber) return false
        if (profilePicture != other.profilePicture) return false
        if (enrollments != other.enrollments) return false
        if (workHours != other.workHours) return false

        return true
    }

    /**
     * The enrollments list hashes from its elements, which FacialAuthEnrollment hashes by value,
     * so equal lists give equal hashes.
     */
    override fun hashCode(): Int {
        var result = userUid.hashCode()

        result = 31 * result + firstName.hashCode()
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + (homePhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (workPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (enrollments?.hashCode() ?: 0)

        result = 31 * result + (workHours?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "UserEnrollment(userUid=$userUid, firstName=$firstName, " +
                "lastName=$lastName, email=$email, " +
                "homePhoneNumber=$homePhoneNumber, workPhoneNumber=$workPhoneNumber, " +
                "profilePicture=$profilePicture, enrollments=$enrollments, " +
                "workHours=$workHours)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: "Ana" with null gives "Ana", and "Ana" with
     * "Lee" gives "Ana Lee".
     */
    val fullName: String
        get() = if (TextUtils.isEmpty(lastName)) firstName else "$firstName $lastName"


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userUid)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(homePhoneNumber)
        dest.writeString(workPhoneNumber)
        dest.writeString(profilePicture)

        // Writes flag 1, the count, then each entry inline, or flag 0 for null; an empty list
        // writes 1 then 0 and reads back as an empty list, not null.
        if (enrollments != null) {
            dest.writeInt(1)
            dest.writeInt(enrollments!!.size)

            enrollments!!.forEach {
                it.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }

        // Same presence-flag scheme: 1 followed by the summary's own data, or 0 for null.
        if (workHours != null) {
            dest.writeInt(1)
            workHours!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserEnrollment> {
        override fun createFromParcel(`in`: Parcel): UserEnrollment {
            // The three non-null fields are asserted, so a parcel carrying null in those slots
            // throws here.
            val userUid = `in`.readString()!!
            val firstName = `in`.readString()!!
            val lastName = `in`.readString()
            val email = `in`.readString()!!
            val homePhoneNumber = `in`.readString()
            val workPhoneNumber = `in`.readString()
            val profilePicture = `in`.readString()

            var enrollments: List<FacialAuthEnrollment>? = null
            var workHours: SummaryModel? = null

            // Reads the enrollment flag before the work-hours flag, matching the write order; with
            // two entries this reads 1, 2, then four strings.
            if (`in`.readInt() != 0) {
                enrollments = mutableListOf()

                val size = `in`.readInt()

                for (i in 0 until size) {
                    // Each call consumes the two strings one entry wrote.
                    enrollments.add(FacialAuthEnrollment.createFromParcel(`in`))
                }
            }

            if (`in`.readInt() != 0) {
                workHours = SummaryModel.createFromParcel(`in`)
            }

            return UserEnrollment(userUid, firstName, lastName,
                    email, homePhoneNumber,
                    workPhoneNumber, profilePicture,
                    enrollments, workHours)
        }

        override fun newArray(size: Int): Array<UserEnrollment?> {
            return arrayOfNulls(size)
        }
    }


}
