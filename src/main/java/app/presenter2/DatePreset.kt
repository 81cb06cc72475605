package app.presenter2

import androidx.annotation.StringRes
import app.R

/**
 * Presets of the warranty expiry range in the asset filter; the dialog lists them in this order and
 * the view model picks them by position.
 */
enum class DatePreset(@StringRes val stringRes: Int) {
    ANY_DATE(R.string.any_date),
    TODAY(R.string.today),
    THIS_WEEK(R.string.this_week),
    THIS_MONTH(R.string.this_month),
    CUSTOM_DATE_RANGE(R.string.custom_range)
}
