/*
 * Describes a finished image request: the drawable, the request that produced it, and its
 * metadata, which together decide equality and the hash.
 */
package coil.request

import android.graphics.drawable.Drawable

class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: Metadata
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false

        if (drawable != other.drawable) return false
        if (request != other.request) return false
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        // Multiplying by 31 before adding makes field order count, e.g. drawable hash 1 and
        // request hash 2 give 33, while swapped they give 63.
        result = 31 * result + request.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun toString(): String {
        return "SuccessResult(drawable=$drawable, request=$request, metadata=$metadata)"
    }
}
