/*
 * Holds the creator's user details parsed from JSON and passes them between Android components as
 * a Parcelable. Gson maps the snake_case keys onto the fields. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class CreatedBy(
    @SerializedName("user_uid") val userUid: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String,
    @SerializedName("home_phone_number") val homePhoneNumber: String?,
    @SerializedName("work_phone_number") val workPhoneNumber: String?,
    @SerializedName("profile_picture") val profilePicture: String?,
    @SerializedName("designation") val designation: String?,
    @SerializedName("emp_code") val empCode: String?

) : Parcelable {
    /**
     * Drops the last name when it is null or empty. For example, first "A" and last null gives
     * "A", while first "A" and last "B" gives "A B".
     */
    val fullName: String
        get() = if (TextUtils.isEmpty(lastName)) firstName else "$firstName $lastName"

    /**
     * Reads the fields in the same order as writeToParcel. The non-null fields are asserted, so a
     * null written for userUid, firstName or email throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userUid)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(homePhoneNumber)
        parcel.writeString(workPhoneNumber)
        parcel.writeString(profilePicture)
        parcel.writeString(designation)
        parcel.writeString(empCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreatedBy> {
            override fun createFromParcel(parcel: Parcel): CreatedBy {
                return CreatedBy(parcel)
            }

            override fun newArray(size: Int): Array<CreatedBy?> {
                return arrayOfNulls(size)
            }
        }
    }
}
