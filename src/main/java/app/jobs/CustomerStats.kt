/*
 * Counts of new and returning customers; either may be null.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class CustomerStats(
    @SerializedName("new_customers")
    val newCustomers: Int?,
    @SerializedName("return_customers")
    val returnCustomers: Int?
)
