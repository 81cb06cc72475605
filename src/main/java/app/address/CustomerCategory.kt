/*
 * Describes a customer category and parcels its three strings in declaration order, rebuilding
 * them in the same order through CREATOR.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerCategory(
        @SerializedName("category_uid") val categoryUid: String, @SerializedName("category_name") val categoryName: String,
        @SerializedName("_id") val id: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryUid)
        out.writeString(categoryName)
        out.writeString(id)
    }

    /**
     * categoryUid and categoryName are non-null, so writeToParcel never writes null for them. The
     * !! would throw only on a stream not produced by that method, and id may stay null.
     */
    private constructor(other: Parcel) : this(other.readString()!!, other.readString()!!, other.readString())


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerCategory> = object : Parcelable.Creator<CustomerCategory> {
            override fun createFromParcel(parcel: Parcel): CustomerCategory? = CustomerCategory(parcel)
            override fun newArray(size: Int): Array<CustomerCategory?> = arrayOfNulls(size)
        }
    }
}
