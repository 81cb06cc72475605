/*
 * Describes a named, ordered group of custom fields with an optional category, parsed from JSON by
 * Gson and passed between components as a Parcelable. The category is written inline after a
 * presence flag rather than as a nested parcelable.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomFieldGroup(
    @SerializedName("group_name") val groupName: String,
    @SerializedName("group_uid") val groupUid: String,
    @SerializedName("order_no") val orderNo: Int,
    @SerializedName("category") val category: CustomFieldGroupCategory?

) : Parcelable {
    /**
     * The int flag written by writeToParcel decides whether the category's own fields follow in
     * the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0)
            null
        else CustomFieldGroupCategory.CREATOR.createFromParcel(parcel)

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(groupUid)
        parcel.writeInt(orderNo)

        // Writes 0 for no category, or 1 followed by the category's two strings, which the
        // constructor reads back in place.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomFieldGroup> {
            override fun createFromParcel(parcel: Parcel): CustomFieldGroup {
                return CustomFieldGroup(parcel)
            }

            override fun newArray(size: Int): Array<CustomFieldGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
