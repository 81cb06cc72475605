/*
 * Holds one product's details as named in JSON by its Gson field names, and carries them between
 * Android components through a Parcel. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Nullable numbers, the tax and the list are each preceded by an
 * int marker, 0 for null and 1 for present. CREATOR only delegates to the parcel constructor, so a
 * change to one side of the format needs the same change on the other.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.inventory.ProductLocationAvailability
import com.google.gson.annotations.SerializedName
import estimate.CustomLineItemTax
import kotlinx.parcelize.parcelableCreator

data class JobProductDetail(
    @SerializedName("product_uid") val productUid: String?,
    @SerializedName("quantity") val availableQuantity: Double?,
    @SerializedName("is_available") val isAvailable: Boolean,
    @SerializedName("price") val price: Double?,
    @SerializedName("product_image") val image: String?,
    @SerializedName("product_description") val description: String?,
    @SerializedName("brand") val productBrand: String?,
    @SerializedName("specification") val productSpecification: String?,
    @SerializedName("tax") val tax: CustomLineItemTax?,
    @SerializedName("location_availability") val locationAvailability: List<ProductLocationAvailability>?
) : Parcelable {

    /**
     * Reads each marker before its value: a marker of 0 yields null and consumes nothing more, so
     * a null price takes 4 bytes and a present one 12.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) null else parcel.readDouble()
        },
        parcel.readInt() != 0,
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) null else parcel.readDouble()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) null else parcelableCreator<CustomLineItemTax>().createFromParcel(parcel)
        },
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) {
                null
            } else {
                // Size followed by the items, without per-item null markers
                val size = parcel.readInt()
                // Capacity comes from the written size, so a stored empty list reads back as an
                // empty list, not null.
                val list = ArrayList<ProductLocationAvailability>(size)
                repeat(size) {
                    list.add(ProductLocationAvailability.CREATOR.createFromParcel(parcel))
                }
                list
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, price 12.5 writes int 1 then double 12.5, and a null price writes only int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(productUid)
        if (availableQuantity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(availableQuantity)
        }
        // The Boolean is stored as an int, and the reader turns any non-zero value into true.
        writeInt(if (isAvailable) 1 else 0)
        if (price == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(price)
        }
        writeString(image)
        writeString(description)
        writeString(productBrand)
        writeString(productSpecification)
        if (tax == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The tax is written inline without a class name, so the reader must build it with the
            // CustomLineItemTax creator directly.
            tax.writeToParcel(parcel, flags)
        }
        if (locationAvailability == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count goes before the items because the reader needs it to know how many to
            // read.
            writeInt(locationAvailability.size)
            locationAvailability.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<JobProductDetail> {

        override fun createFromParcel(parcel: Parcel): JobProductDetail {
            return JobProductDetail(parcel)
        }

        override fun newArray(size: Int): Array<JobProductDetail?> {
            return arrayOfNulls(size)
        }
    }
}
