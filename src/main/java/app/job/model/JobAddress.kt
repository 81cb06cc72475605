/*
 * Describes a job address with contact details and optional coordinates, and passes it between
 * Android components as a Parcelable. writeToParcel and AddressCreator.createFromParcel must
 * handle the same fields in the same order. The nullable coordinate list and the nullable
 * isPrimary are each preceded by an int presence marker. Changing one side without the other
 * shifts every later field. formatAddress and getFullName build display text from the nullable
 * parts.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable

data class JobAddress(
        val city: String?,
        val state: String?,
        val street: String?,
        val landmark: String?,
        val zipCode: String?,
        val geoCoordinates: List<Double>?,
        val label: String?,
        val isPrimary: Boolean?,
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String?,
        val email: String?,
        val isPropertyAddress: Boolean
) : Parcelable {

    companion object {
        /**
         * A Parcelable.Creator that can compose a JobAddress object out of a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JobAddress> = AddressCreator()
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NewJobAddress(city=$city, " +
                "state=$state, " +
                "street=$street, " +
                "landmark=$landmark, " +
                "zipCode=$zipCode, " +
                "geoCordinates=$geoCoordinates, " +
                "label=$label, " +
                "isPrimary=$isPrimary, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "phoneNumber=$phoneNumber, " +
                "email=$email, " +
                "isPropertyAddress=$isPropertyAddress)"
    }

    /**
     * Convert this address to a human readable sentence
     * @return A string with comma separated address attributes
     */
    fun formatAddress(): String {
        // Skips null or empty parts and follows each part except zipCode with ", ". So street "1
        // Main St" and city "Springfield" with no state or zipCode give "1 Main St, Springfield,
        // ". All parts missing give "".
        val addressBuilder = StringBuilder()
        if (!street.isNullOrEmpty()) {
            addressBuilder.append("$street, ")
        }
        if (!landmark.isNullOrEmpty()) {
            addressBuilder.append("$landmark, ")
        }
        if (!city.isNullOrEmpty()) {
            addressBuilder.append("$city, ")
        }
        if (!state.isNullOrEmpty()) {
            addressBuilder.append("$state, ")
        }
        if (!zipCode.isNullOrEmpty()) {
            addressBuilder.append(zipCode)
        }
        return addressBuilder.toString()
    }

    /**
     * Gets the fullName of this address i.e the [firstName] and [lastName]
     * @return fullName of this address
     */
    fun getFullName(): String? {
        // Uses isNullOrBlank, so a lastName of spaces returns firstName as it is, which may itself
        // be null.
        return if (lastName.isNullOrBlank()) firstName else "$firstName $lastName"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(street)
        dest.writeString(landmark)
        dest.writeString(zipCode)

        // Marker 0 means null; otherwise marker 1, then the size, then each double. [12.5, 77.1]
        // is written as 1, 2, 12.5, 77.1.
        if (geoCoordinates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(geoCoordinates.size)
            geoCoordinates.forEach {
                dest.writeDouble(it)
            }
        }
        dest.writeString(label)
        // Encodes three states: 0 for null, or 1 followed by 1 for true and 0 for false.
        if (isPrimary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPrimary) 1 else 0)
        }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        // Non-null, so it is written as a bare 1 or 0 with no presence marker.
        dest.writeInt(if (isPropertyAddress) 1 else 0)
    }


    /**
     * A Creator implementation that composes JobAddress objects out of a parcel.
     */
    private class AddressCreator : Parcelable.Creator<JobAddress> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them.
         */
        override fun createFromParcel(source: Parcel): JobAddress {
            val city = source.readString()
            val state = source.readString()
            val street = source.readString()
            val landmark = source.readString()
            val zipCode = source.readString()
            val isGeoCoordinatePresent = source.readInt()
            // Reads the count only after a non-zero marker, then that many doubles, sizing the
            // list up front.
            val geoCoordinates: ArrayList<Double>? = if (isGeoCoordinatePresent == 0) null else {
                val geoCoordinateSize = source.readInt()
                val geoCoordinatesList = ArrayList<Double>(geoCoordinateSize)
                for (i in 0 until geoCoordinateSize) {
                    geoCoordinatesList.add(source.readDouble())
                }
                geoCoordinatesList
            }
            val label = source.readString()
            val isPrimaryNullChecker = source.readInt()
            // A non-zero second int decodes as true.
            val isPrimary: Boolean? = if (isPrimaryNullChecker == 0) null else source.readInt() != 0
            val firstName = source.readString()
            val lastName = source.readString()
            val phoneNumber = source.readString()
            val email = source.readString()
            val isPropertyAddress = source.readInt() != 0
            return JobAddress(city, state, street, landmark, zipCode, geoCoordinates, label, isPrimary,
                    firstName, lastName, phoneNumber, email, isPropertyAddress)
        }

        /**
         * Android uses this to allocate typed arrays when unparceling collections of JobAddress.
         */
        override fun newArray(size: Int): Array<JobAddress?> {
            return arrayOfNulls(size)
        }
    }

}
