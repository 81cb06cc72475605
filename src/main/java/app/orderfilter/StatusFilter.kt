package app.orderfilter

import androidx.annotation.StringRes
import app.R

/**
 * The contract expiry filter; a null isExpired applies none. Declaration order sets the dropdown
 * positions.
 */
enum class StatusFilter(private val expired: Boolean?, @StringRes val stringRes: Int) {
    ANY_STATUS(null, R.string.any_status),
    ACTIVE(false, R.string.active),
    EXPIRED(true, R.string.expired);

    fun isExpired(): Boolean? = expired
}
