/*
 * Describes a media entry by numeric id, display name and file path, and can be sent through a
 * Parcel. Its content uri is built on first read from the id and the video or image collection
 * that MediaUtils chooses. Equality and hashing use only the path, ignoring case.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import media.MediaUtils

data class MediaItem(
    val id: Long,
    private val name: String,
    val path: String
) : Parcelable {

    // Lazily initialized and cached on first access
    val uri: Uri
        get() {
            // The cached uri is not parceled and not compared, so an unparceled copy rebuilds it
            // on first access.
            if (_uri == null) {
                val contentUri = if (MediaUtils.isVideo(this)) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                _uri = ContentUris.withAppendedId(contentUri, this.id)
            }
            return _uri!!
        }

    private var _uri: Uri? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        // Id and name are ignored, so items with paths "A.jpg" and "a.jpg" are equal even with
        // different ids.
        val otherImage = other as MediaItem?
        return otherImage!!.path.equals(this.path, ignoreCase = true)
    }

    override fun hashCode(): Int {
        var result = 0
        // Each character is case-folded before hashing, so paths that are equal ignoring case give
        // equal hashes, as equals requires.
        for (c in path) result = 31 * result + c.uppercaseChar().lowercaseChar().hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            val id = parcel.readLong()
            // A null name or path in the parcel throws here.
            val name = parcel.readString()!!
            val path = parcel.readString()!!
            return MediaItem(id, name, path)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
