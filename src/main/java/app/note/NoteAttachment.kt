/*
 * One note attachment, parcelable so it can pass between Android components; isLargeFile is true
 * only above 5120, so 6000 counts, while 5120 and a null size do not.
 */
package app.note

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteAttachment(
    @SerializedName("attachment")
    val attachment: String,
    @SerializedName("attachment_name")
    val attachmentName: String?,
    @SerializedName("attachment_type")
    val attachmentType: String,
    @SerializedName("attachment_size")
    val attachmentSize: Float?,
) : Parcelable {
    // attachmentSize is in kilobytes
    val isLargeFile get() = attachmentSize != null && attachmentSize > 5 * 1024
}
