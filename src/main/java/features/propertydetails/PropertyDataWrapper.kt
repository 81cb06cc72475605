package features.propertydetails

import app.address.CustomField
import app.property.PropertyDetail

/**
 * Wraps a [PropertyDetail] with its [CustomField]s grouped by group name.
 *
 */
data class PropertyDataWrapper(
        val propertyDetail: PropertyDetail,
        val groups: Map<String, List<CustomField>>
)
