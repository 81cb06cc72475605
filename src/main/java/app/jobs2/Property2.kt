package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import com.google.gson.annotations.SerializedName

/**
 * A property as a job or a property list names it: uid, name, image, address and active flag.
 * Parcel order: uid, name, image, address, active flag (-1 null, 0 false, 1 true).
 */
data class Property2(
    @SerializedName("property_uid")
    val propertyUid: String,
    @SerializedName("property_name")
    val propertyName: String?,
    @SerializedName("property_image")
    val propertyImage: String?,
    @SerializedName("property_address")
    val propertyAddress: Address2,
    @SerializedName("is_active")
    val isActive: Boolean?
) : Parcelable {

    /** The same flag as isActive. */
    val active: Boolean?
        get() = isActive

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        Address2.createFromParcel(parcel),
        when (parcel.readInt()) { -1 -> null; 0 -> false; else -> true }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(propertyUid)
        parcel.writeString(propertyName)
        parcel.writeString(propertyImage)
        propertyAddress.writeToParcel(parcel, flags)
        parcel.writeInt(when (isActive) { null -> -1; false -> 0; true -> 1 })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Property2> {
        override fun createFromParcel(parcel: Parcel): Property2 {
            return Property2(parcel)
        }

        override fun newArray(size: Int): Array<Property2?> {
            return arrayOfNulls(size)
        }
    }
}
