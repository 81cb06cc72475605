package ui.target

import android.view.View
import coil.target.ViewTarget as ImageTarget

/**
 * An image target backed by a View that must also be released.
 */
interface ViewTarget<T : View> : ImageTarget<T> {

    fun release()

}
