/*
 * Wraps the generated binding's bind call as a function object from a View to
 * ActivityImageEditorBinding, usable wherever a function value is expected.
 */
package zuper.features.shared.imageeditor

import android.view.View
import zuper.features.shared.databinding.ActivityImageEditorBinding

/** Function reference to [ActivityImageEditorBinding.bind]. */
internal object BindingFunction : (View) -> ActivityImageEditorBinding {

    override fun invoke(view: View): ActivityImageEditorBinding {
        return ActivityImageEditorBinding.bind(view)
    }
}
