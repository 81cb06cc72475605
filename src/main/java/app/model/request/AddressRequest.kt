/*
 * Holds an address payload whose fields Gson maps to snake_case JSON keys through the
 * SerializedName annotations, and lets the same object cross Android component boundaries as a
 * Parcelable. writeToParcel lays the fields out in a fixed sequence and the private creator reads
 * them back in exactly that sequence, so both must change together when a field is added, removed
 * or reordered.
 */
package app.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AddressRequest(
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("street")
    var street: String? = null,
    @SerializedName("landmark")
    var landmark: String? = null,
    @SerializedName("zip_code")
    var zipCode: String? = null,
    @SerializedName("geo_cordinates")
    var coordinates: List<Double>? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("is_primary")
    var isPrimary: Boolean? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("email")
    var email: String? = null,
) : Parcelable {
    /**
     * Strings go through writeString, which accepts null, so only the list and the Boolean need
     * the flag scheme below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(state)
        out.writeString(street)
        out.writeString(landmark)
        out.writeString(zipCode)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val coordinateList = coordinates
        if (coordinateList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count follows the flag so the reader knows how many doubles to take; for
            // example [12.5, 77.6] is written as 1, 2, 12.5, 77.6, while null is a single 0.
            out.writeInt(coordinateList.size)
            for (coordinate in coordinateList) {
                out.writeDouble(coordinate)
            }
        }
        out.writeString(label)
        val primary = isPrimary
        if (primary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // false is written as 1 then 0, so the reader can tell it apart from null, which is a
            // lone 0.
            out.writeInt(if (primary) 1 else 0)
        }
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(phoneNumber)
        out.writeString(email)
    }

    override fun describeContents(): Int = 0

    private class AddressRequestCreator : Parcelable.Creator<AddressRequest> {
        override fun createFromParcel(parcel: Parcel): AddressRequest = with(parcel) {
            // Arguments are evaluated top to bottom, so each presence flag is read before the
            // count or value that follows it.
            return AddressRequest(
                city = readString(),
                state = readString(),
                street = readString(),
                landmark = readString(),
                zipCode = readString(),
                coordinates = if (readInt() == 0)
                    null else (0..<readInt()).map {
                    readDouble()
                } as ArrayList<Double>,
                label = readString(),
                isPrimary = if (readInt() == 0) null else readInt() != 0,
                firstName = readString(),
                lastName = readString(),
                phoneNumber = readString(),
                email = readString(),
            )
        }

        override fun newArray(size: Int): Array<AddressRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressRequest> = AddressRequestCreator()
    }
}
