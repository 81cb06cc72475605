/*
 * Represents a product chosen for a cart or order, with its price, chosen and available quantity,
 * location and optional group, and moves it between Android components as a Parcelable.
 * matchesProduct decides whether two selections are the same line. The parcel constructor must
 * read every field in the order writeToParcel writes them, with int markers placed before the
 * nullable numbers and before the location list.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable

data class SelectedProduct(
    val isAvailable: Boolean,
    var price: Double?,
    val productId: String,
    val productName: String,
    val productUid: String,
    val productPrice: Double?,
    val productImage: String?,
    val productDescription: String?,
    var quantity: Double,
    val availableQuantity: Double,
    val isCustomProduct: Boolean = false,
    val productType: String? = null,
    var locationName: String? = null,
    var locationUid: String? = null,
    var uom: String? = null,
    var selectedLocations: ArrayList<CartLocationQuantity>? = null,
    val groupId: String?
) : Parcelable {

    /**
     * Two custom products match on productName plus productId, where the ids are either both blank
     * or equal. Otherwise the first non-blank identifier of otherProduct is compared, checked as
     * uid, then id, then name, together with locationUid, so the same product at two locations
     * does not match. Example: if the other uid is blank and its id is "A" at the same location,
     * the result is productId equality; if all three are blank, the result is false.
     */
    fun matchesProduct(otherProduct: SelectedProduct): Boolean {
        if (isCustomProduct && otherProduct.isCustomProduct) {
            return ((otherProduct.productId.isBlank() && productId.isBlank())  ||
                    otherProduct.productId == productId)
                    && otherProduct.productName == productName
        } else if (otherProduct.productUid.isNotBlank()) {
            return otherProduct.productUid == productUid && locationUid == otherProduct.locationUid
        } else if (otherProduct.productId.isNotBlank()) {
            return otherProduct.productId == productId && locationUid == otherProduct.locationUid
        } else if (otherProduct.productName.isNotBlank()) {
            return otherProduct.productName == productName && locationUid == otherProduct.locationUid
        }

        return false
    }

    /**
     * The !! reads hold because writeToParcel writes productId, productName and productUid from
     * non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when {
            // A 0 marker means the list was null. Otherwise a size follows, and a size of 0 yields
            // an empty list because 1..0 is an empty range.
            parcel.readInt() == 0 -> null
            else -> {
                val arrayListSize = parcel.readInt()
                mutableListOf<CartLocationQuantity>().also { list ->
                    for (i in 1..arrayListSize) {
                        // Each entry is read with CartLocationQuantity's own creator, which
                        // consumes exactly what its writeToParcel wrote at the matching position.
                        list.add(CartLocationQuantity.createFromParcel(parcel))
                    }
                } as ArrayList<CartLocationQuantity>
            }
        },
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(if (isAvailable) 1 else 0)
        val price = this.price
        if (price != null) {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productUid)
        if (productPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(productPrice)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(productImage)
        parcel.writeString(productDescription)
        parcel.writeDouble(quantity)
        parcel.writeDouble(availableQuantity)
        parcel.writeInt(if (isCustomProduct) 1 else 0)
        parcel.writeString(productType)
        parcel.writeString(locationName)
        parcel.writeString(locationUid)
        parcel.writeString(uom)
        // Writes the null marker, then the size and each entry, matching the when block in the
        // parcel constructor.
        if (selectedLocations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedLocations!!.size)
            for (item in selectedLocations!!) {
                item.writeToParcel(parcel, flag)
            }
        }
        // groupId is written last because the constructor reads it last; a new field added
        // anywhere must take the same position in both.
        parcel.writeString(groupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedProduct> {
        /** The number of the constructor's fields, in parcel order. */
        const val FIELD_COUNT = 17

        override fun createFromParcel(parcel: Parcel): SelectedProduct {
            return SelectedProduct(parcel)
        }

        override fun newArray(size: Int): Array<SelectedProduct?> {
            return arrayOfNulls(size)
        }
    }
}
