/*
 * Pairs an optional id with a Customer mapped from JSON by Gson, and parcels both in a fixed
 * order: the id string first, then the customer's own parcel data. The creator reads them back in
 * that same order.
 */
package app.property

import android.os.Parcel
import android.os.Parcelable
import app.address.Customer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data class - PropertyCustomer
 */
data class PropertyCustomer(
    @SerializedName("_id")
    val id: String?,
    @Expose @SerializedName("customer")
    val customer: Customer
) : Parcelable {
    private class CustomerCreator : Parcelable.Creator<PropertyCustomer> {
        override fun createFromParcel(parcel: Parcel): PropertyCustomer {
            return PropertyCustomer(
                id = parcel.readString(),
                customer = Customer.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PropertyCustomer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            // Must stay after the id, since the creator reads the id string before handing the
            // parcel to Customer.CREATOR.
            customer.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PropertyCustomer> = CustomerCreator()
    }
}
