package viewmodel

import androidx.lifecycle.MutableLiveData
import account.AccountRepository
import api.ApiService
import app.company.CompanyModulesResponse
import app.config.CompanyConfiguration
import app.config2.ConfigManager
import app.model.ApiResponse
import app.model.DeleteRequest
import app.profile.ConnectivityMonitor
import app.profile.ProfileBundle
import app.prefs.PreferencesHelper
import app.tracking.DeviceDetailRequest
import app.upload3.RemoteApi
import app.user.UserPreference
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException
import javax.inject.Inject

/**
 * The home screen's data: the user's preferences and their saving, the push registration of this
 * device, the unread notification count and the refresh of the company configuration, modules and permissions.
 */
class HomeViewModel @Inject constructor(
    private val apiService: ApiService,
    private val remoteApi: RemoteApi,
    private val configManager: ConfigManager,
    private val preferences: PreferencesHelper,
    private val accountRepository: AccountRepository,
    private val profiles: ConnectivityMonitor,
) : DisposableViewModel() {

    /** Unread notifications; null when the count could not be read. */
    val notificationCountLive = MutableLiveData<Int?>()

    /** Progress of a preference save: loading, then success or error. */
    val dataLive = MutableLiveData<Resource<Any>>()

    /** The user's preferences as the server holds them. */
    val userProfileLive = MutableLiveData<Resource<UserPreference>>()

    /** Result of a preference save: success, offline or error. */
    val settingsLive = MutableLiveData<Resource<Any>>()

    /** True once a refresh of the company configuration completed. */
    val refreshLive = MutableLiveData<Boolean>()

    fun isFirstLaunch(): Boolean = preferences.isFirstLaunch

    fun setFirstLaunch(firstLaunch: Boolean) = preferences.setFirstLaunch(firstLaunch)

    fun fetchUser() {
        disposable.add(
            apiService.fetchUserPreference()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    userProfileLive.value =
                        if (response.isSuccess) Resource.success(response.data) else Resource.error(response.message)
                }, { e ->
                    userProfileLive.value = if (e is NoConnectivityException) Resource.noConnection() else Resource.error()
                })
        )
    }

    fun updatePreferences(request: DeleteRequest) {
        disposable.add(
            apiService.deleteMessage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { dataLive.value = Resource.loading() }
                .subscribe({ response ->
                    val result: Resource<Any> =
                        if (response.isSuccess) Resource.success(response.data) else Resource.error(response.message)
                    dataLive.value = result
                    settingsLive.value = result
                }, { e ->
                    dataLive.value = Resource.error()
                    settingsLive.value = if (e is NoConnectivityException) Resource.noConnection() else Resource.error()
                })
        )
    }

    /** Registers this device and its push token with the server; remembered once it succeeded. */
    fun registerDevice(manufacturer: String, model: String) {
        val request = DeviceDetailRequest(
            deviceId = preferences.deviceId,
            deviceToken = preferences.pushToken,
            deviceType = "ANDROID",
            deviceManufacturer = manufacturer,
            deviceModel = model
        )
        disposable.add(
            remoteApi.saveFilter(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) preferences.setDeviceRegistrationStatus(true)
                }, { })
        )
    }

    /**
     * Reads the company configuration, the company's and the user's modules and the user's permissions again (as the
     * configuration sync does), then the notification count.
     */
    fun refresh() {
        disposable.add(
            Single.zip(remoteApi.observeUserProfile(), accountRepository.fetchCompanyModules(), profiles.fetchProfileBundle(),
                Function3 { response: ApiResponse<CompanyConfiguration>, modules: ApiResponse<CompanyModulesResponse>,
                            profile: ProfileBundle -> Triple(response, modules, profile) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (response, modules, profile) ->
                    val config = response.data
                    if (response.isSuccess && config != null) configManager.updateCompanyConfiguration(config)
                    val companyModules = modules.data
                    if (modules.isSuccess && companyModules != null) {
                        configManager.setEnabledModules(companyModules.userModules, companyModules.companyModules, profile.permissions)
                    }
                    refreshLive.value = response.isSuccess
                }, { refreshLive.value = false })
        )
        fetchData()
    }

    fun fetchData() {
        disposable.add(
            remoteApi.observeSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notificationCountLive.value = it.count }, { notificationCountLive.value = null })
        )
    }
}
