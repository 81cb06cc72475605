/*
 * Describes a property with a required address, parsed by Gson and passed between components as a
 * Parcelable. The address is written inline with no presence flag, so it must never be null, and
 * Address2.CREATOR always reads it back at that position.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import com.google.gson.annotations.SerializedName

data class Property2(
    @SerializedName("property_uid")
    val propertyUid: String,
    @SerializedName("property_name")
    val propertyName: String,
    @SerializedName("property_address")
    val propertyAddress: Address2,
    @SerializedName("property_image")
    val propertyImage: String?,
    @SerializedName("is_active")
    val isActive: Boolean?
)  : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(propertyUid)
        parcel.writeString(propertyName)
        propertyAddress.writeToParcel(parcel, i)
        parcel.writeString(propertyImage)
        // Presence flag, followed by the value only when present
        if (isActive == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(isActive) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Property2?> = object : Parcelable.Creator<Property2?> {
            override fun createFromParcel(parcel: Parcel): Property2 {
                // uid and name are asserted non-null with !!. isActive decodes as follows: 0 gives
                // null, 1 then 1 gives true, and 1 then 0 gives false. The second int is read only
                // when the flag is nonzero.
                return Property2(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Address2.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if(parcel.readInt() == 0 ) null else parcel.readInt() != 0
                )
            }

            override fun newArray(i: Int): Array<Property2?> {
                return arrayOfNulls(i)
            }
        }
    }
}
