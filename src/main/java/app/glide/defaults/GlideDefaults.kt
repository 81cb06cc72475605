package app.glide.defaults

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import r0.r_2
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * Contains default values to be used in setting up Glide.
 */
object GlideDefaults {

    /**
     * Each lambda returns null, so callers must handle a missing Glide value.
     */
    val requestOptionsProvider: ProvidableCompositionLocal<RequestOptions?> = r_2.d { null }

    val requestBuilderProvider: ProvidableCompositionLocal<RequestBuilder<Drawable>?> = r_2.d { null }

    val requestManagerProvider: ProvidableCompositionLocal<RequestManager?> = r_2.d { null }

}
