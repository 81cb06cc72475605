package app.estimate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @class EstimateFilter is a data class that represents the model class of filter data for the estimate.
 * EstimateFilter has helper attributes for keyword, customer, status, dates and teamUid
 */
@Parcelize
data class EstimateFilter(
    var keyword: String? = null,
    var customer: String? = null,
    var status: String? = null,
    var depositStatus: String? = null,
    var fromDate: String? = null,
    var toDate: String? = null,
    var jobUid: String? = null,
    var fromExpiryDate: String? = null,
    var toExpiryDate: String? = null,
    var isConverted: Boolean? = null,
    var teamUid: String? = null,
    var userUid: String? = null
) : Parcelable
