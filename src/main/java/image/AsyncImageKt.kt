package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow

/**
 * Composable function to asynchronously load and display an image
 *
 * @param T the type of the model.
 * @param model The model to be used for loading the image.
 * @param imageLoader A suspend function that returns a Flow of ImageLoadState.
 * @param modifier The modifier to be applied to the image.
 * @param content A composable function to render the image based on the ImageLoadState.
 */
@Composable
fun <T> AsyncImage(
    model: T,
    imageLoader: suspend () -> Flow<ImageLoadState>,
    modifier: Modifier = Modifier,
    content: @Composable ImageLoadState.() -> Unit
) {
    // Adapts the receiver-style content into a lambda that takes the state as an argument.
    AsyncImageWithLoader<T>(
        model = model,
        imageLoader = imageLoader,
        modifier = modifier,
        content = { state -> state.content() }
    )
}
