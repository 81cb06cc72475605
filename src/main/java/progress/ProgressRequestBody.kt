/*
 * Counts bytes with a ForwardingSink placed between the delegate and the real sink.
 */
package progress

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends [delegate] unchanged and tells [onProgress] the bytes written so far and the total after
 * each write.
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (bytesWritten: Long, contentLength: Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // Read once; OkHttp reports -1 when the delegate's length is unknown.
        val total = contentLength()
        // Local, so each writeTo call, such as a retried request, counts from zero.
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                onProgress(written, total)
            }
        }.buffer()
        delegate.writeTo(counting)
        // Pushes bytes left in the buffer through the counting sink, so the last ones are sent and
        // counted.
        counting.flush()
    }
}
