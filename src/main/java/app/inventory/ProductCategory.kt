/*
 * Carries a product's category as read from JSON and parcels it as three strings in a fixed order.
 * Product writes a category inline within its own parcel and reads it back through CREATOR at the
 * same position. The order in writeToParcel and createFromParcel must therefore stay aligned.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductCategory(
    @field:SerializedName("category_name") val categoryName: String,
    @field:SerializedName("category_uid") val categoryUid: String,
    @field:SerializedName("category_icon") val categoryIcon: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Two categories are equal when name, uid and icon all match; a null icon equals only another
     * null icon.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This is a final class, so exact type checking is "correct".
        if (javaClass != other?.javaClass) return false

        other as ProductCategory

        if (categoryName != other.categoryName) return false
        if (categoryUid != other.categoryUid) return false
        if (categoryIcon != other.categoryIcon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryName.hashCode()
        result = 31 * result + categoryUid.hashCode()
        result = 31 * result + (categoryIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductCategory(categoryName=$categoryName, categoryUid=$categoryUid, categoryIcon=$categoryIcon)"
    }

    /**
     * No null flags are needed because writeString stores null itself. categoryIcon may be null,
     * but the other two values must not be, since createFromParcel reads them with !!.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryName)
        out.writeString(categoryUid)
        out.writeString(categoryIcon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategory> = ProductCategoryCreator()

        private class ProductCategoryCreator : Parcelable.Creator<ProductCategory> {

            override fun createFromParcel(parcel: Parcel): ProductCategory {
                return (ProductCategory(
                    categoryName = parcel.readString()!!,
                    categoryUid = parcel.readString()!!,
                    categoryIcon = parcel.readString()
                ))
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductCategory?>(size)
        }
    }
}
