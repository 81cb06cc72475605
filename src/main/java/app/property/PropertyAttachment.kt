/*
 * Holds one attachment record mapped from JSON by Gson through the serialized names, and flattens
 * it into an Android Parcel. writeToParcel and AttachmentCreator must use one field order: file
 * name, url, uid, the nested CreatedBy, then creation time. CREATOR is the static field Android
 * looks up to rebuild instances.
 */
package app.property

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Data class - Attachment
 */
data class PropertyAttachment(
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("attachment_uid")
    val attachmentUid: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy,
    @SerializedName("created_at")
    val createdAt: String
) : Parcelable {
    private class AttachmentCreator : Parcelable.Creator<PropertyAttachment> {
        override fun createFromParcel(parcel: Parcel): PropertyAttachment {
            // Each non-null assertion throws if a null string was read at that position, so a
            // reader and writer that drift out of order can fail here.
            return PropertyAttachment(
                fileName = parcel.readString()!!,
                url = parcel.readString()!!,
                attachmentUid = parcel.readString()!!,
                createdBy = CreatedBy.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PropertyAttachment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(fileName)
            writeString(url)
            writeString(attachmentUid)
            // The nested CreatedBy writes its own data in place, between uid and creation time, so
            // CreatedBy.CREATOR must read it back at that same spot.
            createdBy.writeToParcel(parcel, flags)
            writeString(createdAt)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PropertyAttachment> = AttachmentCreator()
    }
}
