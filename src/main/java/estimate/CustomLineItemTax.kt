package estimate

import android.os.Parcelable
import ee.c_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomLineItemTax(
    @c_2("tax_name")
    val taxName: String?,
    @c_2("tax_rate")
    val taxRate: Double
) : Parcelable {

    /**
     * taxRate is a percentage: price 200.0 at rate 5.0 gives 10.0.
     */
    fun calculateTax(price: Double): Double {
        return (price * taxRate) / 100
    }
}
