/*
 * Models an estimate line item that Gson fills from JSON and that is passed between Android
 * components as a Parcelable. The discount, tax and total getters are worked out from unitPrice,
 * quantity, discount, discountType and the custom tax on every access, and none of them reads the
 * stored total. writeToParcel and createFromParcel must visit the fields in the same order. Each
 * nullable number, boolean or nested object is preceded by an int flag, 0 for null and 1 for
 * present.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class DorvaVanLineItem(
    @SerializedName("product_uid")
    val productUid: String?,
    @SerializedName("_id")
    val _id: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Double,
    @SerializedName("unit_price")
    val unitPrice: Double,
    @SerializedName("has_custom_tax")
    var hasCustomTax: Boolean?,
    @SerializedName("tax")
    val tax: CustomLineItemTax?,
    @SerializedName("discount")
    val discount: Double?,
    @SerializedName("discount_type")
    val discountType: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("total")
    val total: Double,
    @SerializedName("location_uid")
    val locationUid: String?,
    @SerializedName("location_name")
    val locationName: String?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("specification")
    val specification: String?,
    @SerializedName("group_uid")
    val groupId: String?,
    @SerializedName("purchase_price")
    val purchasePrice: Double?,
    @SerializedName("approval_status")
    val approvalStatus: String?,
    @SerializedName("uom")
    val uom: String?,
) : Parcelable {
    /**
     * A PERCENTAGE discount scales with the line subtotal, and any other type is taken as a flat
     * amount. For example, unitPrice 10, quantity 3 and discount 10 gives 30 * 10 / 100 = 3 for
     * PERCENTAGE, or 10 otherwise. A null discount gives 0.0.
     */
    val discountAmount get() = when {
        discount != null -> if (discountType == "PERCENTAGE") unitPrice * quantity  * discount / 100 else discount
        else -> 0.0
    }

    /**
     * Tax is added after the discount, and only when hasCustomTax is exactly true and tax is
     * present. With the numbers above and a taxRate of 5, this is 27 + 1.35 = 28.35; otherwise the
     * result is 27.
     */
    val totalWithTax get() = when {
        hasCustomTax == true && tax != null -> (unitPrice * quantity - discountAmount).let {
            it + (tax!!.taxRate * it / 100)
        }
        else -> unitPrice * quantity - discountAmount
    }

    /**
     * Starts from the undiscounted subtotal and, under the same condition, adds tax to it, so the
     * result includes the subtotal: 30 + 1.5 = 31.5 in the example.
     */
    val taxAmount get() = (quantity * unitPrice).let {
        when {
            hasCustomTax == true && tax != null -> it + (it * tax!!.taxRate / 100)
            else -> it
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productUid)
        out.writeString(_id)
        out.writeString(name)
        out.writeDouble(quantity)
        out.writeDouble(unitPrice)
        // A nullable Boolean takes two ints, the presence flag and then 1 or 0, and
        // createFromParcel reads them back in the same two steps.
        when {
            hasCustomTax == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (hasCustomTax!!) 1 else 0)
            }
        }
        when {
            // The nested tax writes its own fields straight after the flag and is read back
            // through its parcelize creator, so the two layouts must stay in step.
            tax == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                tax!!.writeToParcel(out, flags)
            }
        }
        when {
            discount == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeDouble(discount)
            }
        }
        out.writeString(discountType)
        out.writeString(description)
        out.writeString(productId)
        out.writeString(image)
        out.writeDouble(total)
        out.writeString(locationUid)
        out.writeString(locationName)
        out.writeString(brand)
        out.writeString(specification)
        out.writeString(groupId)
        when {
            purchasePrice == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeDouble(purchasePrice)
            }
        }
        out.writeString(approvalStatus)
        out.writeString(uom)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DorvaVanLineItem> {
            override fun createFromParcel(parcel: Parcel): DorvaVanLineItem {
                // Arguments are positional and read in write order, and name is asserted non-null
                // with !!.
                return DorvaVanLineItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    when {
                        // The second int is read only when the flag is non-zero; reading it
                        // unconditionally would shift every later field.
                        parcel.readInt() == 0 -> null
                        else -> parcel.readInt() != 0
                    },
                    when {
                        parcel.readInt() == 0 -> null
                        else -> parcelableCreator<CustomLineItemTax>().createFromParcel(parcel)
                    },
                    when {
                        parcel.readInt() == 0 -> null
                        else -> parcel.readDouble()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    when {
                        parcel.readInt() == 0 -> null
                        else -> parcel.readDouble()
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DorvaVanLineItem>(size)
        }
    }
}
