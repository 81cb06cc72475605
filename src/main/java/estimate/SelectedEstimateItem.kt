/*
 * Represents one editable line of an estimate, holding product, pricing, tax, discount, location
 * and group data, and flattens it into a Parcel by hand. writeToParcel and
 * SelectedEstimateItemCreator must agree on field order, and each nullable non-string field is
 * preceded by an int flag. List extensions add or merge items keyed by productUid while items are
 * collected, and toLineItemRequests maps the finished list to request objects.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import app.estimate.EstimateLineItemRequest
import app.inventory.Product
import kotlinx.parcelize.parcelableCreator

/**
 * Most fields are var so an item can be edited in place; brand and specification are fixed once
 * the item is built.
 */
data class SelectedEstimateItem(
    var productUid: String?,
    var name: String,
    var quantity: Double,
    var unitPrice: Double,
    var description: String?,
    var productId: String?,
    var image: String?,
    var hasCustomTax: Boolean? = null,
    var tax: CustomLineItemTax? = null,
    var discountType: String? = "FIXED",
    var discount: Double? = 0.0,
    var locationUid: String? = null,
    var locationName: String? = null,
    var product: Product? = null,
    val brand: String? = null,
    val specification: String? = null,
    var groupId: String? = null,
    var purchasePrice: Double? = null,
    var uom: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = SelectedEstimateItemCreator()
    }

    class SelectedEstimateItemCreator : Parcelable.Creator<SelectedEstimateItem> {
        /**
         * Reads fields in writeToParcel's order. Each nullable Boolean, Double or nested object is
         * read only when its flag int is nonzero, which keeps the later fields aligned. A null
         * name throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): SelectedEstimateItem {
            return SelectedEstimateItem(
            productUid = parcel.readString(),
            name = parcel.readString()!!,
            quantity = parcel.readDouble(),
            unitPrice = parcel.readDouble(),
            description = parcel.readString(),
            productId = parcel.readString(),
            image = parcel.readString(),
            hasCustomTax = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            tax = if (parcel.readInt() != 0) parcelableCreator<CustomLineItemTax>().createFromParcel(parcel) else null,
            discountType = parcel.readString(),
            discount = if (parcel.readInt() != 0) parcel.readDouble() else null,
            locationUid = parcel.readString(),
            locationName = parcel.readString(),
            product = if (parcel.readInt() != 0) Product.CREATOR.createFromParcel(parcel) else null,
            brand = parcel.readString(),
            specification = parcel.readString(),
            groupId = parcel.readString(),
            purchasePrice = if (parcel.readInt() != 0) parcel.readDouble() else null,
            uom = parcel.readString()
        )
        }

        override fun newArray(size: Int): Array<SelectedEstimateItem?> = arrayOfNulls(size)
    }


    /**
     * Both checks return false when no product is attached, as for items built by toSelectedItem
     * or fromInvoiceItem.
     */
    fun isProductTracked(): Boolean = product?.isParts == true

    fun isProductActive(): Boolean = product?.isProduct == true

    /**
     * PERCENTAGE applies to the line total: unitPrice 20.0, quantity 3.0 and discount 10.0 give
     * 60.0 * 10 / 100 = 6.0. Any other type, null included, returns discount unchanged as a fixed
     * amount, and a null discount gives 0.0.
     */
    fun getDiscountAmount(): Double {
        return discount?.let {
            when (discountType) {
                "PERCENTAGE" -> (unitPrice * quantity) * it / 100
                else -> it
            }
        } ?: 0.0
    }

    fun hasNoProduct(): Boolean {
        return product == null
    }

    override fun describeContents(): Int = 0

    /**
     * Changing the order on this side without changing createFromParcel shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productUid)
        dest.writeString(name)
        dest.writeDouble(quantity)
        dest.writeDouble(unitPrice)
        dest.writeString(description)
        dest.writeString(productId)
        dest.writeString(image)
        // The inner writeInt writes flag 1 before the value, so null is stored as a single 0 and a
        // value as 1 followed by 1 or 0.
        dest.writeInt(when (hasCustomTax) {
            null -> 0
            else -> { dest.writeInt(1); if (hasCustomTax == true) 1 else 0 }
        })
        // Copying the property to a local val lets the null check smart-cast it; discount, product
        // and purchasePrice use the same pattern.
        val tax = this.tax
        if (tax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // CustomLineItemTax is written inline, so createFromParcel must call CustomLineItemTax.CREATOR at this
            // same position.
            tax.writeToParcel(dest, flags)
        }
        dest.writeString(discountType)
        val discount = this.discount
        if (discount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(discount)
        }
        dest.writeString(locationUid)
        dest.writeString(locationName)
        // The nested Product writes itself inline after the flag, and Product.CREATOR reads it
        // back at the same position.
        val product = this.product
        if (product == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            product.writeToParcel(dest, flags)
        }
        dest.writeString(brand)
        dest.writeString(specification)
        dest.writeString(groupId)
        val purchasePrice = this.purchasePrice
        if (purchasePrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(purchasePrice)
        }
        dest.writeString(uom)
        }
}

/**
 * Adds or replaces a selected line item if its quantity is greater than zero. Entries are keyed by
 * productUid; a custom item (no productUid) is added. A zero or negative quantity changes nothing
 * and does not remove an existing entry.
 */
fun MutableList<SelectedEstimateItem>.upsertLineItem(item: SelectedEstimateItem) {
    // A null incoming productUid never matches, so custom items are always appended, even
    // identical ones.
    val index = indexOfFirst { item.productUid != null && it.productUid == item.productUid }
    if (item.quantity > 0) {
        if (index != -1) this[index] = item else add(item)
    }
}

/**
 * Adds a selected line item, or adds its quantity to the entry of the same product (existing 2 plus
 * incoming 3 gives 5): location and group come from the incoming item, every other field is kept.
 */
fun MutableList<SelectedEstimateItem>.mergeLineItem(item: SelectedEstimateItem) {
    val index = indexOfFirst { item.productUid != null && it.productUid == item.productUid }
    if (item.quantity > 0) {
        if (index != -1) {
            // copy keeps the existing entry's price, tax, discount and product; a null location or
            // group on the incoming item clears the existing one.
            this[index] = this[index].copy(
                quantity = item.quantity + this[index].quantity,
                locationUid = item.locationUid,
                locationName = item.locationName,
                groupId = item.groupId
            )
        } else {
            add(item)
        }
    }
}

/**
 * Converts line items into API request format.
 */
fun List<SelectedEstimateItem>.toLineItemRequests(): List<EstimateLineItemRequest> {
    // Maps field for field, renaming groupId to groupUid. Image, product and uom are not part of
    // the request, and discount is sent as stored rather than as getDiscountAmount.
    return map {
        EstimateLineItemRequest(
            description = it.description,
            hasCustomTax = it.hasCustomTax,
            tax = it.tax,
            discountType = it.discountType,
            discount = it.discount,
            name = it.name,
            productUid = it.productUid,
            quantity = it.quantity,
            unitPrice = it.unitPrice,
            productId = it.productId,
            locationUid = it.locationUid,
            locationName = it.locationName,
            brand = it.brand,
            specification = it.specification,
            groupUid = it.groupId,
            purchasePrice = it.purchasePrice
        )
    }
}
