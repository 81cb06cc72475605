/*
 * Carries one custom field's label, value, display flags and metadata in a Gson-serialised request
 * and lets it be passed as a Parcelable. Parcel writes and reads follow the same fixed field
 * order, and each nullable Boolean is stored as a presence flag plus value. isAttachment is marked
 * Transient, so Gson leaves it out of JSON, yet it is still written to and read from the parcel.
 */
package app.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomFieldRequest(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("label")
    var label: String? = "",

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("hide_to_fe")
    var hideToFe: Boolean? = null,


    @SerializedName("read_only")
    var readOnly: Boolean? = null,

    @SerializedName("hide_field")
    var hideField: Boolean? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("ref_uid")
    var refUid: String? = null,

    @SerializedName("meta_data")
    var metaData: Any? = null,

    @SerializedName("module_name")
    var moduleName: String? = null,

    @SerializedName("group_uid")
    var groupUid: String? = null,

    @SerializedName("group_name")
    var groupName: String? = null,

    @Transient
    var isAttachment: Boolean = false,
) : Parcelable {
    /**
     * CustomFieldRequestCreator must read in exactly this order; a mismatch shifts every later
     * read onto the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(label)
        out.writeString(value)
        // Nullable booleans are preceded by a presence flag (0 = null, 1 = present)
        val hideToFeValue = hideToFe
        if (hideToFeValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hideToFeValue) 1 else 0)
        }
        val readOnlyValue = readOnly
        if (readOnlyValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (readOnlyValue) 1 else 0)
        }
        val hideFieldValue = hideField
        if (hideFieldValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hideFieldValue) 1 else 0)
        }
        out.writeString(type)
        out.writeString(refUid)
        // writeValue stores a type tag ahead of the value, so metaData must be null or a type
        // Parcel.writeValue can marshal, otherwise the write throws.
        out.writeValue(metaData)
        out.writeString(moduleName)
        out.writeString(groupUid)
        out.writeString(groupName)
        // isAttachment cannot be null, so it needs no presence flag: true is 1 and false is 0.
        out.writeInt(if (isAttachment) 1 else 0)
    }

    override fun describeContents(): Int = 0

    private class CustomFieldRequestCreator : Parcelable.Creator<CustomFieldRequest> {
        override fun createFromParcel(parcel: Parcel): CustomFieldRequest = with(parcel) {
            // Each flag is read before its value, so hideToFe = false arrives as 1, 0 and null as
            // a single 0; readValue is given this class's class loader so Parcelable or
            // Serializable metaData can be resolved.
            return CustomFieldRequest(
                id = readString(),
                label = readString(),
                value = readString(),
                hideToFe = if (readInt() == 0) null else readInt() != 0,
                readOnly = if (readInt() == 0) null else readInt() != 0,
                hideField = if (readInt() == 0) null else readInt() != 0,
                type = readString(),
                refUid = readString(),
                metaData = readValue(CustomFieldRequest::class.java.classLoader),
                moduleName = readString(),
                groupUid = readString(),
                groupName = readString(),
                isAttachment = readInt() != 0
            )
        }

        /**
         * Gives Android a typed array of nulls when it unmarshals arrays of this type.
         */
        override fun newArray(size: Int): Array<CustomFieldRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomFieldRequest> = CustomFieldRequestCreator()
    }
}
