/*
 * Gson model of a contract's customer. Only customerFirstName and customerUid are declared
 * non-null; company, contact number, email, last name and accounts may be absent.
 */
package contract

import app.address.CustomerAccount
import app.address.CustomerContactNo
import com.google.gson.annotations.SerializedName

data class ContractCustomer(
    @SerializedName("customer_company_name")
    val customerCompanyName: String?,
    @SerializedName("customer_contact_no")
    val customerContactNo: CustomerContactNo?,
    @SerializedName("customer_email")
    val customerEmail: String?,
    @SerializedName("customer_first_name")
    val customerFirstName: String,
    @SerializedName("customer_last_name")
    val customerLastName: String?,
    @SerializedName("customer_uid")
    val customerUid: String,
    @SerializedName("accounts")
    val accounts: CustomerAccount?,
)
