/*
 * Declares the company calls. Three suspend calls take a company name, and four no-argument RxJava
 * Single calls return the company's policy, info, modules and configuration.
 */
package account

import app.company.CompanyModulesResponse
import app.company.model.CompanyInfo
import app.config.CompanyConfiguration
import app.model.ApiResponse
import app.policy.CompanyPolicy
import io.reactivex.Single
import model.company.CompanyServiceConfigResponse
import sso.SsoCheckResult
import sso.SsoStartResult

/**
 * The company: its server configuration and SSO settings at sign-in, then its policy, details and
 * modules.
 */
interface AccountRepository {
    /**
     * Returns the response itself, without an ApiResponse wrapper, as getSsoStart also does.
     */
    suspend fun getCompanyConfig(companyName: String): CompanyServiceConfigResponse

    /**
     * The result inside the ApiResponse may be null.
     */
    suspend fun checkSsoStatus(companyName: String): ApiResponse<SsoCheckResult?>

    suspend fun getSsoStart(companyName: String): SsoStartResult

    /**
     * Unlike the suspend calls above, the Single calls take no company name.
     */
    fun fetchCompanyPolicy(): Single<ApiResponse<CompanyPolicy?>>

    fun fetchCompanyInfo(): Single<ApiResponse<CompanyInfo>>

    fun fetchCompanyModules(): Single<ApiResponse<CompanyModulesResponse>>

    fun getCompanyConfiguration(): Single<ApiResponse<CompanyConfiguration>>
}
