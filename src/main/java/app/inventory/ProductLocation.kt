/*
 * Describes a stock location decoded from JSON. ProductLocationAvailability writes and reads it
 * inline inside its own parcel. Four constructor properties travel through the parcel and take
 * part in equals, hashCode and toString, while isDefault is filled only from JSON.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductLocation(
    @field:SerializedName("location_name") val locationName: String,
    @field:SerializedName("location_uid") val locationUid: String,
    @field:SerializedName("location_type") private val locationType: String?,
    @field:SerializedName("is_deleted") val isDeleted: Boolean?
) : Parcelable {
    /** The company's default stock location; set by Gson only, so it is not parcelled. */
    @field:SerializedName("is_default")
    val isDefault: Boolean? = null

    override fun describeContents() = 0

    /**
     * isDefault is left out here, so two locations that differ only in that flag are equal and
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This is a final class, so exact type checking is "correct".
        if (javaClass != other?.javaClass) return false

        other as ProductLocation

        if (locationName != other.locationName) return false
        if (locationUid != other.locationUid) return false
        if (locationType != other.locationType) return false
        if (isDeleted != other.isDeleted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationName.hashCode()
        result = 31 * result + locationUid.hashCode()
        result = 31 * result + (locationType?.hashCode() ?: 0)
        result = 31 * result + (isDeleted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductLocation(locationName=$locationName, locationUid=$locationUid, locationType=$locationType, deleted=$isDeleted)"
    }

    /**
     * isDeleted uses the two-int encoding: 0 for null, otherwise 1 followed by 1 for true or 0 for
     * false. createFromParcel reads the flag before deciding whether to read the value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locationName)
        out.writeString(locationUid)
        out.writeString(locationType)
        isDeleted.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductLocation> = ProductLocationCreator()

        private class ProductLocationCreator : Parcelable.Creator<ProductLocation> {

            // A location rebuilt from a parcel always has isDefault null, whatever the original
            // held.
            override fun createFromParcel(parcel: Parcel): ProductLocation {
                return (ProductLocation(
                    locationName = parcel.readString()!!,
                    locationUid = parcel.readString()!!,
                    locationType = parcel.readString(),
                    isDeleted = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                ))
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductLocation?>(size)
        }
    }
}
