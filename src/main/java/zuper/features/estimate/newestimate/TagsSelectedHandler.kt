package zuper.features.estimate.newestimate

/**
 * Class of type (List<String>) -> Unit
 *
 * Replaces the tags in the view model with the selected list and applies them to the activity
 */
internal class TagsSelectedHandler(
    private val activity: NewEstimateActivity
) : (List<String>) -> Unit {

    override fun invoke(selectedTags: List<String>) {
        onTagsSelected(selectedTags)
    }

    private fun onTagsSelected(selectedTags: List<String>) {
        /* clearing stored tags list, then adding selected */
        /* selectedTags contains current selected tags */
        activity.viewModel.tags.clear()
        activity.viewModel.tags.addAll(selectedTags)
        // Applies the same list the view model now holds, so the screen and model match. An empty
        // list leaves no tags.
        activity.setTags(selectedTags)
    }
}
