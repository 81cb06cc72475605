/*
 * JSON model of a property an asset belongs to, also flattened into an Android Parcel in a fixed
 * field order that CREATOR reads back the same way.
 */
package app.remote

import android.os.Parcel
import android.os.Parcelable
import app.address.Address2
import com.google.gson.annotations.SerializedName

data class AssetProperty(
    @SerializedName("property_uid")
    val uid: String,
    @SerializedName("property_name")
    val name: String,
    @SerializedName("property_image")
    val image: String?,
    @SerializedName("property_address")
    val address: Address2?,
    @SerializedName("is_active")
    val isActive: Boolean?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(name)
        out.writeString(image)
        // Nullable values are preceded by a 0/1 presence flag
        if (address == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            address.writeToParcel(out, flags)
        }
        // A nullable Boolean takes two ints: null writes [0], true writes [1, 1], and false writes
        // [1, 0].
        if (isActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isActive) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AssetProperty> =
            object : Parcelable.Creator<AssetProperty> {
                override fun createFromParcel(parcel: Parcel): AssetProperty {
                    // Mirrors writeToParcel: three strings, then the address flag and body, then
                    // the isActive flag and value. uid and name are never written as null, so !!
                    // holds.
                    return AssetProperty(
                        uid = parcel.readString()!!,
                        name = parcel.readString()!!,
                        image = parcel.readString(),
                        address = if (parcel.readInt() == 0) null else Address2.CREATOR.createFromParcel(parcel),
                        isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )
                }

                // Returns a null-filled array of the requested size for the framework to fill.
                override fun newArray(size: Int): Array<AssetProperty?> = arrayOfNulls(size)
            }
    }
}
