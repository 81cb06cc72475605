/*
 * Binds one property detail item: it sets the data-binding variable, the creator's full name, and
 * the creation time, reformatted from the UTC format to the local display format.
 */
package app.property.ui

import bindingitems.BindingItem
import app.common.DateUtils2
import app.databinding5.PropertyDetailBinding
import app.di.modules.R
import app.property.PropertyDetail

class PropertyDetailAdapter(
    private val propertyDetail: PropertyDetail
) : BindingItem<PropertyDetailBinding>() {

    override fun getLayoutResId(): Int = R.layout.item_property_detail

    override fun bind(viewBinding: PropertyDetailBinding, position: Int) {
        viewBinding.propertyDetail = propertyDetail
        // A missing creator or a null full name shows as empty text.
        val createdByName : String = propertyDetail.createdBy?.fullName ?: ""
        viewBinding.textCreatedBy.text = createdByName

        viewBinding.textCreatedAt.text =
            DateUtils2.localDateFormat.format(DateUtils2.utcDateTimeFormat.parse(propertyDetail.createdAt))
    }
}
