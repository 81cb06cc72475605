/*
 * Describes an organization that Gson parses and makes it Parcelable. The writer emits isActive as
 * an int, then the address behind a presence flag, then the name, uid and logo. CREATOR reads them
 * back in the same order and hands the address to OrganizationAddress's own writeToParcel and
 * CREATOR, so the two layouts stay paired.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.master.OrganizationAddress
import com.google.gson.annotations.SerializedName

data class Organization(
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("organization_address")
    val organizationAddress: OrganizationAddress?,
    @SerializedName("organization_name")
    val organizationName: String,
    @SerializedName("organization_uid")
    val organizationUid: String,
    @SerializedName("organization_logo")
    val organizationLogo:String?
) : Parcelable {
    /** The organization's uid, as most screens call it. */
    val uid: String
        get() = organizationUid

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (isActive) 1 else 0)
        // Presence flag, then the address itself
        if (organizationAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            organizationAddress.writeToParcel(parcel, i)
        }
        parcel.writeString(organizationName)
        parcel.writeString(organizationUid)
        parcel.writeString(organizationLogo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Organization?> = object : Parcelable.Creator<Organization?> {
            override fun createFromParcel(parcel: Parcel): Organization {
                // Any nonzero int counts as active, although the writer only produces 1 or 0.
                val isActive = parcel.readInt() != 0
                var companionDetail: OrganizationAddress? = null
                if (parcel.readInt() != 0) {
                    companionDetail = OrganizationAddress.CREATOR.createFromParcel(parcel)
                }
                // Name and uid are asserted non-null with !!, so a parcel with null in either
                // position throws instead of building an Organization.
                return Organization(
                    isActive, companionDetail,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(i: Int): Array<Organization?> {
                return arrayOfNulls(i)
            }
        }
    }
}
