/*
 * Records how much of a product is held at one location, with an optional minimum quantity and
 * serial numbers. It is parcelled as one block inside Product's location list. writeToParcel nests
 * the ProductLocation first, then the numbers and the string list, and the creator reads them back
 * in that same order.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductLocationAvailability(
    @field:SerializedName("location") val location: ProductLocation,
    @field:SerializedName("quantity") val quantity: Double,
    @field:SerializedName("min_quantity") val minQuantity: Double?,
    @field:SerializedName("serial_nos") val serialNos: List<String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This is a final class, so exact type checking is "correct".
        if (javaClass != other?.javaClass) return false

        other as ProductLocationAvailability

        // location is compared with ProductLocation.equals, which ignores isDefault, and serialNos
        // compares list contents element by element in order.
        if (location != other.location) return false
        if (quantity != other.quantity) return false
        if (minQuantity != other.minQuantity) return false
        if (serialNos != other.serialNos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + (minQuantity?.hashCode() ?: 0)
        result = 31 * result + (serialNos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductLocationAvailability(location=$location, quantity=$quantity, minQuantity=$minQuantity, serialNos=$serialNos)"
    }

    /**
     * minQuantity follows the 0/1 flag scheme. serialNos needs no flag, because writeStringList
     * records a null list itself and createStringArrayList returns null for it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        location.writeToParcel(out, flags)
        out.writeDouble(quantity)
        minQuantity.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(it)
            }
        }
        out.writeStringList(serialNos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductLocationAvailability> = ProductLocationAvailabilityCreator()

        private class ProductLocationAvailabilityCreator :
            Parcelable.Creator<ProductLocationAvailability> {

            // The nested location is read first because writeToParcel wrote it first; reading the
            // quantity before it would misalign every later value.
            override fun createFromParcel(parcel: Parcel): ProductLocationAvailability {
                return (ProductLocationAvailability(
                    location = ProductLocation.CREATOR.createFromParcel(parcel),
                    quantity = parcel.readDouble(),
                    minQuantity = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    serialNos = parcel.createStringArrayList()
                ))
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductLocationAvailability?>(size)
        }
    }
}
