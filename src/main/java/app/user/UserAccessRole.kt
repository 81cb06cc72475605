package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Access role of a [User], parcelable together with it
 *
 * @property accessRoleUid   Users access role unique identifier
 * @property roleName   Users role name
 *
 */
data class UserAccessRole(
    @SerializedName("access_role_uid") val accessRoleUid: String,
    @SerializedName("role_name") val roleName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAccessRole> =
            object : Parcelable.Creator<UserAccessRole> {
                // Kotlin evaluates arguments left to right, so the uid is read before the role
                // name, matching writeToParcel. A null in either slot throws.
                override fun createFromParcel(source: Parcel): UserAccessRole =
                    UserAccessRole(source.readString()!!, source.readString()!!)

                override fun newArray(size: Int): Array<UserAccessRole?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Both strings are written without presence flags, so this order is the whole format.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(accessRoleUid)
        writeString(roleName)
    }
}
