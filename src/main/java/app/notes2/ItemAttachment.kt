/*
 * Carries one attachment's name, URI, size, type and two flags, and makes it Parcelable so it can
 * travel in a Bundle or Intent. writeToParcel and createFromParcel must handle the fields in the
 * same order and with the same encodings. If one side changes without the other, every field read
 * after the mismatch comes back wrong.
 */
package app.notes2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import model.attachment.AttachmentType

data class ItemAttachment(
    val fileName: String,
    val fileUri: Uri,
    val fileSize: Long,
    val fileType: AttachmentType,
    val isAllowedToDelete: Boolean,
    val isFromGallery: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.fileName)
        out.writeParcelable(this.fileUri, flags)
        out.writeLong(this.fileSize)
        // The enum is stored by constant name, and valueOf throws IllegalArgumentException on read
        // if that name no longer exists in AttachmentType.
        out.writeString(this.fileType.name)
        // Booleans are written as 1 or 0; the reader treats any non-zero value as true.
        out.writeInt(if (this.isAllowedToDelete) 1 else 0)
        out.writeInt(if (this.isFromGallery) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemAttachment> = object : Parcelable.Creator<ItemAttachment> {
            override fun createFromParcel(parcel: Parcel): ItemAttachment {
                return ItemAttachment(
                    parcel.readString()!!,
                    parcel.readParcelable(ItemAttachment::class.java.classLoader)!!,
                    parcel.readLong(),
                    AttachmentType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<ItemAttachment?> {
                return arrayOfNulls<ItemAttachment?>(size)
            }
        }
    }
}
