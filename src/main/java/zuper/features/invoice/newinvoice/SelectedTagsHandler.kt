/*
 * Replaces the view model's selected tags with the picked list and passes that list to editTags.
 */
package zuper.features.invoice.newinvoice

internal class SelectedTagsHandler(private val activity: NewInvoiceActivity):Function1<List<String>,Unit>{
    override operator fun invoke(selectedTags: List<String>) {
        // Clearing first drops tags that are no longer picked.
        activity.viewModel.selectedTags.clear()
        activity.viewModel.selectedTags.addAll(selectedTags)
        activity.editTags(selectedTags)
    }
}
