package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represents the detailed information of the currently logged-in user.
 *
 * @property userUid The unique identifier of the user.
 * @property firstName The user's first name.
 * @property lastName The user's last name.
 * @property email The user's email address.
 * @property createdAt The timestamp when the user account was created.
 * @property profilePicture The optional URL or path to the user's profile picture.
 * @property homePhoneNumber The optional home contact number.
 * @property workPhoneNumber The optional work contact number.
 * @property isActive The optional status indicating whether the user is active.
 * @property designation The optional designation of the user.
 * @property empCode The optional employee code.
 * @property accessRole The optional role assigned to access specific features.
 * @property role The optional general role of the user.
 * @property isSelected Indicates whether the user is selected (default: `false`).
 */
data class LoggedInUserDetail(
    @SerializedName("user_uid") val userUid: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("profile_picture") val profilePicture: String?,
    @SerializedName("home_phone_number") val homePhoneNumber: String?,
    @SerializedName("work_phone_number") val workPhoneNumber: String?,
    @SerializedName("is_active") val isActive: Boolean?,
    @SerializedName("designation") val designation: String?,
    @SerializedName("emp_code") val empCode: String?,
    @SerializedName("access_role") val accessRole: UserAccessRole?,
    @SerializedName("role") val role: UserRole?,
    val isSelected: Boolean = false
) : Parcelable {

    /**
     * Gets the full name of the user.
     * If `lastName` is empty, returns `firstName` alone.
     */
    val fullName: String
        get() = if (lastName.isNullOrEmpty()) "$firstName"
        else "$firstName $lastName"

    /**
     * Companion object for handling Parcelable creation.
     */
    companion object CREATOR : Parcelable.Creator<LoggedInUserDetail> {
        /**
         * Reads must mirror writeToParcel in the same order. Adding or reordering a field on one
         * side only shifts every later read onto the wrong data.
         */
        override fun createFromParcel(parcel: Parcel): LoggedInUserDetail {
            // The !! reads mean a parcel holding null for userUid, firstName, email or createdAt
            // throws a NullPointerException here.
            return LoggedInUserDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { UserAccessRole.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { UserRole.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoggedInUserDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance.
     * @return 0 as no special objects are present.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the object's data to a Parcel.
     * Nullable values are preceded by a 0/1 presence marker.
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userUid)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(createdAt)
        dest.writeString(profilePicture)
        dest.writeString(homePhoneNumber)
        dest.writeString(workPhoneNumber)
        // A nullable Boolean takes a presence int, then a value int, because writeInt cannot carry
        // null. For example, null writes 0, true writes 1,1 and false writes 1,0.
        if (isActive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isActive) 1 else 0)
        }
        dest.writeString(designation)
        dest.writeString(empCode)
        // accessRole and role are written inline after their markers. Their own writeToParcel must
        // write exactly what their CREATOR reads back, or the fields after them are misread.
        if (accessRole == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accessRole.writeToParcel(dest, flags)
        }
        if (role == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            role.writeToParcel(dest, flags)
        }
        // isSelected has no SerializedName, so it is not mapped from JSON. It is still parceled as
        // 1 or 0 and restored as true for any nonzero value.
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
