/*
 * Extends Chip so its icon can be loaded from a URL with Glide at 24dp, centre-cropped. Each
 * loadIcon call cancels the previous request and keeps the new one in iconTarget. The listener
 * only applies a result whose target is still iconTarget, so a slow earlier load can't overwrite a
 * newer icon.
 */
package zuper.features.broadcast.newbroadcast

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.chip.Chip
import app.waveform.DimensionUtils

class GlideChip : Chip {

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * The request currently allowed to set the icon; null until the first loadIcon.
     */
    private var iconTarget: FutureTarget<Drawable>? = null

    fun loadIcon(url: String?, placeholder: Drawable?): GlideChip {
        val sizeInPixels = DimensionUtils.dpToPx(context, 24f)
        // The icon of the cleared load goes back to Glide's pools, so the chip stops showing it.
        iconTarget?.let { chipIcon = placeholder; Glide.with(context).clear(it) }
        iconTarget = Glide.with(context).load(url)
            .override(sizeInPixels, sizeInPixels)
            .centerCrop()
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // post moves the update onto the view's UI thread; returning false lets Glide
                    // finish the request as normal.
                    post { if (target === iconTarget) chipIcon = resource }
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the placeholder is shown, again only for the current request.
                    post { if (target === iconTarget) chipIcon = placeholder }
                    return false
                }
            })
            .submit()
        // Returns the chip so calls can be chained.
        return this
    }
}
