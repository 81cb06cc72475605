/*
 * Composable entry points that pass every argument on, in the same order, to GlideImageRenderer.
 * renderImage takes typed composable lambdas for the loading, success and failure states.
 * renderImageWithSlots takes loading and success as untyped Any? values and has no failure slot,
 * so the renderer decides how to treat them.
 */
package app.glide.defaults

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import cache.CacheHolder
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import imaging.ImageSize

@Composable
fun renderImage(
    model: Any?,
    modifier: Modifier,
    requestBuilder: RequestBuilder<Drawable>,
    requestOptions: RequestOptions,
    alignment: Alignment,
    contentScale: ContentScale,
    contentDescription: String?,
    alpha: Float,
    colorFilter: ColorFilter?,
    imageSize: ImageSize,
    cacheHolder: CacheHolder,
    loading:@Composable (ImageState.Loading) -> Unit,
    success:@Composable (ImageState.Success) -> Unit,
    failure:@Composable (ImageState.Failure) -> Unit
) {
    // The arguments are positional, so this order must match the renderer's parameter list;
    // swapping two lambdas of the same type, such as loading and success, would still compile.
    GlideImageRenderer.renderImage(
        model, modifier, requestBuilder, requestOptions, alignment, contentScale, contentDescription, alpha, colorFilter, imageSize, cacheHolder, loading, success, failure
    )
}

@Composable
fun renderImageWithSlots(
    model: Any?,
    modifier: Modifier,
    requestBuilder: RequestBuilder<Drawable>,
    requestOptions: RequestOptions,
    alignment: Alignment,
    contentScale: ContentScale,
    contentDescription: String?,
    alpha: Float,
    colorFilter: ColorFilter?,
    imageSize: ImageSize,
    cacheHolder: CacheHolder,
    loading: Any?,
    success: Any?
) {
    // Same positional forwarding as above; loading and success pass through as Any? without any
    // type check here.
    GlideImageRenderer.renderImageWithSlots(
        model, modifier, requestBuilder, requestOptions, alignment, contentScale, contentDescription, alpha, colorFilter, imageSize, cacheHolder, loading, success
    )
}
