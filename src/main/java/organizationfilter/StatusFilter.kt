package organizationfilter

import androidx.annotation.StringRes
import organization.R

/**
 * Dropdown status choices in display order; ANY_STATUS carries a null isActive.
 */
enum class StatusFilter(val isActive: Boolean?, @StringRes val stringRes: Int) {
    ANY_STATUS(null, R.string.any_status),
    ACTIVE(true, R.string.active),
    INACTIVE(false, R.string.inactive)
}
