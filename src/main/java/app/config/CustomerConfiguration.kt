package app.config

import ee.c_2

/**
 * All seven flags are nullable Booleans, so each has three states: true, false or null.
 */
data class CustomerConfiguration(
    @c_2("require_facial_auth_to_view_customers")
    val requireFacialAuthToViewCustomers: Boolean?,
    @c_2("view_customers_without_check_in")
    val viewCustomersWithoutCheckIn: Boolean?,
    @c_2("allow_fe_create")
    val isAllowedToCreateCustomer: Boolean?,
    @c_2("allow_fe_edit")
    val isAllowedToEditCustomer: Boolean?,
    @c_2("require_account_manager")
    val requireAccountManager: Boolean?,
    @c_2("enforce_geo_location")
    val isEnforceGeoLocation: Boolean?,
    @c_2("show_bad_debt_alert")
    val showBadDebtAlert: Boolean?
)
