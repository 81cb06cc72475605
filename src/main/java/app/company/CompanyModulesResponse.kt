/*
 * Holds the user and company module lists that Gson reads from the user_modules and
 * company_modules keys.
 */
package app.company

import com.google.gson.annotations.SerializedName
import modules.CompanyModule
import modules.UserModule

data class CompanyModulesResponse(
    @SerializedName("user_modules") val userModules: List<UserModule>,
    @SerializedName("company_modules") val companyModules: List<CompanyModule>
)
