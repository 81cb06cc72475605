/*
 * Builds one row that groups custom fields by label. Each bind clears the container and adds the
 * unlabeled fields first, under the generic custom-fields title. It then adds one titled section
 * for each named label. Every section inflates the same group layout and passes its fields, its
 * inner LinearLayout and the shared listener to CustomFieldUtils.addCustomFieldViews.
 */
package app.ui.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.address.CustomField
import adapter.BaseBindingAdapter
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.databinding4.CustomFieldsGroupBinding
import res.IdRes
import res.LayoutRes
import res.StringRes

class CustomFieldsAdapter(
    private val context: Context,
    private val groupedCustomFieldsMaster: Map<String, List<CustomField>>,
    private val listener: CustomFieldListener
) : BaseBindingAdapter<CustomFieldsGroupBinding>() {
    override fun getLayoutId(): Int {
        return LayoutRes.item_custom_fields_group
    }

    override fun bind(viewBinding: CustomFieldsGroupBinding, position: Int) {
        // Clearing first stops a rebind from adding a second copy of every group to the reused
        // container.
        viewBinding.container.removeAllViews()
        // The copy is a mutable HashMap, so the "" entry can be removed below without changing the
        // read-only master map. Named groups then follow the HashMap's iteration order, which need
        // not match the master map's order.
        val data = HashMap<String, List<CustomField>>()
        data.putAll(groupedCustomFieldsMaster)
        if (data.isNotEmpty()) {
            val generalFields = data[""]
            // If the general fields are null or empty, no section is added, not even its title.
            if (!generalFields.isNullOrEmpty()) {
                val groupView = LayoutInflater.from(context).inflate(LayoutRes.custom_fields_group, null)
                val title = groupView.findViewById<TextView>(IdRes.group_title)
                title.text = viewBinding.root.context.getString(StringRes.custom_fields_title)
                val linearLayout: LinearLayout = groupView.findViewById(IdRes.linear_layout)
                CustomFieldUtils.addCustomFieldViews(context, generalFields, linearLayout, listener)
                viewBinding.container.addView(groupView)
            }
            data.remove("")
            for ((groupLabel, customFields) in data) {
                if (groupLabel == "") continue
                // A label mapped to an empty list is skipped, so no empty titled section appears.
                if (customFields.isNotEmpty()) {
                    val groupView = LayoutInflater.from(context).inflate(LayoutRes.custom_fields_group, null)
                    val title = groupView.findViewById<TextView>(IdRes.group_title)
                    title.text = groupLabel
                    val customFieldsGroup: LinearLayout = groupView.findViewById(IdRes.linear_layout)
                    CustomFieldUtils.addCustomFieldViews(context, customFields, customFieldsGroup, listener)
                    viewBinding.container.addView(groupView)
                }
            }
        }
    }

    override fun createBinding(view: View): CustomFieldsGroupBinding {
        return CustomFieldsGroupBinding.bind(view)
    }

}
