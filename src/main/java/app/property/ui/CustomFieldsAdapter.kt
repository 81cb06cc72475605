/*
 * Builds a section of custom fields grouped by label. Each non-empty group becomes an inflated
 * group view whose title is the label and whose field rows are added by CustomFieldUtils with the
 * shared listener. The group keyed by the empty string goes first under the default title, and the
 * labelled groups follow in the map's iteration order.
 */
package app.property.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BaseBindingAdapter
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.databinding5.CustomFieldsSectionBinding
import app.di.modules.R
import app.address.CustomField

class CustomFieldsAdapter(
    private val context: Context,
    private val groupedFields: MutableMap<String, List<CustomField>>,
    private val listener: CustomFieldListener
) : BaseBindingAdapter<CustomFieldsSectionBinding>() {

    override fun getLayoutResId(): Int = R.layout.section_custom_fields

    override fun bind(viewBinding: CustomFieldsSectionBinding, position: Int) {
        viewBinding.apply {
            // The container is cleared before adding so that rebinding does not duplicate groups.
            fieldsContainer.removeAllViews()
            if (!groupedFields.isNullOrEmpty()) {
                // Fields without a group name are shown first under a default title
                groupedFields[""]?.let { defaultFields ->
                    if (defaultFields.isNotEmpty()) {
                        val groupView = LayoutInflater.from(context)
                            .inflate(R.layout.item_custom_fields_group, null)

                        groupView.findViewById<TextView>(R.id.text_group_title).apply {
                            // The default title comes from the bound view's resources rather than
                            // the adapter's context.
                            text = viewBinding.root.context.resources.getString(R.string.custom_fields_title)
                        }


                        val container = groupView.findViewById<LinearLayout>(R.id.layout_fields)
                        CustomFieldUtils.addCustomFieldViews(
                            context,
                            defaultFields,
                            container,
                            listener
                        )
                        fieldsContainer.addView(groupView)
                    }
                }

                // Skipping the empty label keeps the default group from being added a second time,
                // and groups with no fields are left out. For example, a map of {"": [], "Roof":
                // [a]} yields only the "Roof" group.
                groupedFields.forEach { (label, fields) ->
                    if (label.isNotEmpty() && fields.isNotEmpty()) {
                        val groupView = LayoutInflater.from(context)
                            .inflate(R.layout.item_custom_fields_group, null)
                        groupView.findViewById<TextView>(R.id.text_group_title).apply {
                            text = label
                        }
                        val container = groupView.findViewById<LinearLayout>(R.id.layout_fields)
                        CustomFieldUtils.addCustomFieldViews(
                            context,
                            fields,
                            container,
                            listener
                        )
                        fieldsContainer.addView(groupView)
                    }
                }

            }
        }
    }

    override fun createBinding(view: View): CustomFieldsSectionBinding {
        return CustomFieldsSectionBinding.bind(view)
    }

}
