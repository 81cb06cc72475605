/*
 * Holds a postal address with optional geo coordinates, parsed from JSON by Gson keys. Its fields
 * are parcelled in a fixed order that createFromParcel mirrors, and getFullAddress joins the
 * non-blank parts into a multi-line display string.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrganizationAddress(
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("landmark")
    val landmark: String?,
    @SerializedName("zip_code")
    val zipCode: String?,
    @SerializedName("geo_cordinates")
    val geoCordinates: List<Double>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationAddress> = object : Parcelable.Creator<OrganizationAddress> {
            override fun createFromParcel(parcel: Parcel): OrganizationAddress {
                return OrganizationAddress (
                    city = parcel.readString(),
                    state = parcel.readString(),
                    street = parcel.readString(),
                    country = parcel.readString(),
                    landmark = parcel.readString(),
                    zipCode = parcel.readString(),
                    geoCordinates = if (parcel.readInt() == 0) null else {
                        // After a flag of 1, the next int is the list size and that many doubles
                        // follow, so 1, 2, 18.5, 73.8 becomes [18.5, 73.8].
                        List(parcel.readInt()) {
                            parcel.readDouble()
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<OrganizationAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, index: Int) {
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(street)
        parcel.writeString(country)
        parcel.writeString(landmark)
        parcel.writeString(zipCode)
        // Writes 0 for a null list; otherwise writes 1, the size, then each double. An empty list
        // is written as 1, 0.
        if (geoCordinates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(geoCordinates.size)
            geoCordinates.forEach {
                parcel.writeDouble(it)
            }
        }
    }
    /**
     * Null or blank parts are skipped. Street and landmark each end their own line, while city,
     * state and country share one line with ", " after each, and zipCode comes last. For street MG
     * Road, city Pune and zipCode 411001, the text is "MG Road,", a newline, "Pune, ", a newline,
     * then "411001". With every part blank, the result is an empty string.
     */
    fun getFullAddress(): String {
        val addressBuilder = StringBuilder()

        if (!street.isNullOrBlank()) {
            addressBuilder.append(street).append(",\n")
        }
        if (!landmark.isNullOrBlank()) {
            addressBuilder.append(landmark).append(",\n")
        }
        if (!city.isNullOrBlank()) {
            addressBuilder.append(city).append(", ")
        }
        if (!state.isNullOrBlank()) {
            addressBuilder.append(state).append(", ")
        }
        if (!country.isNullOrBlank()) {
            addressBuilder.append(country).append(", ")
        }
        // Line break after the city/state/country line when any of them is present
        when {
            // Only the first matching branch runs, so at most one newline is added however many of
            // the three are present.
            !city.isNullOrBlank() -> addressBuilder.append("\n")
            !state.isNullOrBlank() -> addressBuilder.append("\n")
            !country.isNullOrBlank() -> addressBuilder.append("\n")
        }
        if (!zipCode.isNullOrBlank()) {
            addressBuilder.append(zipCode)
        }
        return addressBuilder.toString()
    }

}
