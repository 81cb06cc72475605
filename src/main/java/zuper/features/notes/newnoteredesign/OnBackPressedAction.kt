/*
 * Click action that calls the activity's onBackPressed. The navigation icon uses it.
 */
package zuper.features.notes.newnoteredesign

class OnBackPressedAction(private val activity: NewNoteRedesignActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
