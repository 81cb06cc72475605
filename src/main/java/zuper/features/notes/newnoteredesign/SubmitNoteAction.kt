/*
 * Saves the note through the view model. If the activity holds coordinates, they are first passed
 * to setLocation.
 */
package zuper.features.notes.newnoteredesign

class SubmitNoteAction(private val activity: NewNoteRedesignActivity) : () -> Unit {
    override fun invoke() {
        val coordinates = activity.coordinates
        if (coordinates != null) {
            activity.viewModel.setLocation(coordinates)
        }
        activity.viewModel.saveNote()
    }
}
