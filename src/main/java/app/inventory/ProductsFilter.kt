/*
 * Holds product-list filter and sort choices and passes them between Android components as a
 * Parcelable. countActiveFilters tallies the set criteria into filterCount. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable

data class ProductsFilter(
    var available: Boolean? = null,
    val fromDate: String? = null,
    val toDate: String? = null,
    var productCategory: String? = null,
    var productCategoryName: String? = null,
    var sortBy: String? = null,
    var sortType: String? = null,
    val location: String? = null,
    var keyword: String? = null,
    var filterCount: Int = 0
): Parcelable {

    /**
     * Adds one for each non-null keyword, productCategory and available onto the current
     * filterCount without resetting it, and available = false still counts. Example: keyword set,
     * available false and a starting count of 0 give 2.
     */
    fun countActiveFilters() {
        keyword?.apply { filterCount++ }
        productCategory?.apply { filterCount++ }
        available?.apply { filterCount++ }
    }

    /**
     * The first readInt is the null marker for available; a second int is read as the Boolean only
     * when that marker is nonzero.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val available = this.available
        // A null flag is written as a single 0; otherwise a 1 marker followed by the value
        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (available) 1 else 0)
        }
        parcel.writeString(fromDate)
        parcel.writeString(toDate)
        parcel.writeString(productCategory)
        parcel.writeString(productCategoryName)
        parcel.writeString(sortBy)
        parcel.writeString(sortType)
        parcel.writeString(location)
        parcel.writeString(keyword)
        parcel.writeInt(filterCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR by name to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProductsFilter> {
        override fun createFromParcel(parcel: Parcel): ProductsFilter {
            return ProductsFilter(parcel)
        }

        override fun newArray(size: Int): Array<ProductsFilter?> {
            return arrayOfNulls(size)
        }
    }
}
