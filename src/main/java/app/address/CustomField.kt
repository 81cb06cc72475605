/*
 * Models one labelled custom field that Gson reads from snake_case JSON keys and that Android
 * components pass around as a Parcelable. writeToParcel and the private Parcel constructor must
 * stay in step. Strings go in declaration order. Each nullable Boolean is written as a presence
 * int followed by a 1/0 value. The metadata object goes last, through JsonParcelSerializer.
 * Android rebuilds the object from that stream through CREATOR.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import app.common.JsonParcelSerializer
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CustomField(@SerializedName("label")val label: String? = null, @SerializedName("value")val value: String? = null,
                       @SerializedName("type")val type: String? = null, @SerializedName("hide_to_fe")val hideToFe: Boolean? = null,
                       @SerializedName("read_only")val readOnly: Boolean? = null, @SerializedName("hide_field")val hideField: Boolean? = null,
                       @SerializedName("ref_uid")val refUid: String? = null, @SerializedName("module_name")val moduleName: String? = null,
                       @SerializedName("group_uid")val groupUid: String? = null, @SerializedName("group_name")val groupName: String? = null,
                       @SerializedName("meta_data")val metaData: JsonObject? = null) : Parcelable {

    /**
     * Builds a plain label/value field and leaves every other property null.
     */
    constructor(label: String?, value: String?) : this(label, value, null, null, null, null, null, null, null, null, null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(value)
        out.writeString(type)
        // Nullable Boolean encoding: null writes only 0, false writes 1 then 0, and true writes 1
        // then 1. The reader reads the second int only when the first is non-zero.
        hideToFe.apply {
            if(this == null){
                out.writeInt(0)

            }else{
                out.writeInt(1)
                out.writeInt(if(this) 1 else 0)
            }
        }
        readOnly.apply {
            if(this == null){
                out.writeInt(0)

            }else{
                out.writeInt(1)
                out.writeInt(if(this) 1 else 0)
            }
        }
        hideField.apply {
            if(this == null){
                out.writeInt(0)

            }else{
                out.writeInt(1)
                out.writeInt(if(this) 1 else 0)
            }
        }
        out.writeString(refUid)
        out.writeString(moduleName)
        out.writeString(groupUid)
        out.writeString(groupName)
        // Metadata is written last, so JsonParcelSerializer.create must also be the last read in
        // the private constructor.
        with(JsonParcelSerializer) { metaData.write(out, flags) }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    private constructor(other: Parcel) : this(other.readString(), other.readString(), other.readString(), when(other.readInt()){ 0 -> null; else -> other.readInt() != 0}, when(other.readInt()) { 0 -> null;else -> other.readInt() != 0}, when(other.readInt()){ 0 -> null; else -> other.readInt() != 0}, other.readString(), other.readString(), other.readString(), other.readString(), JsonParcelSerializer.create(other))

    fun getSignatureName(): String? {
        // Gson's asString throws when signature_name holds an object, an array or JSON null, and
        // any such failure becomes null. A missing key or missing metadata also yields null.
        return try {
            metaData?.get("signature_name")?.asString
        }catch (e: Exception){
            null
        }
    }

    // Shown unless hidden explicitly or both label and value are blank
    fun isDisplayable(): Boolean {
        return hideField != true && !(label.isNullOrBlank() && value.isNullOrBlank())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomField> = object : Parcelable.Creator<CustomField> {
            override fun createFromParcel(parcel: Parcel): CustomField? = CustomField(parcel)
            override fun newArray(size: Int): Array<CustomField?> = arrayOfNulls(size)
        }
    }
}
