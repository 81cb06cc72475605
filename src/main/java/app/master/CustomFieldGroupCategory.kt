/*
 * A category name and id, parsed from JSON and parcelled as two strings. CustomFieldGroup writes
 * and reads these two strings inline within its own parcel.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomFieldGroupCategory(
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("category_uid") val categoryUid: String
) : Parcelable {
    /**
     * Both strings are asserted non-null, so the read order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(categoryUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomFieldGroupCategory> {
            override fun createFromParcel(parcel: Parcel): CustomFieldGroupCategory {
                return CustomFieldGroupCategory(parcel)
            }

            override fun newArray(size: Int): Array<CustomFieldGroupCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
