/*
 * Runs a one-shot sync that fetches company, profile, configuration, preference, user, policy and
 * module data, then copies the results into local preferences, the config manager, the date
 * utilities and analytics. startSync zips seven sources, so the combiner runs only after every
 * source has emitted. Its side effects are the real output; the emitted value only marks that they
 * finished. Progress reaches the UI through syncStatus on the main thread: loading on subscribe,
 * then success, no-connectivity or a generic error.
 */
package app.usersync

import io.reactivex.Observable
import io.reactivex.Observer
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.common.DateUtils2
import app.common.TimeFormat
import app.config2.ConfigManager
import app.prefs.PreferencesHelper
import app.user.SummaryModel
import app.user.UserPreference
import analytics.AnalyticsManager
import analytics.AnalyticsUser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import account.AccountRepository
import app.config.CompanyConfiguration
import app.company.model.CompanyInfo
import app.policy.CompanyPolicy
import io.reactivex.disposables.Disposable
import app.company.CompanyModulesResponse
import resource.Resource
import app.model.ApiResponse
import ui.base.DisposableViewModel
import app.profile.ConnectivityMonitor
import app.profile.ProfileBundle
import api.ApiService
import zuper.libraries.data.remote.NoConnectivityException
import java.util.Locale
import javax.inject.Inject

/**
 * The ConnectivityMonitor parameter supplies the ProfileBundle that holds the user, the summaries
 * and the permissions.
 */
class UserDataSyncViewModel @Inject constructor(
    private val context: Context,
    private val companyRepository: AccountRepository,
    private val userRepository: ApiService,
    private val preferencesHelper: PreferencesHelper,
    private val gson: Gson,
    private val configManager: ConfigManager,
    private val analyticsService: AnalyticsManager,
    private val userDetailWithPermissionUseCase: ConnectivityMonitor,
) : DisposableViewModel() {


    /**
     * Updated with setValue, so every update must happen on the main thread; observers see loading
     * first, then a success, no-connectivity or error state.
     */
    val syncStatus = MutableLiveData<Resource<Boolean>>()


    /**
     * Loads company and user data, stores it locally and posts the progress to [syncStatus].
     */
    fun startSync() {
        // Zip pairs the first emission of every source; if a source errors before all have
        // emitted, the chain goes to onError and the combiner, with all its writes, is skipped.
        // Each response is then checked on its own, so a failed response only leaves its matching
        // stored values untouched.
        Observable.zip(companyRepository.fetchCompanyInfo()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable(),
            userDetailWithPermissionUseCase.fetchProfileBundle()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable(),
            companyRepository.getCompanyConfiguration()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable(),
            userRepository.fetchUserPreference()
                .toObservable(), userRepository.fetchUser(preferencesHelper.userId).toObservable(),
            companyRepository.fetchCompanyPolicy().toObservable(),
            companyRepository
                .fetchCompanyModules()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .toObservable()
        ) { companyDetailsResponse: ApiResponse<CompanyInfo>,
            userDetailWithPermissions: ProfileBundle,
            companyConfigurationResponse: ApiResponse<CompanyConfiguration>,
            userPreferenceResponse: ApiResponse<UserPreference>,
            userModulesResponse: ApiResponse<*>,
            companyPolicyResponse: ApiResponse<CompanyPolicy?>,
            companyModulesResponse: ApiResponse<CompanyModulesResponse> ->


            if (companyDetailsResponse.isSuccess && companyDetailsResponse.data != null) {
                // Company fields are written only for a successful response with data; otherwise
                // the previously stored values stay.
                preferencesHelper.setCompanyUid(companyDetailsResponse.data!!.uid)
                preferencesHelper.setCompanyName(companyDetailsResponse.data!!.name)
                preferencesHelper.setCompanyLogo(companyDetailsResponse.data!!.logo)
                preferencesHelper.setCurrency(companyDetailsResponse.data!!.currency)
                preferencesHelper.setCountry(companyDetailsResponse.data!!.country)
            }


            val userDetail = userDetailWithPermissions.user
            preferencesHelper.setFullName(userDetail.fullName)
            preferencesHelper.setFirstName(userDetail.firstName)
            preferencesHelper.setLastName(userDetail.lastName)
            preferencesHelper.setEmail(userDetail.email)
            preferencesHelper.setProfilePicture(userDetail.profilePicture)
            preferencesHelper.setHomePhoneNumber(userDetail.homePhoneNumber)
            preferencesHelper.setWorkPhoneNumber(userDetail.workPhoneNumber)

            // A missing access role clears the stored uid, whereas a missing role below leaves the
            // old role key in place.
            if (userDetail.accessRole != null) {
                preferencesHelper.setAccessRoleUid((userDetail.accessRole!!.accessRoleUid))
            } else {
                preferencesHelper.setAccessRoleUid(null)
            }

            if (userDetail.role != null) {
                preferencesHelper.setRoleKey(userDetail.role!!.roleKey)
            }

            // The TypeToken keeps the generic ArrayList<SummaryModel> type that erasure would
            // drop, so Gson serializes the list with its element type.
            val type = object : TypeToken<ArrayList<SummaryModel>>() {}.type
            val summaries = gson.toJson(userDetailWithPermissions.summaries, type)
            preferencesHelper.setSummaries(summaries)

            if (companyConfigurationResponse.isSuccess && companyConfigurationResponse.data != null) {
                configManager.updateCompanyConfiguration(companyConfigurationResponse.data!!)
            }

            if (userPreferenceResponse.isSuccess && userPreferenceResponse.data != null) {

                preferencesHelper.setUserPreferences(
                    gson.toJson(
                        userPreferenceResponse.data
                    )
                )

                val preferences = userPreferenceResponse.data

                // An empty timezone keeps the stored one; DateUtils2 is then set from the value
                // read back from preferences, not from the response.
                if (!TextUtils.isEmpty(preferences!!.timezone)) {
                    preferencesHelper.setTimeZone(preferences.timezone)
                    DateUtils2.setTimeZoneId(preferencesHelper.timeZone)
                }


                // Each format falls back to its stored pattern, so a response that lacks only the
                // time format still uses the stored time pattern.
                var dateFormat: String = if (!TextUtils.isEmpty(preferences.dateFormat)) {
                    preferences.dateFormat!!
                } else {
                    preferencesHelper.datePattern
                }

                var timeFormat = if (!TextUtils.isEmpty(preferences.timeFormat)) {
                    TimeFormat.fromValue(preferences.timeFormat!!)

                } else {
                    TimeFormat.fromValue(preferencesHelper.timePattern)
                }

                // Patterns are stored and reapplied only when they differ from what DateUtils2
                // currently uses; the date check ignores case, so "dd/MM/yyyy" against an active
                // "DD/mm/YYYY" counts as equal and changes nothing unless the time style differs.
                if (!dateFormat.lowercase(Locale.ROOT)
                        .equals(DateUtils2.getDateOrderPattern()
                            .lowercase(Locale.ROOT)) || timeFormat.value != DateUtils2.getTimeStyle().value
                ) {

                    preferencesHelper.setDatePattern(dateFormat)
                    preferencesHelper.setTimePattern(timeFormat.value)
                    DateUtils2.configurePatterns(dateFormat, timeFormat)
                }

            }

            // Together with the branch after the policy, modules are set whenever company modules
            // succeed with data; the user response only decides whether that happens before or
            // after the company policy is stored.
            if (userModulesResponse.isSuccess && companyModulesResponse.isSuccess && companyModulesResponse.data != null) {
                configManager.setEnabledModules(
                    companyModulesResponse.data!!.userModules,
                    companyModulesResponse.data!!.companyModules,
                    userDetailWithPermissions.permissions

                )
            }

            if (companyPolicyResponse.isSuccess && companyPolicyResponse.data != null) {
                configManager.setCompanyPolicy(companyPolicyResponse.data!!)
            }

            if (!userModulesResponse.isSuccess && companyModulesResponse.isSuccess && companyModulesResponse.data != null) {
                configManager.setEnabledModules(
                    companyModulesResponse.data!!.userModules,
                    companyModulesResponse.data!!.companyModules,
                    userDetailWithPermissions.permissions
                )
            }

            // Registration needs the company uid and name, so it is skipped when company details
            // fail.
            if (companyDetailsResponse.isSuccess && companyDetailsResponse.data != null) {
                analyticsService.registerUser(
                    AnalyticsUser(
                        userDetail.firstName,
                        userDetail.lastName,
                        userDetail.userUid,
                        userDetail.email,
                        companyDetailsResponse.data!!.uid,
                        companyDetailsResponse.data!!.name,
                        userDetail.createdAt
                    )
                )
            }
            // The returned object carries no data; its emission is what triggers onNext.
            Any()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Observer<Any> {
                // onSubscribe runs on the thread calling startSync, before observeOn applies, so
                // startSync must be called on the main thread for this setValue; the subscription
                // is kept in disposables.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    syncStatus.setValue(Resource.loading(null))
                }

                override fun onNext(o: Any) {
                    // The synced flag is set only after the combiner has finished every write.
                    preferencesHelper.setDataSynced(true)
                    syncStatus.setValue(Resource.success(null))
                }

                override fun onError(throwable: Throwable) {
                    timber.log.Timber.Forest.e(throwable)
                    // A missing connection yields its own state, separate from other failures,
                    // which are posted as an error with null arguments.
                    if (throwable is NoConnectivityException) {

                        syncStatus.setValue(Resource.noConnectivity())
                    } else {

                        syncStatus.setValue(Resource.error(null, null))

                    }

                }

                // Completion posts nothing; the status was already set in onNext.
                override fun onComplete() {
                }
            })
    }

}
