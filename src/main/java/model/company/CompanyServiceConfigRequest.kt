package model.company

import com.google.gson.annotations.SerializedName

/**
 * Names the company whose server configuration is asked for.
 */
data class CompanyServiceConfigRequest(
    @SerializedName("company_login_name") val companyLoginName: String
)
