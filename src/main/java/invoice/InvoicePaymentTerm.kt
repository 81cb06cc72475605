/*
 * A Parcelable payment term read from snake_case JSON keys: a day count, a display name and a uid.
 */
package invoice

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoicePaymentTerm(
    @SerializedName("no_of_days") val noOfDays: Int,
    @SerializedName("payment_term_name") val paymentTermName: String,
    @SerializedName("payment_term_uid") val paymentTermUid: String
) : Parcelable
