package app.glide.defaults

import android.graphics.drawable.Drawable
import com.bumptech.glide.i_2
import com.bumptech.glide.j_2
import com.bumptech.glide.request.h_2
import r0.r_2
import r0.w0_2

/**
 * Contains default values to be used in setting up Glide.
 */
object GlideDefaults {

    /**
     * Each lambda returns null, so callers must handle a missing Glide value.
     */
    val requestOptionsProvider: w0_2<h_2?> = r_2.d { null }

    val requestBuilderProvider: w0_2<i_2<Drawable>?> = r_2.d { null }

    val requestManagerProvider: w0_2<j_2?> = r_2.d { null }

}
