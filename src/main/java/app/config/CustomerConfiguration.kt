/*
 * Customer-record rules read by Gson: facial authentication and check-in for viewing,
 * allow_fe_create and allow_fe_edit for creating and editing, plus account manager, geolocation
 * and bad-debt alert switches, each nullable.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class CustomerConfiguration(
    @SerializedName("require_facial_auth_to_view_customers")
    val requireFacialAuthToViewCustomers: Boolean?,
    @SerializedName("view_customers_without_check_in")
    val viewCustomersWithoutCheckIn: Boolean?,
    @SerializedName("allow_fe_create")
    val isAllowedToCreateCustomer: Boolean?,
    @SerializedName("allow_fe_edit")
    val isAllowedToEditCustomer: Boolean?,
    @SerializedName("require_account_manager")
    val requireAccountManager: Boolean?,
    @SerializedName("enforce_geo_location")
    val isEnforceGeoLocation: Boolean?,
    @SerializedName("show_bad_debt_alert")
    val showBadDebtAlert: Boolean?
)
