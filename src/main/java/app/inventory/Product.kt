/*
 * Holds one inventory item decoded from JSON and lets it travel between Android components as a
 * Parcelable. The @SerializedName keys map snake_case JSON names onto the properties. Product
 * nests ProductCategory, ProductLocationAvailability, CustomField, ProductFile and
 * CustomLineItemTax values. writeToParcel hands each of them the same Parcel in turn, so the whole
 * tree is flattened into one stream. ProductCreator reads that stream back in exactly the write
 * order, with nullable values carrying a leading 0/1 flag and lists carrying a size before their
 * items.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable
import app.address.CustomField
import com.google.gson.annotations.SerializedName
import estimate.CustomLineItemTax
import kotlinx.parcelize.parcelableCreator

class Product(
    @field:SerializedName("product_name") val productName: String,
    @field:SerializedName("product_uid") val productUid: String,
    @field:SerializedName("created_at") val createdAt: String,
    @field:SerializedName("quantity") val quantity: Double,
    @field:SerializedName("is_available") @get:JvmName("isAvailable") val isAvailable: Boolean,
    @field:SerializedName("product_category") val productCategory: ProductCategory,
    @field:SerializedName("product_id") val productId: String,
    @field:SerializedName("product_image") val productImage: String?,
    @field:SerializedName("price") val price: Double?,
    @field:SerializedName("location_availability") val locationAvailability: List<ProductLocationAvailability>?,
    @field:SerializedName("meta_data") val metaData: List<CustomField>?,
    @field:SerializedName("product_files") val productFiles: List<ProductFile>?,
    @field:SerializedName("product_manual_link") private val productManualLink: String?,
    @field:SerializedName("product_description") val productDescription: String?,
    @field:SerializedName("product_barcode") private val productBarcode: String?,
    @field:SerializedName("product_type") private val _productType: String?,
    @field:SerializedName("brand") val brand: String?,
    @field:SerializedName("specification") val specification: String?,
    @field:SerializedName("has_custom_tax") val hasCustomTax: Boolean?,
    @field:SerializedName("tax") val tax: CustomLineItemTax?,
    @field:SerializedName("purchase_price") val purchasePrice: Double,
    @field:SerializedName("uom") val uom: String?
) : Parcelable {

    // A missing product type is treated as "PRODUCT".
    val productType: String
        get() = _productType ?: "PRODUCT"

    // Compares the defaulted productType, so only an exact, case-sensitive "SERVICE" matches, and
    // a null type gives false.
    @Suppress("unused")
    val isService: Boolean
        get() = productType == "SERVICE"

    // Like isService, this is true only for the exact string "PARTS".
    @Suppress("unused")
    val isParts: Boolean
        get() = productType == "PARTS"

    // Reads the raw field but gives the same answer as productType == "PRODUCT": a null type or
    // "PRODUCT" yields true, and anything else yields false.
    @Suppress("unused")
    val isProduct: Boolean
        get() = _productType == null || _productType == "PRODUCT"

    override fun describeContents() = 0

    // Compares all 22 constructor properties in turn and stops at the first difference. The raw
    // _productType is compared, so a product with a null type and one with an explicit "PRODUCT"
    // are unequal, even though productType reads "PRODUCT" for both.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This is a final class, so exact type checking is "correct".
        if (javaClass != other?.javaClass) return false

        // After the class check this cast cannot fail; it smart-casts other so that its private
        // fields can be read below.
        other as Product

        if (productName != other.productName) return false
        if (productUid != other.productUid) return false
        if (createdAt != other.createdAt) return false
        if (quantity != other.quantity) return false
        if (isAvailable != other.isAvailable) return false
        if (productCategory != other.productCategory) return false
        if (productId != other.productId) return false
        if (productImage != other.productImage) return false
        if (price != other.price) return false
        if (locationAvailability != other.locationAvailability) return false
        if (metaData != other.metaData) return false
        if (productFiles != other.productFiles) return false
        if (productManualLink != other.productManualLink) return false
        if (productDescription != other.productDescription) return false
        if (productBarcode != other.productBarcode) return false
        if (_productType != other._productType) return false
        if (brand != other.brand) return false
        if (specification != other.specification) return false
        if (hasCustomTax != other.hasCustomTax) return false
        if (tax != other.tax) return false
        if (purchasePrice != other.purchasePrice) return false
        if (uom != other.uom) return false

        return true
    }

    // Folds the same 22 properties as equals with the multiply-by-31 scheme, so equal products
    // hash alike. A null adds 0 and Int arithmetic wraps on overflow. For example, field hashes 5
    // and 7 give 31 * 5 + 7 = 162 before the next field is folded in.
    override fun hashCode(): Int {
        var result = productName.hashCode()
        result = 31 * result + productUid.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + productCategory.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + (productImage?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (locationAvailability?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (productFiles?.hashCode() ?: 0)
        result = 31 * result + (productManualLink?.hashCode() ?: 0)
        result = 31 * result + (productDescription?.hashCode() ?: 0)
        result = 31 * result + (productBarcode?.hashCode() ?: 0)
        result = 31 * result + (_productType?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (specification?.hashCode() ?: 0)
        result = 31 * result + (hasCustomTax?.hashCode() ?: 0)
        result = 31 * result + (tax?.hashCode() ?: 0)
        result = 31 * result + purchasePrice.hashCode()
        result = 31 * result + (uom?.hashCode() ?: 0)
        return result
    }

    // Prints every property, including the private barcode, manual link and raw type, and labels
    // isAvailable as "available".
    override fun toString(): String {
        return "Product(productName=$productName, productUid=$productUid, createdAt=$createdAt, quantity=$quantity, available=$isAvailable, productCategory=$productCategory, productId=$productId, productImage=$productImage, price=$price, locationAvailability=$locationAvailability, metaData=$metaData, productFiles=$productFiles, productManualLink=$productManualLink, productDescription=$productDescription, productBarcode=$productBarcode, _productType=$_productType, brand=$brand, specification=$specification, hasCustomTax=$hasCustomTax, tax=$tax, purchasePrice=$purchasePrice, uom=$uom)"
    }

    // Writes the fields in a fixed order that createFromParcel must read back identically. Moving,
    // adding or removing a write without the matching read shifts every later value. Strings go
    // through writeString, which stores null itself, so nullable strings need no flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productName)
        out.writeString(productUid)
        out.writeString(createdAt)
        out.writeDouble(quantity)
        out.writeInt(if (isAvailable) 1 else 0)
        // The category is written inline with no null marker or class header, so the reader calls
        // ProductCategory.CREATOR directly at this same position.
        productCategory.writeToParcel(out, flags)
        out.writeString(productId)
        out.writeString(productImage)
        // A nullable number gets an Int flag first: null writes only 0, while 12.5 writes 1 and
        // then 12.5.
        price.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(it)
            }
        }
        // A list writes its flag, then its size, then each item inline, so a two-entry list writes
        // 1, 2 and then both items' fields. An empty list writes 1, 0 and reads back as an empty
        // list, not null.
        locationAvailability.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(out, flags) }
            }
        }
        metaData.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(out, flags) }
            }
        }
        productFiles.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(out, flags) }
            }
        }
        out.writeString(productManualLink)
        out.writeString(productDescription)
        out.writeString(productBarcode)
        out.writeString(_productType)
        out.writeString(brand)
        out.writeString(specification)
        // A nullable Boolean takes two ints: 0 for null, or 1 followed by 1 or 0 for the value.
        hasCustomTax.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        // The tax object writes itself inline after the flag, and the reader uses the
        // kotlinx.parcelize creator for CustomLineItemTax to read it back.
        tax.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeDouble(purchasePrice)
        out.writeString(uom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = ProductCreator()

        private class ProductCreator : Parcelable.Creator<Product> {

            // Mirrors writeToParcel step by step. Named arguments are evaluated in source order,
            // so each read consumes the next value in the stream.
            override fun createFromParcel(parcel: Parcel): Product {
                // The !! reads throw if null sits at these positions, which writeToParcel does not
                // produce because these properties are non-null.
                return (Product(
                    productName = parcel.readString()!!,
                    productUid = parcel.readString()!!,
                    createdAt = parcel.readString()!!,
                    quantity = parcel.readDouble(),
                    isAvailable = parcel.readInt() != 0,
                    productCategory = ProductCategory.CREATOR.createFromParcel(parcel),
                    productId = parcel.readString()!!,
                    productImage = parcel.readString(),
                    price = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    locationAvailability = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The ArrayList is presized to the count written before the items, then
                        // filled by reading exactly that many items in order.
                        val size = parcel.readInt()
                        val __results = ArrayList<ProductLocationAvailability>(size)
                        for (__idx in 0 until size) {
                            __results.add(ProductLocationAvailability.CREATOR.createFromParcel(parcel))
                        }
                        __results
                    },
                    metaData = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val __results = ArrayList<CustomField>(size)
                        for (__idx in 0 until size) {
                            __results.add(CustomField.CREATOR.createFromParcel(parcel))
                        }
                        __results
                    },
                    productFiles = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val __results = ArrayList<ProductFile>(size)
                        for (__idx in 0 until size) {
                            __results.add(ProductFile.CREATOR.createFromParcel(parcel))
                        }
                        __results
                    },
                    productManualLink = parcel.readString(),
                    productDescription = parcel.readString(),
                    productBarcode = parcel.readString(),
                    _productType = parcel.readString(),
                    brand = parcel.readString(),
                    specification = parcel.readString(),
                    hasCustomTax = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    tax = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reached only when the flag was 1, matching the inline write of the tax
                        // object.
                        parcelableCreator<CustomLineItemTax>().createFromParcel(parcel)
                    },
                    purchasePrice = parcel.readDouble(),
                    uom = parcel.readString()
                ))
            }

            // Parcel uses this when reading arrays of Product; it returns an all-null array of the
            // requested length.
            override fun newArray(size: Int) = arrayOfNulls<Product?>(size)
        }
    }
}
