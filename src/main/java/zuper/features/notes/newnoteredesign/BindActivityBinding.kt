/*
 * Binds an already inflated root view to ActivityNewNoteRedesignBinding, exposed as a function
 * value.
 */
package zuper.features.notes.newnoteredesign

import android.view.View
import zuper.features.notes.databinding.ActivityNewNoteRedesignBinding

object BindActivityBinding : (View) -> ActivityNewNoteRedesignBinding {
    override fun invoke(view: View): ActivityNewNoteRedesignBinding {
        return ActivityNewNoteRedesignBinding.bind(view)
    }
}
