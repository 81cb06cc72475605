/*
 * Holds a customer's mobile, home and work numbers, with Gson keys for each. nonEmptyHome derives
 * from home without being parceled.
 */
package app.address

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerContactNo(
    @field:SerializedName("mobile") val mobile: String?,
    @field:SerializedName("home") val home: String?,
    @field:SerializedName("work") val work: String?
) : Parcelable {

    /**
     * Turns an empty home number into null, so "" and null read the same.
     */
    @IgnoredOnParcel
    val nonEmptyHome: String? get() = if (home.orEmpty().isNotEmpty()) home else null
}
