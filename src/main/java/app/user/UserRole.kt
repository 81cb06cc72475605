package app.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Role of a [User], parcelable together with it
 *
 * @property roleUid   Role unique identifier
 * @property roleName   Role name
 * @property roleKey   Role key
 *
 */
data class UserRole(
    @SerializedName("role_uid") val roleUid: String,
    @SerializedName("role_name") val roleName: String,
    @SerializedName("role_key") val roleKey: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserRole> =
            object : Parcelable.Creator<UserRole> {
                // Arguments are read left to right, in write order. roleUid and roleName throw if
                // null, while roleKey may be null.
                override fun createFromParcel(source: Parcel): UserRole =
                    UserRole(source.readString()!!, source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<UserRole?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Plain strings with no flags. Keep this order in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(roleUid)
        writeString(roleName)
        writeString(roleKey)
    }
}
