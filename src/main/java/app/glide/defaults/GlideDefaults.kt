/*
 * Holds three static Compose composition locals for Glide request options, a request builder and a
 * request manager, each null unless a caller provides a value higher in the tree.
 */
package app.glide.defaults

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * Contains default values to be used in setting up Glide.
 */
object GlideDefaults {

    /**
     * Being static, changing a provided value recomposes the whole subtree under the provider
     * rather than only its readers.
     */
    val requestOptionsProvider: ProvidableCompositionLocal<RequestOptions?> = staticCompositionLocalOf { null }

    val requestBuilderProvider: ProvidableCompositionLocal<RequestBuilder<Drawable>?> = staticCompositionLocalOf { null }

    val requestManagerProvider: ProvidableCompositionLocal<RequestManager?> = staticCompositionLocalOf { null }

}
