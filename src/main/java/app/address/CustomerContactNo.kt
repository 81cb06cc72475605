package app.address

import android.os.Parcelable
import ee.c_2
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerContactNo(
    @field:c_2("mobile") val mobile: String?,
    @field:c_2("home") val home: String?,
    @field:c_2("work") val work: String?
) : Parcelable {

    /**
     * Null, not an empty string, when home is null or empty; whitespace-only still counts as set.
     */
    @IgnoredOnParcel
    val nonEmptyHome: String? get() = if (home.orEmpty().isNotEmpty()) home else null
}
