/*
 * Carries one location's share of a product's quantity between Android components as a Parcelable.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable

/**
 * How much of a selected product is taken from one stock location.
 */
data class CartLocationQuantity(
    val locationName: String,
    val locationUid: String,
    var quantity: Double
) : Parcelable {

    /**
     * Writes name, uid and quantity in the order createFromParcel reads them, so changing one side
     * alone misreads the parcel; the !! there throws if either string reads back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationName)
        parcel.writeString(locationUid)
        parcel.writeDouble(quantity)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CartLocationQuantity> {
        override fun createFromParcel(parcel: Parcel): CartLocationQuantity =
            CartLocationQuantity(parcel.readString()!!, parcel.readString()!!, parcel.readDouble())

        override fun newArray(size: Int): Array<CartLocationQuantity?> = arrayOfNulls(size)
    }
}
