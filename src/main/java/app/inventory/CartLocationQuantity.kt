package app.inventory

import android.os.Parcel
import android.os.Parcelable

/**
 * The quantity of a cart product taken from one stock location. Parcel order is fixed: name, uid,
 * quantity.
 */
data class CartLocationQuantity(
    val locationName: String,
    val locationUid: String,
    var quantity: Double
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeString(locationUid)
        parcel.writeDouble(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartLocationQuantity> {
        override fun createFromParcel(parcel: Parcel): CartLocationQuantity {
            return CartLocationQuantity(parcel)
        }

        override fun newArray(size: Int): Array<CartLocationQuantity?> {
            return arrayOfNulls(size)
        }
    }
}
