/*
 * Holds two Android resource ids, a style and a dimension, assigned once when the object is first
 * accessed and returned unchanged by the two getters.
 */
package app.attrs

object AppConfigValues {
    private val LOGO_COMPANIES_PRIMARY_VALUE: Int
    private val LOGO_COMPANIES_SECONDARY_VALUE: Int

    init {
        LOGO_COMPANIES_PRIMARY_VALUE = R.style.logo_companies_primary
        LOGO_COMPANIES_SECONDARY_VALUE = R.dimen.logo_companies_secondary
    }

    fun getPrimaryConfigValue(): Int {
        return LOGO_COMPANIES_PRIMARY_VALUE
    }

    fun getSecondaryConfigValue(): Int {
        return LOGO_COMPANIES_SECONDARY_VALUE
    }
}
