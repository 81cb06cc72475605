/*
 * Renders custom fields grouped by name. Each non-empty group becomes an inflated group view with
 * a title and a container, which CustomFieldUtils fills with field views wired to the listener.
 * The group under the empty-string key gets the general-group title and is added before the named
 * groups. The named groups follow in HashMap iteration order, which need not match the input map's
 * order. An empty map shows one empty-state view instead, and each bind first clears the content
 * layout so that rebinding replaces the old groups.
 */
package app.listing.items

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.address.CustomField
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import adapter.AdapterItem2
import adapter.BaseBindingAdapter
import res.LayoutIds
import res.Status2
import res.ViewIds
import app.ui.binding6.ListItemBinding

class CustomFieldsItem(
    private val groupedCustomFieldsMaster: Map<String, List<CustomField>>,
    private val listener: CustomFieldListener,
) : BaseBindingAdapter<ListItemBinding>() {

    override fun createViewBinding(view: View): ListItemBinding {
        return ListItemBinding.bind(view)
    }

    override fun layoutId(): Int = LayoutIds.ITEM_CUSTOM_FIELDS

    override fun bindViewHolder(binding: ListItemBinding, position: Int) {
        binding.contentLayout.removeAllViews()
        // The copy lets the general group be removed without changing the constructor's map, which
        // isItemEqual compares.
        val groupedCustomFields = HashMap<String, List<CustomField>>()
        groupedCustomFields.putAll(groupedCustomFieldsMaster)

        // A map that holds only empty lists is not empty here. It therefore renders neither groups
        // nor the empty-state view, and the content stays blank.
        if (groupedCustomFields.isEmpty()) {
            val customFieldEmptyView = LayoutInflater.from(binding.root.context)
                .inflate(LayoutIds.NO_CUSTOM_FIELDS, null)
            customFieldEmptyView.findViewById<ImageButton>(ViewIds.IMAGE_BUTTON).visibility =
                View.GONE
            binding.contentLayout.addView(customFieldEmptyView)
        } else {
            //Add general group to the master layout if exist.
            var customFields: List<CustomField>? = groupedCustomFields[""]
            if (!customFields.isNullOrEmpty()) {
                val customFieldGroupView = LayoutInflater.from(binding.root.context)
                    .inflate(LayoutIds.CUSTOM_FIELDS_GROUP, null)
                customFieldGroupView.findViewById<TextView>(ViewIds.GROUP_TITLE).text =
                    binding.root.context.getString(Status2.GENERAL_GROUP)
                val customFieldContainer =
                    customFieldGroupView.findViewById<LinearLayout>(ViewIds.GROUP_CONTENT)
                customFieldGroupView.findViewById<ImageButton>(ViewIds.IMAGE_BUTTON).visibility =
                    View.GONE
                CustomFieldUtils.addCustomFieldViews(
                    binding.root.context,
                    customFields,
                    customFieldContainer,
                    listener,
                    true
                )
                binding.contentLayout.addView(customFieldGroupView)
            }
            // Removing the general key means the loop below never meets it, so the general group
            // cannot be added a second time under an empty title.
            groupedCustomFields.remove("")
            // Example: keys "", "Billing" and "Site", each with fields, give General first, then
            // Billing and Site in whatever order the HashMap yields them.
            for ((key, value) in groupedCustomFields) {
                customFields = value
                // A named group with an empty list is skipped entirely, so no title appears for
                // it.
                if (key != "" && !customFields.isNullOrEmpty()) {
                    val customFieldGroupView = LayoutInflater.from(binding.root.context)
                        .inflate(LayoutIds.CUSTOM_FIELDS_GROUP, null)
                    customFieldGroupView.findViewById<TextView>(ViewIds.GROUP_TITLE).text = key
                    val customFieldContainer =
                        customFieldGroupView.findViewById<LinearLayout>(ViewIds.GROUP_CONTENT)
                    customFieldGroupView.findViewById<ImageButton>(ViewIds.IMAGE_BUTTON).visibility =
                        View.GONE
                    CustomFieldUtils.addCustomFieldViews(
                        binding.root.context,
                        customFields,
                        customFieldContainer,
                        listener,
                        true
                    )
                    binding.contentLayout.addView(customFieldGroupView)
                }
            }
        }
    }

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is CustomFieldsItem) {
            item.groupedCustomFieldsMaster == groupedCustomFieldsMaster
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        return if (item is CustomFieldsItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }

}
