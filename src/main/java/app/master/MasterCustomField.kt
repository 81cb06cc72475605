/*
 * Describes one configurable form field, as parsed by Gson from snake_case JSON keys, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the properties in a
 * fixed sequence, and CREATOR.createFromParcel reads them back in that same sequence, so both
 * sides must change together. Each nullable Boolean, Double and the group is preceded by an int
 * flag: 0 for null and 1 for present. The template, group and metaData are handed to their own
 * serializers at their place in the stream.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import app.common.JsonParcelSerializer
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MasterCustomField(
    @SerializedName("_id")
    val id: String,
    @SerializedName("field_name")
    val fieldName: String,
    @SerializedName("field_type")
    val fieldType: String,
    @SerializedName("field_description")
    val fieldDescription: String?,
    @SerializedName("field_placeholder")
    val fieldPlaceholder: String?,
    @SerializedName("is_required")
    val isRequired: Boolean?,
    @SerializedName("field_options")
    val fieldOptions: List<String>?,
    @SerializedName("hide_to_fe")
    val hideToFe: Boolean?,
    @SerializedName("read_only")
    val readOnly: Boolean?,
    @SerializedName("hide_field")
    val hideField: Boolean?,
    @SerializedName("lookup_module")
    val moduleName: String?,
    @SerializedName("original_template")
    val originalTemplate: FormOriginalTemplate,
    @SerializedName("min_value")
    val minValue: Double?,
    @SerializedName("max_value")
    val maxValue: Double?,
    @SerializedName("group")
    val group: CustomFieldGroup?,
    var answer: String? = null,
    var refUid: String? = null,
    val metaData: JsonObject?,
) : Parcelable {
    /**
     * True unless hideField is exactly true, so a missing hide_field value (null) counts as
     * visible.
     */
    val isVisible: Boolean
        get() = (hideField != true)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterCustomField> = object : Parcelable.Creator<MasterCustomField> {
            // A nullable Boolean is read as a pair. A first int of 0 yields null and reads nothing
            // more; otherwise a second int is read, so the stream 1,0 gives false. The !! on id,
            // fieldName and fieldType throws if any of those was written as null.
            override fun createFromParcel(parcel: Parcel): MasterCustomField {
                // Named arguments are evaluated in the order written, and that order keeps each
                // read aligned with the matching write in writeToParcel; moving one line shifts
                // every later read.
                return MasterCustomField (

                    id = parcel.readString()!!,
                    fieldName = parcel.readString()!!,
                    fieldType = parcel.readString()!!,
                    fieldDescription = parcel.readString(),
                    fieldPlaceholder = parcel.readString(),
                    isRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    fieldOptions = parcel.createStringArrayList(),
                    hideToFe = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    readOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    hideField = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    moduleName = parcel.readString(),
                    originalTemplate = FormOriginalTemplate.CREATOR.createFromParcel(parcel),
                    minValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    maxValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    group = if (parcel.readInt() == 0) null else CustomFieldGroup.CREATOR.createFromParcel(parcel),
                    answer = parcel.readString(),
                    refUid = parcel.readString(),
                    metaData = JsonParcelSerializer.create(parcel)
                )
            }

            override fun newArray(size: Int): Array<MasterCustomField?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, index: Int) {
        parcel.writeString(id)
        parcel.writeString(fieldName)
        parcel.writeString(fieldType)
        parcel.writeString(fieldDescription)
        parcel.writeString(fieldPlaceholder)
        // isRequired true is written as 1 then 1, false as 1 then 0, and null as a lone 0.
        // hideToFe, readOnly and hideField below use the same layout.
        if (isRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRequired) 1 else 0)
        }
        // writeStringList records null differently from an empty list, and createStringArrayList
        // restores it as null.
        parcel.writeStringList(fieldOptions)
        if (hideToFe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideToFe) 1 else 0)
        }
        if (readOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (readOnly) 1 else 0)
        }
        if (hideField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideField) 1 else 0)
        }
        parcel.writeString(moduleName)
        // Written with no null flag because originalTemplate is non-nullable;
        // FormOriginalTemplate.CREATOR reads it back at this same position.
        originalTemplate.writeToParcel(parcel, index)
        // A flag followed by the raw double, so a minValue of 5.0 becomes 1 followed by 5.0.
        if (minValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minValue)
        }
        if (maxValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxValue)
        }
        if (group == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            group.writeToParcel(parcel, index)
        }
        parcel.writeString(answer)
        parcel.writeString(refUid)
        // metaData goes last through the JsonParcelSerializer extension, matching the final
        // JsonParcelSerializer.create read.
        with(JsonParcelSerializer) { metaData.write(parcel, index) }
    }
}
