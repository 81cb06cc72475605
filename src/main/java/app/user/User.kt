/*
 * Holds a user record that Gson fills from the JSON keys in the annotations, and that Android can
 * pass between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Each nullable nested object is
 * preceded by an int marker (0 for null, 1 for present), and the skills list is also preceded by
 * its size. Any change to one side must be mirrored on the other, or every later field is read
 * from the wrong position.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * isSelected has no SerializedName, so Gson matches it by its own field name; in a parcel it
 * travels as a trailing 1 or 0.
 */
data class User(
    @SerializedName("user_uid") val userUid: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String,
    @SerializedName("profile_picture") val profilePicture: String? = null,
    @SerializedName("home_phone_number") val homePhoneNumber: String? = null,
    @SerializedName("work_phone_number") val workPhoneNumber: String? = null,
    @SerializedName("designation") val designation: String? = null,
    @SerializedName("emp_code") val empCode: String? = null,
    @SerializedName("access_role") val accessRole: UserAccessRole? = null,
    @SerializedName("user_skills") val skills: List<UserSkillSet>? = null,
    @SerializedName("role") val role: app.user.UserRole? = null,
    val isSelected:Boolean = false
) : Parcelable {
    // Creates a user that has no role and is not selected
    constructor(
        userUid: String,
        firstName: String,
        lastName: String?,
        email: String,
        profilePicture: String?,
        homePhoneNumber: String?,
        workPhoneNumber: String?,
        designation: String?,
        empCode: String?,
        accessRole: UserAccessRole?,
        skills: List<UserSkillSet>?
    ) : this(
        userUid,
        firstName,
        lastName,
        email,
        profilePicture,
        homePhoneNumber,
        workPhoneNumber,
        designation,
        empCode,
        accessRole,
        skills,
        null,
        false
    )

    /**
     * TextUtils.isEmpty is true for both null and "", so a firstName of F with a lastName of null
     * or "" gives "F", and with L gives "F L"; a blank lastName such as " " is not empty and is
     * kept.
     */
    fun getFullName() = if (TextUtils.isEmpty(lastName)) firstName else "$firstName $lastName"

    /**
     * role.roleName is a non-null String, so this is the role name whenever a role is set, and the
     * email otherwise.
     */
    fun getRoleOrEmail() = role?.roleName ?: email

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // The !! on userUid, firstName and email throws a NullPointerException if the parcel
            // holds null at those positions.
            override fun createFromParcel(source: Parcel): User {
                val userUid = source.readString()!!
                val firstName = source.readString()!!
                val lastName = source.readString()
                val email = source.readString()!!
                val profilePicture = source.readString()
                val homePhoneNumber = source.readString()
                val workPhoneNumber = source.readString()
                val designation = source.readString()
                val empCode = source.readString()
                // A marker of 0 means null; any other value makes the next bytes be read as a
                // UserAccessRole.
                val accessRole =
                    if (source.readInt() == 0) null else UserAccessRole.CREATOR.createFromParcel(
                        source
                    )
                // After the marker comes the count and then that many skills; a count of 0 gives
                // an empty list rather than null.
                val skills = if (source.readInt() == 0) null else {
                    val N1 = source.readInt()
                    ArrayList<UserSkillSet>(N1).apply {
                        for (i in 0 until N1) {
                            this.add(UserSkillSet.CREATOR.createFromParcel(source))
                        }
                    }
                }
                val role =
                    if (source.readInt() == 0) null else app.user.UserRole.CREATOR.createFromParcel(
                        source
                    )
                // Any nonzero int counts as selected.
                val isSelected = source.readInt() != 0
                return User(
                    userUid,
                    firstName,
                    lastName,
                    email,
                    profilePicture,
                    homePhoneNumber,
                    workPhoneNumber,
                    designation,
                    empCode,
                    accessRole,
                    skills,
                    role,
                    isSelected
                )
            }

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * with(dest) sends every write to dest, and the order below must match createFromParcel field
     * for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userUid)
        writeString(firstName)
        writeString(lastName)
        writeString(email)
        writeString(profilePicture)
        writeString(homePhoneNumber)
        writeString(workPhoneNumber)
        writeString(designation)
        writeString(empCode)
        // accessRole is a val, so it is smart-cast to non-null in the else branch.
        if (accessRole == null) {
            writeInt(0)
        } else {
            writeInt(1)
            accessRole.writeToParcel(this, flags)
        }
        // For two skills this writes 1, then 2, then each skill's own fields in list order.
        if (skills == null) {
            writeInt(0)
        } else {
            writeInt(1)
            val N1 = skills.size
            writeInt(N1)
            skills.forEach {
                it.writeToParcel(this, flags)
            }
        }

        if (role == null) {
            writeInt(0)
        } else {
            writeInt(1)
            role.writeToParcel(this, flags)
        }
        writeInt(if (isSelected) 1 else 0)
    }
}
