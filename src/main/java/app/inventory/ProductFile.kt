/*
 * Names one file attached to a product by its name and URL, mapped from JSON and parcelled as two
 * strings.
 */
package app.inventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductFile(
    @field:SerializedName("file_name") val fileName: String,
    @field:SerializedName("file_url") val fileUrl: String
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This is a final class, so exact type checking is "correct".
        if (javaClass != other?.javaClass) return false

        other as ProductFile

        if (fileName != other.fileName) return false
        if (fileUrl != other.fileUrl) return false

        return true
    }

    /**
     * For example, field hashes 3 and 4 give 31 * 3 + 4 = 97.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + fileUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductFile(fileName=$fileName, fileUrl=$fileUrl)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(fileUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductFile> = ProductFileCreator()

        private class ProductFileCreator : Parcelable.Creator<ProductFile> {

            // Reads the name and then the URL, in the order writeToParcel wrote them. Both are
            // required, and !! throws if either is null in the stream.
            override fun createFromParcel(parcel: Parcel): ProductFile {
                return (ProductFile(
                    fileName = parcel.readString()!!,
                    fileUrl = parcel.readString()!!
                ))
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductFile?>(size)
        }
    }
}
