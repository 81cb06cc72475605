/*
 * Wraps ActivityImageCarouselBinding.bind as a function so ImageCarouselActivity's viewBinding
 * delegate can bind its root view.
 */
package zuper.features.shared.imageviewer

import android.view.View
import zuper.features.shared.databinding.ActivityImageCarouselBinding

object ImageCarouselBinder : (View) -> ActivityImageCarouselBinding {
    override fun invoke(p1: View): ActivityImageCarouselBinding = ActivityImageCarouselBinding.bind(p1)
}
