/*
 * Glide request listener that reports a finished drawable load into a coroutine producer channel,
 * which a collector reads as ImageLoadState values. On success it sends ImageLoadState.Success
 * with the drawable and then closes the channel.
 */
package app.glide.defaults

import android.graphics.drawable.Drawable
import cache.CacheHolder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import imaging.ImageLoadState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class DrawableRequestListener (
    private val producerScope: ProducerScope<in ImageLoadState>,
    cacheHolder: CacheHolder?,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: com.bumptech.glide.request.target.Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide go on to call the target's onLoadFailed, so the failure is
        // reported there.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        producerScope.trySendBlocking(ImageLoadState.Success(resource))
        producerScope.channel.close()
        // Returning true marks the event as handled, so Glide does not call the target's
        // onResourceReady.
        return true
    }

}
