/*
 * Declares the Retrofit service for company-level data: configuration, enabled modules, policy,
 * the user's company and the SSO login steps. Config, modules, user company and policy reads
 * return RxJava Singles, while the config update and both SSO calls suspend.
 */
package api.service

import io.reactivex.Single
import app.company.CompanyModulesResponse
import app.config.CompanyConfiguration
import app.model.ApiResponse
import app.policy.CompanyPolicy
import app.company.model.CompanyInfo
import sso.SsoCheckResult
import sso.SsoStartResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import model.company.CompanyServiceConfigRequest
import model.company.CompanyServiceConfigResponse

interface CompanyApi {
    @GET("api/company/config")
    fun getCompanyConfig(): Single<ApiResponse<CompanyConfiguration>>

    // The endpoint is passed in full by the caller
    @Headers("dc_accounts_company_config: true")
    @POST
    suspend fun updateCompanyConfig(@Url url: String,
                                    @Body companyConfiguration: CompanyServiceConfigRequest): CompanyServiceConfigResponse

    @GET("api/company/modules")
    fun getCompanyModules(): Single<ApiResponse<CompanyModulesResponse>>

    /**
     * The response_type=JSON query is fixed in the path, so every start request carries it
     * alongside the company login name.
     */
    @POST("api/sso/{company_login_name}/login-start?response_type=JSON")
    suspend fun startSsoLogin(@Path("company_login_name") companyName: String): SsoStartResult

    /**
     * The check result inside the wrapper may be null.
     */
    @POST("api/sso/{company_login_name}/login-check")
    suspend fun checkSsoLogin(@Path("company_login_name") companyName: String): ApiResponse<SsoCheckResult?>

    /**
     * Not suspending, like the config, modules and policy calls; the caller runs the returned Single.
     */
    @GET("api/user/company")
    fun getUserCompany(): Single<ApiResponse<CompanyInfo>>

    /**
     * The policy payload may be null.
     */
    @GET("api/company/policy")
    fun getCompanyPolicy(): Single<ApiResponse<CompanyPolicy?>>
}
