/*
 * Describes one product line on a job, mapped from JSON by Gson field names, and carries it
 * between Android components as a Parcelable. isSameProduct decides whether two entries refer to
 * the same product at the same location. writeToParcel and CREATOR.createFromParcel share one
 * field order. Nullable numbers and the nested JobProductDetail are each preceded by a presence
 * int, so the reader knows whether a value follows.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Job Product Model
 *
 * Stores the products details of the job
 *
 * @see Parcelable
 */
data class JobProduct(

    @SerializedName("product_id")
    val productId: String?, // product id
    @SerializedName("product_uid")
    val productUid: String?, // product key
    @SerializedName("product_description")
    val productDescription: String?, // product description
    @SerializedName("product_name")
    val productName: String, // name of the product
    @SerializedName("product_image")
    val productImage: String?, // the product image
    @SerializedName("quantity")
    val quantity: Double?, // the quantity of product
    @SerializedName("currency")
    val currency: String?, // product currency
    @SerializedName("price")
    val price: Double?, // product price
    @SerializedName("product")
    val productDetail: JobProductDetail?,
    @SerializedName("location_uid")
    val locationUid: String?,
    @SerializedName("location_name")
    val locationName: String?,
    @SerializedName("product_type")
    val productType: String?,
    @SerializedName("group_uid")
    val groupId: String?,
    @SerializedName("uom")
    val uom: String?

) : Parcelable {

    /**
     * Same product when the id, key or name match and the locations match
     * (or neither product has a location).
     */
    fun isSameProduct(otherProduct: JobProduct): Boolean {

        // Locations match when both are blank (null, empty or whitespace only), so null and ""
        // count as equal; otherwise they must be exactly equal, so null against "L1" fails.
        val isLocation: Boolean =
            if (locationUid.isNullOrBlank() && otherProduct.locationUid.isNullOrBlank()){ true}
            else{
                (locationUid == otherProduct.locationUid)
            }
        // A blank id on this product never counts as a match, even when the other id is blank too;
        // when this one is set, equality also implies the other is set. The key check below works
        // the same way.
        val isSameId = (!productId.isNullOrBlank() && (productId == otherProduct.productId))
        val isSameKey = (!productUid.isNullOrBlank() && (productUid == otherProduct.productUid))
        // Names compare exactly and case-sensitively, with no blank check.
        val isSameName = (productName == otherProduct.productName)

        // Any one of key, id or name is enough, but the location must still match: two products
        // named "Bolt" with different ids and no locations count as the same product.
        return if (isSameKey || isSameId || isSameName){ isLocation}else{false}

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "JobProduct(productId=$productId, productUid=$productUid, productDescription=$productDescription," +
                " productName=$productName, productImage=$productImage, quantity=$quantity, currency=$currency," +
                " price=$price, productDetail=$productDetail, locationUid=$locationUid, locationName=$locationName," +
                " productType=$productType, groupId=$groupId, uom=$uom)"
    }

    /**
     * Every field is written in the order createFromParcel reads it; changing one side without the
     * other shifts all later reads.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {

        out.writeString(productId)
        out.writeString(productUid)
        out.writeString(productDescription)
        out.writeString(productName)
        out.writeString(productImage)

        // A nullable Double becomes a presence int followed by the value: 2.5 writes 1, 2.5 and
        // null writes only 0.
        if (quantity == null){ // quantity
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeDouble(quantity)
        }
        out.writeString(currency) // currency
        if (price == null){ // price of product
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeDouble(price)
        }

        // The detail gets the same presence int, so the reader can skip its nested fields when it
        // is null.
        if (productDetail == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // productDetail is written inline and read back by JobProductDetail.CREATOR right after
            // its flag.
            productDetail.writeToParcel(out, flags)
        }
        out.writeString(locationUid)
        out.writeString(locationName)
        out.writeString(productType)
        out.writeString(groupId)
        out.writeString(uom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobProduct?> = object : Parcelable.Creator<JobProduct?> {
            override fun createFromParcel(parcel: Parcel): JobProduct {
                val productId = parcel.readString()
                val productUid = parcel.readString()
                val productDescription = parcel.readString()
                // The name is a non-null field, so parcels produced by writeToParcel always hold a
                // string here and the assertion holds for them.
                val productName = parcel.readString()!!
                val productImage = parcel.readString()
                // The double is read only after a nonzero flag, which keeps the read position
                // aligned with what was written.
                val quantity: Double? = if (parcel.readInt() == 0){null}else{parcel.readDouble()}
                val currency = parcel.readString()
                val price: Double? = if (parcel.readInt() == 0){null}else{parcel.readDouble()}
                // The nested detail is read from the current position by JobProductDetail.CREATOR,
                // matching the inline write.
                val productDetail: JobProductDetail? = if (parcel.readInt() == 0){null}else{
                    JobProductDetail.CREATOR.createFromParcel(parcel)
                }
                val locationUid = parcel.readString()
                val locationName = parcel.readString()
                val productType = parcel.readString()
                val groupId = parcel.readString()
                val uom = parcel.readString()

                return JobProduct(
                    productId, productUid, productDescription, productName, productImage,
                    quantity, currency, price, productDetail, locationUid, locationName, productType,
                    groupId, uom
                )
            }

            override fun newArray(i: Int): Array<JobProduct?> {
                return arrayOfNulls(i)
            }
        }

    }

}
