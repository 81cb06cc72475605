/*
 * Streams a content URI as an OkHttp request body. The type comes from the ContentResolver and the
 * size comes from the provider's OpenableColumns.SIZE column.
 */
package network

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import java.io.IOException

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri
) : RequestBody() {

    /**
     * Queried once at construction. A null cursor gives null, and any failure reading the row,
     * such as an empty cursor or a missing size column, is caught and also gives null.
     */
    private val length = contentResolver.query(contentUri, null, null, null, null)?.use {
        try {
            it.moveToFirst()
            it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
        } catch (e: Exception) {
            null
        }
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        // Falls back to the queried size, then to -1, which OkHttp treats as an unknown length.
        return when {
            super.contentLength() > -1L -> super.contentLength()
            length != null -> length
            else -> -1L
        }
    }

    override fun contentType(): MediaType? {
        return contentResolver.getType(contentUri)?.toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun writeTo(bufferedSink: BufferedSink) {
        contentResolver.openInputStream(contentUri)?.use {
            bufferedSink.writeAll(it.source())
        } ?: throw IOException("Couldn't open content URI for reading")
    }

}
