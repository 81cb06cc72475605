/*
 * An email template record parsed from JSON by Gson and passed between components as a Parcelable.
 * The constructor and writeToParcel share a fixed field order, and the Boolean travels as an int.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmailTemplate(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("template_description") val templateDescription: String,
    @SerializedName("template_module") val templateModule: String,
    @SerializedName("template_name") val templateName: String,
    @SerializedName("template_subject") val templateSubject: String?,
    @SerializedName("template_body") val templateBody: String?,
    @SerializedName("template_uid") val templateUid: String
) : Parcelable {
    /**
     * Reads isActive back from its int form, where any non-zero value is true. Subject and body
     * are the only strings read as nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no plain Boolean writer used here, so true becomes 1 and false becomes 0.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(templateDescription)
        parcel.writeString(templateModule)
        parcel.writeString(templateName)
        parcel.writeString(templateSubject)
        parcel.writeString(templateBody)
        parcel.writeString(templateUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailTemplate> {
            override fun createFromParcel(parcel: Parcel): EmailTemplate {
                return EmailTemplate(parcel)
            }

            override fun newArray(size: Int): Array<EmailTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
