/*
 * Pairs an estimate detail with its custom fields, grouped by string key.
 */
package app.injection

import app.address.CustomField
import estimate.EstimateDetail

data class EstimateData(val estimateDetail: EstimateDetail, val groups: Map<String, List<CustomField>>)
