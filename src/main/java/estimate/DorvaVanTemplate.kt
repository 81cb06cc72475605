/*
 * Holds an estimate template record that Gson fills from snake_case JSON keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel and TemplateCreator.createFromParcel
 * must handle the fields in the same order: four required strings, two nullable strings, then a
 * nullable boolean written as a presence flag followed by its value.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorvaVanTemplate(
    @SerializedName("template_description")
    private val templateDescription: String,

    @SerializedName("template_name")
    val templateName: String,

    @SerializedName("template_uid")
    val templateUid: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("updated_at")
    private val updatedAt: String?,

    @SerializedName("created_at")
    private val createdAt: String?,

    @SerializedName("is_deleted")
    private val isDeleted: Boolean?,
    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = TemplateCreator()
    }

    /**
     * Rebuilds a template by reading fields in the exact order writeToParcel wrote them; a null in
     * any of the first four strings throws at the !! assertion.
     */
    class TemplateCreator : Parcelable.Creator<DorvaVanTemplate> {
        override fun createFromParcel(parcel: Parcel): DorvaVanTemplate {
            return DorvaVanTemplate(
            templateDescription = parcel.readString()!!,
            templateName = parcel.readString()!!,
            templateUid = parcel.readString()!!,
            type = parcel.readString()!!,
            updatedAt = parcel.readString(),
            createdAt = parcel.readString(),
            isDeleted = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )
        }

        override fun newArray(size: Int): Array<DorvaVanTemplate?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateDescription)
        dest.writeString(templateName)
        dest.writeString(templateUid)
        dest.writeString(type)
        dest.writeString(updatedAt)
        dest.writeString(createdAt)
        // The inner when writes the presence flag 1 before the outer writeInt writes the value, so
        // true is stored as 1,1, false as 1,0 and null as a single 0.
        dest.writeInt(
            when (isDeleted) {
                null -> 0
                else -> {
                    dest.writeInt(1)
                    when {
                        isDeleted == true -> 1
                        else -> 0
                    }
                }
            }
        )
    }

    }
