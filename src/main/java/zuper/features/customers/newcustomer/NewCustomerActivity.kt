package zuper.features.customers.newcustomer

import view.binding.activityViewBinding
import zuper.features.customers.databinding.ActivityNewCustomerBinding

class NewCustomerActivity {
    private val binding by activityViewBinding(ActivityNewCustomerBinding::bind)

    private class TagsSelectionHandler(private val activity: NewCustomerActivity) : (List<String?>) -> Unit {

        // The builder receives the tags before the form shows them; null entries pass through
        // unchanged.
        override operator fun invoke(selectedTags: List<String?>) {
            activity.requestBuilderOf().setTags(selectedTags)
            activity.setTagsFromDialog(selectedTags)
        }
    }

}
