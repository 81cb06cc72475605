/*
 * Holds one address with contact details, mapped to JSON keys by Gson annotations and passed
 * between Android components as a Parcelable. The comparison helpers treat null and blank strings
 * as equal. fillMissing writes caller defaults into blank contact fields in place. toRequest
 * copies the serialized fields into an AddressRequest. writeToParcel and CREATOR must stay in
 * step, because the parcel holds values by position only.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import app.model.request.AddressRequest
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * The data-class equals, hashCode and copy cover only these twelve constructor properties, so
 * synced and validated never affect equality.
 */
data class Address2(
    @SerializedName("city")
    var city: String?,
    @SerializedName("state")
    var state: String?,
    @SerializedName("street")
    var street: String?,
    @SerializedName("landmark")
    var landmark: String?,
    @SerializedName("zip_code")
    var zipCode: String?,
    @SerializedName("geo_cordinates")
    var coordinates: List<Double>?,
    @SerializedName("label")
    var label: String?,
    @SerializedName("is_primary")
    var primary: Boolean?,
    @SerializedName("first_name")
    var firstName: String?,
    @SerializedName("last_name")
    var lastName: String?,
    @SerializedName("phone_number")
    var phoneNumber: String?,
    @SerializedName("email")
    var email: String?
) : Parcelable {

    /**
     * Gson skips transient fields by default, and writeToParcel does not write this one, so an
     * unparceled copy starts as false.
     */
    @Transient
    var synced: Boolean = false

    /**
     * Like synced, this is left out of JSON, parcels and data-class equality.
     */
    @Transient
    var validated: Boolean = false

    // True when at least one of the contact fields is filled in.
    val isIncomplete: Boolean
        get() = (firstName.isNullOrBlank() && lastName.isNullOrBlank() &&
                phoneNumber.isNullOrBlank() && email.isNullOrBlank()).not()

    /**
     * Treats null, "" and whitespace-only text as the same, so the matchers accept null on one
     * side and "  " on the other.
     */
    private fun bothBlank(first: String?, second: String?): Boolean {
        return first.isNullOrBlank() && second.isNullOrBlank()
    }

    /**
     * A field matches when the values are equal or both are null or blank, so null and "" count as
     * the same. Comparison is case-sensitive. Coordinates, label and primary are ignored.
     */
    fun matchesAllFields(otherAddress: Address2): Boolean {
        // String?.equals accepts a null receiver, so null equals null and null does not equal "x".
        // bothBlank then covers pairs such as null and "".
        return (city.equals(otherAddress.city) || bothBlank(city, otherAddress.city)) &&
                (state.equals(otherAddress.state) || bothBlank(state, otherAddress.state)) &&
                (street.equals(otherAddress.street) || bothBlank(street, otherAddress.street)) &&
                (landmark.equals(otherAddress.landmark) || bothBlank(landmark, otherAddress.landmark)) &&
                (zipCode.equals(otherAddress.zipCode) || bothBlank(zipCode, otherAddress.zipCode)) &&
                (firstName.equals(otherAddress.firstName) || bothBlank(firstName, otherAddress.firstName)) &&
                (lastName.equals(otherAddress.lastName) || bothBlank(lastName, otherAddress.lastName)) &&
                (email.equals(otherAddress.email) || bothBlank(email, otherAddress.email)) &&
                (phoneNumber.equals(otherAddress.phoneNumber) || bothBlank(phoneNumber, otherAddress.phoneNumber))
    }

    /**
     * Uses the matchesAllFields rule on the five location fields only, so two addresses with
     * different recipients at the same place still match.
     */
    fun matchesLocation(otherAddress: Address2): Boolean {
        return (city.equals(otherAddress.city) || bothBlank(city, otherAddress.city)) &&
                (state.equals(otherAddress.state) || bothBlank(state, otherAddress.state)) &&
                (street.equals(otherAddress.street) || bothBlank(street, otherAddress.street)) &&
                (landmark.equals(otherAddress.landmark) || bothBlank(landmark, otherAddress.landmark)) &&
                (zipCode.equals(otherAddress.zipCode) || bothBlank(zipCode, otherAddress.zipCode))
    }

    /**
     * Changes this instance and returns it for chaining.
     */
    fun fillMissing(
        defaultFirstName: String?,
        defaultLastName: String?,
        defaultEmail: String?,
        contactNo: CustomerContactNo?
    ): Address2 {
        // The last name is replaced together with the first name, even when it was set. When
        // firstName is present, lastName is kept even if it is blank.
        if (firstName.isNullOrBlank()) {
            firstName = defaultFirstName
            lastName = defaultLastName
        }
        if (email.isNullOrBlank()) {
            email = defaultEmail
        }
        // The number is taken from mobile, then home, then work. With mobile blank and home "555",
        // the result is "555". If contactNo is null, phoneNumber stays null.
        if (phoneNumber.isNullOrBlank()) {
            phoneNumber = if (contactNo?.mobile.isNullOrBlank().not()) {
                contactNo?.mobile
            } else if (contactNo?.home.isNullOrBlank().not()) {
                contactNo?.home
            } else {
                contactNo?.work
            }
        }
        return this
    }

    /**
     * When lastName is blank this returns firstName alone. Otherwise it joins the two with one
     * space, so "Ann" and "Lee" give "Ann Lee".
     */
    val fullName: String?
        get() = if (lastName.isNullOrBlank()) firstName else "$firstName $lastName"


    /**
     * Each non-empty part is followed by ", ", except zipCode. Street "1 Main St", city
     * "Springfield" and zip "12345" give "1 Main St, Springfield, 12345". Whitespace-only parts
     * are kept here, unlike in toMultilineString.
     */
    fun toDisplayLine(): String {
        val builder = StringBuilder()
        if (street.isNullOrEmpty().not()) builder.append(street).append(", ")
        if (landmark.isNullOrEmpty().not()) builder.append(landmark).append(", ")
        if (city.isNullOrEmpty().not()) builder.append(city).append(", ")
        if (state.isNullOrEmpty().not()) builder.append(state).append(", ")
        if (zipCode.isNullOrEmpty().not()) builder.append(zipCode)
        return builder.toString()
    }

    /**
     * Street and landmark each end their line with ",\n". City, state and zip share the last line,
     * and whitespace-only parts are skipped.
     */
    fun toMultilineString(): String {
        val builder = java.lang.StringBuilder()
        if (street.isNullOrBlank().not()) builder.append(street).append(",\n")
        if (landmark.isNullOrBlank().not()) builder.append(landmark).append(",\n")
        if (city.isNullOrBlank().not()) builder.append(city).append(", ")
        if (state.isNullOrBlank().not()) builder.append(state).append(", ")
        if (zipCode.isNullOrBlank().not()) builder.append(zipCode)
        return builder.toString()
    }

    override fun describeContents(): Int = 0

    /**
     * Requires equal full names and equal emails, with two blank emails counted as equal, and then
     * checks the phone number.
     */
    fun matchesCustomer(customer: Customer): Boolean {
        if (customer.getFullName() == fullName &&
            (email.isNullOrBlank() && customer.customerEmail.isNullOrBlank() || customer.customerEmail == email)
        ) {
            // A non-blank phone must equal the customer's home number exactly; mobile and work
            // numbers are not checked.
            if (phoneNumber.isNullOrBlank().not()) {
                if (customer.customerContactNo?.home == phoneNumber)
                    return true
            }
            // Also true when both phones are blank or the customer has no contact record.
            if (phoneNumber.isNullOrBlank() && customer.customerContactNo?.home.isNullOrBlank())
                return true
        }
        return false
    }

    fun toRequest(): AddressRequest {
        return AddressRequest(
            city = city,
            state = state,
            street = street,
            landmark = landmark,
            zipCode = zipCode,
            coordinates = coordinates,
            label = label,
            isPrimary = primary,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            email = email,
        )
    }

    /**
     * The write order must match createFromParcel exactly. Nullable coordinates and primary are
     * preceded by a 1/0 presence flag, so [12.9, 77.6] is written as 1, 2, 12.9, 77.6.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(city)
        writeString(state)
        writeString(street)
        writeString(landmark)
        writeString(zipCode)
        // The !! is needed because coordinates is a mutable property, so Kotlin does not
        // smart-cast it after the null check.
        if (coordinates != null) {
            writeInt(1)
            writeInt(coordinates!!.size)
            coordinates!!.forEach {
                writeDouble(it)
            }
        } else {
            writeInt(0)
        }
        writeString(label)
        // When primary is present it takes two ints: true is written as 1, 1 and false as 1, 0.
        // Null is written as a single 0.
        if (primary != null) {
            writeInt(1)
            writeInt(if (primary!!) 1 else 0)
        } else {
            writeInt(0)
        }
        writeString(firstName)
        writeString(lastName)
        writeString(phoneNumber)
        writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address2> = object : Parcelable.Creator<Address2> {
            // Reads fields in the order writeToParcel writes them, with a presence flag read
            // before coordinates and before primary.
            override fun createFromParcel(parcel: Parcel): Address2 = Address2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                if (parcel.readInt() == 0) {
                    // A 0 flag means the coordinates were null when written, so no size or values
                    // follow.
                    null
                } else {
                    // The size is read first so that exactly that many doubles are consumed, which
                    // leaves the parcel positioned at label.
                    val size = parcel.readInt()
                    ArrayList<Double>(size).apply {
                        repeat(size) { add(parcel.readDouble()) }
                    }
                },

                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,

                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Address2?> = arrayOfNulls(size)
        }

        /**
         * Delegates to CREATOR so callers can unparcel through the companion object.
         */
        fun createFromParcel(parcel: Parcel): Address2 = CREATOR.createFromParcel(parcel)
    }
}
