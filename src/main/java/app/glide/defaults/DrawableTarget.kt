/*
 * Glide target that turns load lifecycle callbacks into ImageLoadState values on a coroutine
 * producer channel. Starting a load sends Progress(0f). Clearing the load sends Start, and a
 * failure sends Failure with the error drawable; both then close the channel. onResourceReady
 * sends nothing, so success reaches the channel only if something else sends it, such as
 * DrawableRequestListener.
 */
package app.glide.defaults

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import imaging.ImageLoadState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/**
 * The image is requested at its own size (SIZE_ORIGINAL).
 */
class DrawableTarget(
    private val producerScope: ProducerScope<in ImageLoadState>
) : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // trySendBlocking can block the calling thread while the channel's buffer is full.
        producerScope.trySendBlocking(ImageLoadState.Progress(0f))
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        producerScope.trySendBlocking(ImageLoadState.Start)
        // Closing ends the collector's stream, so nothing sent after this point is delivered.
        producerScope.channel.close()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        producerScope.trySendBlocking(ImageLoadState.Failure(errorDrawable))
        producerScope.channel.close()
    }
}
