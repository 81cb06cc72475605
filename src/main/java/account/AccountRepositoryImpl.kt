/*
 * Implements AccountRepository by delegating every call to a CompanyApi created from the given
 * Retrofit. Only getCompanyConfig does any work of its own, choosing the URL it sends to. The
 * other six calls pass straight through.
 */
package account

import api.service.CompanyApi
import app.company.CompanyModulesResponse
import app.company.model.CompanyInfo
import app.config.CompanyConfiguration
import app.config2.ConfigManager
import app.model.ApiResponse
import app.policy.CompanyPolicy
import io.reactivex.Single
import model.company.CompanyServiceConfigRequest
import model.company.CompanyServiceConfigResponse
import network.ConfigEnvironment
import retrofit2.Retrofit
import sso.SsoCheckResult
import sso.SsoStartResult

class AccountRepositoryImpl(retrofit: Retrofit, private val configManager: ConfigManager) : AccountRepository {
    /**
     * Created once per repository, so all seven calls share this one CompanyApi instance.
     */
    private val service: CompanyApi = retrofit.create(CompanyApi::class.java)

    /**
     * Asks the accounts service of the current environment (staging in training mode) for the
     * company's server URLs; with the server.url property set, that server answers instead.
     */
    override suspend fun getCompanyConfig(companyName: String): CompanyServiceConfigResponse {
        // The server.url property wins when set, and "api/config" is appended with no separator. A
        // value ending in "/" yields ".../api/config", while one without it joins the path
        // directly onto the last segment. When the property is unset, ConfigManager.isEnabled()
        // chooses STAGING's url over LIVE's.
        val url = System.getProperty("server.url")?.let { it + "api/config" }
            ?: if (configManager.isEnabled()) ConfigEnvironment.STAGING.url else ConfigEnvironment.LIVE.url
        // The chosen URL is passed as the first argument, and the name is wrapped in a
        // CompanyServiceConfigRequest.
        return service.updateCompanyConfig(url, CompanyServiceConfigRequest(companyName))
    }

    override suspend fun checkSsoStatus(companyName: String): ApiResponse<SsoCheckResult?> =
        service.checkSsoLogin(companyName)

    override suspend fun getSsoStart(companyName: String): SsoStartResult = service.startSsoLogin(companyName)

    override fun fetchCompanyPolicy(): Single<ApiResponse<CompanyPolicy?>> = service.getCompanyPolicy()

    /**
     * fetchCompanyInfo maps to service.getUserCompany.
     */
    override fun fetchCompanyInfo(): Single<ApiResponse<CompanyInfo>> = service.getUserCompany()

    override fun fetchCompanyModules(): Single<ApiResponse<CompanyModulesResponse>> = service.getCompanyModules()

    /**
     * This calls service.getCompanyConfig with no URL or name. It is a different call from the
     * URL-choosing getCompanyConfig above.
     */
    override fun getCompanyConfiguration(): Single<ApiResponse<CompanyConfiguration>> = service.getCompanyConfig()
}
