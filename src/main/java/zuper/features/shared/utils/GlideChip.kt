/*
 * A Material chip whose icon is either an image loaded from a URL through Glide or, when there is
 * no URL, a round drawable showing one letter. Each loadIcon call clears the Glide target from the
 * previous call before doing anything else, so a reused chip is not updated by an older request.
 * The method returns the chip so calls can be chained.
 */
package zuper.features.shared.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GlideChip(context: Context, attrs: AttributeSet?) : Chip(context, attrs) {

    /**
     * Material palette; getColor derives the color from the string, so the same imageLetter always
     * gets the same background color.
     */
    private val style = ColorGenerator.MATERIAL

    /**
     * The most recent Glide target. loadIcon keeps it so the next call can cancel it.
     */
    private var iconTarget: CustomTarget<Drawable>? = null

    fun loadIcon(url: String?, fallback: Drawable?, imageLetter: String? = null): GlideChip {
        // A null or blank URL never starts a load. If imageLetter is also blank, no new icon is
        // set.
        iconTarget?.let { Glide.with(this).clear(it) }
        iconTarget = null
        if (url.isNullOrBlank()) {
            // Without an image URL, the chip shows the first letter of imageLetter
            if (!imageLetter.isNullOrBlank()) {
                // For example, "alpha" is drawn as a round "A" because the config uppercases the
                // text.
                val textDrawable =
                    TextDrawable.builder()
                        .beginConfig()
                        .useFont(Typeface.SANS_SERIF)
                        .toUpperCase()
                        .endConfig()
                        .buildRound(imageLetter.first().toString(), style.getColor(imageLetter))
                setChipIcon(textDrawable)
            }
            return this
        }
        // The target requests a fixed 100 by 100 pixel image, and centerCrop fills that square.
        iconTarget = Glide.with(this).load(url).centerCrop().into(object : CustomTarget<Drawable>(100, 100) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    setChipIcon(resource)
                }

                // This runs when the request is cleared, including by the next loadIcon call, and
                // resets the icon to whatever placeholder Glide passes.
                override fun onLoadCleared(placeholder: Drawable?) {
                    setChipIcon(placeholder)
                }

                // Only a failed URL load shows the caller's fallback; imageLetter plays no part
                // here.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    setChipIcon(fallback)
                }
            })
        return this
    }
}
