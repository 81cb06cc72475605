/*
 * A named percentage tax for a custom line item, read from JSON and parcelable.
 */
package estimate

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomLineItemTax(
    @SerializedName("tax_name")
    val taxName: String?,
    @SerializedName("tax_rate")
    val taxRate: Double
) : Parcelable {

    fun calculateTax(price: Double): Double {
        // taxRate is a percentage, so a price of 200.0 at a rate of 5.0 gives 10.0.
        return (price * taxRate) / 100
    }
}
