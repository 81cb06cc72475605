/*
 * A Parcelable payment mode; the JSON keys payment_mode_name and payment_mode_uid map to the two
 * properties.
 */
package invoice

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoicePaymentMode(
    @SerializedName("payment_mode_name") val paymentTermName: String,
    @SerializedName("payment_mode_uid") val paymentTermUid: String
) : Parcelable
