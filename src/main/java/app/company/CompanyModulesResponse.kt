package app.company

import ee.c_2
import modules.CompanyModule
import modules.UserModule

/**
 * Pairs the user's module list with the company's module list from one response.
 */
data class CompanyModulesResponse(
    @c_2("user_modules") val userModules: List<UserModule>,
    @c_2("company_modules") val companyModules: List<CompanyModule>
)
