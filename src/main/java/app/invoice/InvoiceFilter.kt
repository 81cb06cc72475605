/*
 * Holds optional invoice search criteria; every field defaults to null, meaning that criterion is
 * unset, and Parcelable lets the whole filter pass between Android components.
 */
package app.invoice

import android.os.Parcelable
import estimate.Estimate
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceFilter(
    var keyword:String? = null,
    var customer:String? = null,
    var status:String? = null,
    var fromDate:String? = null,
    var toDate: String? = null,
    var selectedEstimate: Estimate? = null,
    var jobUid: String? = null,
    var fromDueDate: String? = null,
    var toDueDate: String? = null,
    var isPaid: Boolean? = null,
    var isOverDue: Boolean? = null,
    var teamUid: String? = null,
    var userUid: String? = null

):Parcelable
