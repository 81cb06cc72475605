/*
 * Typed get and set pairs over two private SharedPreferences files, each value under a fixed
 * string key, returning a per-key default when the key is absent. Most user, company, session,
 * filter and timing values live in adminPrefs; training mode, what's-new version, DC URLs,
 * onboarding and time zone live in appPreferences. The dependency graph builds one instance, and
 * the constructor also stores it in a static field read by getInstance(). Most writes use apply(),
 * which updates the in-memory map at once and writes to disk in the background, while four setters
 * use commit() to finish the disk write before returning.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.common.PunchType;

@Singleton
public final class AppPreferences implements PreferencesHelper {
    /**
     * clearAll() empties only this file, so nothing stored in appPreferences is reset by it.
     */
    private final SharedPreferences adminPrefs;
    /**
     * Values here outlive clearAll(); for example setShowOnboardingScreen(false) still reads false
     * after it.
     */
    private final SharedPreferences appPreferences;

    /**
     * Null until the constructor first runs; any later construction replaces it.
     */
    private static AppPreferences instance;

    /** The app's preferences, once the graph has created them. */
    public static AppPreferences getInstance() {
        return instance;
    }

    @Inject
    public AppPreferences(final Context context) {
        instance = this;
        // getSharedPreferences returns the same object for a given name within the process, so
        // every instance and any other code opening these names share one in-memory map;
        // MODE_PRIVATE limits the files to this app.
        adminPrefs = context.getSharedPreferences("zuper_pro_admin", Context.MODE_PRIVATE);
        appPreferences = context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE);
    }

    @Override
    public void setAutoCleanLocalStorage(final boolean autoCleanLocalStorage) {
        // apply() makes the new value readable from adminPrefs immediately and queues the disk
        // write, so a process that dies before the write can lose it.
        adminPrefs.edit().putBoolean("AUTO_CLEAN_LOCAL_STORAGE", autoCleanLocalStorage).apply();
    }

    @Override
    public boolean isAutoCleanLocalStorage() {
        // Defaults to true, so auto-clean is on until false is explicitly stored, and is on again
        // after clearAll().
        return adminPrefs.getBoolean("AUTO_CLEAN_LOCAL_STORAGE", true);
    }

    @Override
    public void clearAll() {
        // Drops every adminPrefs key, among them the access token, user and company details, punch
        // and break times and the first-launch flag; getters then return their defaults, e.g.
        // isFirstLaunch() reads true again and getCurrentMode() reads the punched-out text.
        adminPrefs.edit().clear().apply();
    }

    @Override
    public boolean isTrainingModeEnabled() {
        // Kept in appPreferences and defaulting to false, so clearAll() leaves training mode as it
        // was.
        return appPreferences.getBoolean("IS_TRAINING_MODE_ENABLED", false);
    }

    @Override
    public void setTrainingModeEnabled(boolean isTrainingModeEnabled) {
        appPreferences.edit().putBoolean("IS_TRAINING_MODE_ENABLED", isTrainingModeEnabled).apply();
    }

    @Override
    public void setUserRole(final String userRole) {
        adminPrefs.edit().putString("PREF_KEY_USER_ROLE", userRole).apply();
    }

    @Override
    public String getUserRole() {
        // Like most string getters here, returns null when the key was never set or after
        // clearAll().
        return adminPrefs.getString("PREF_KEY_USER_ROLE", null);
    }

    @Override
    public void setUserAccessRoleUid(final String userAccessRoleUid) {
        adminPrefs.edit().putString("PREF_KEY_USER_ACCESS_ROLE_UID", userAccessRoleUid).apply();
    }

    @Override
    public String getUserAccessRoleUid() {
        return adminPrefs.getString("PREF_KEY_USER_ACCESS_ROLE_UID", null);
    }

    @Override
    public void setLoggedInUserWorkHour(final String userWorkHour) {
        adminPrefs.edit().putString("PREFS_KEY_LOGGED_IN_USER_WORK_HOUR", userWorkHour).apply();
    }

    @Override
    public String getLoggedInUserWorkHour() {
        return adminPrefs.getString("PREFS_KEY_LOGGED_IN_USER_WORK_HOUR", null);
    }

    @Override
    public void setLastName(final String lastName) {
        adminPrefs.edit().putString("PREFS_KEY_LAST_NAME", lastName).apply();
    }

    @Override
    public void setCompanyName(final String companyName) {
        adminPrefs.edit().putString("PREFS_KEY_COMPANY_NAME", companyName).apply();
    }

    @Override
    public void setBreakTime(final long breakTime) {
        // Break time and total break time use separate keys; setting one leaves the other
        // unchanged.
        adminPrefs.edit().putLong("BREAK_TIME", breakTime).apply();
    }

    @Override
    public void setTotalBreakTime(final long breakTime) {
        adminPrefs.edit().putLong("TOTAL_BREAK_TIME", breakTime).apply();
    }

    @Override
    public long getTotalBreakTime() {
        // An unset value and a stored 0 both read as 0.
        return adminPrefs.getLong("TOTAL_BREAK_TIME", 0);
    }

    @Override
    public long getBreakTime() {
        return adminPrefs.getLong("BREAK_TIME", 0);
    }

    @Override
    public void setFaceAuthTime(final long faceAuthTime) {
        adminPrefs.edit().putLong("PREF_KEY_FACE_AUTH_TIME", faceAuthTime).apply();
    }

    @Override
    public long getTotalWorkTimeValue() {
        // Reads the TOTAL_WORK_TIME key that setTotalWorkTime writes, despite the different method
        // name.
        return adminPrefs.getLong("TOTAL_WORK_TIME", 0);
    }

    @Override
    public void setTotalWorkTime(final long time) {
        adminPrefs.edit().putLong("TOTAL_WORK_TIME", time).apply();
    }

    @Override
    public long getMostRecentLocationFetchTime() {
        // Uses -1 as the unset value, so a caller can tell a never-stored value from any
        // non-negative stored time.
        return adminPrefs.getLong("MOST_RECENT_LOCATION_FETCH_TIME", -1);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setMostRecentLocationFetchTime(final long time) {
        // commit() blocks until the disk write finishes and returns a success flag that is ignored
        // here; the lint suppression covers that synchronous write, so calling this on the main
        // thread stalls it for the write.
        adminPrefs.edit().putLong("MOST_RECENT_LOCATION_FETCH_TIME", time).commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setMostRecentLocation(String location) {
        // Also committed synchronously; passing null removes the key, after which
        // getMostRecentLocation() returns null.
        adminPrefs.edit().putString("MOST_RECENT_LOCATION", location).commit();
    }

    @Override
    public String getMostRecentLocation() {
        return adminPrefs.getString("MOST_RECENT_LOCATION", null);
    }

    @Override
    public void setAccountDeleted(final boolean accountDeleted) {
        adminPrefs.edit().putBoolean("IS_ACCOUNT_DELETED", accountDeleted).apply();
    }

    @Override
    public boolean isAccountDeleted() {
        return adminPrefs.getBoolean("IS_ACCOUNT_DELETED", false);
    }

    @Override
    public void setAccountDeactivated(final boolean isDeactivated) {
        adminPrefs.edit().putBoolean("IS_ACCOUNT_DEACTIVATED", isDeactivated).apply();
    }

    @Override
    public String getCurrentMode() {
        // An absent key yields PunchType.PUNCHED_OUT.toString(), so a new or cleared file reads as
        // punched out rather than null.
        return adminPrefs.getString("USER_CURRENT_MODE", PunchType.PUNCHED_OUT.toString());
    }

    @Override
    public boolean isAccountDeactivated() {
        return adminPrefs.getBoolean("IS_ACCOUNT_DEACTIVATED", false);
    }

    @Override
    public void setCurrentMode(final String currentMode) {
        // Stored exactly as the caller passes it; getCurrentMode() returns it unchanged, so it
        // only equals the default when written in the same toString() form.
        adminPrefs.edit().putString("USER_CURRENT_MODE", currentMode).apply();
    }

    @Override
    public void setAccountPasswordChanged(final boolean isPasswordChanged) {
        adminPrefs.edit().putBoolean("IS_ACCOUNT_PASSWORD_CHANGED", isPasswordChanged).apply();
    }

    @Override
    public boolean isAccountPasswordChanged() {
        return adminPrefs.getBoolean("IS_ACCOUNT_PASSWORD_CHANGED", false);
    }

    @Override
    public void setJobsFilterState(final String filterState) {
        adminPrefs.edit().putString("PREF_JOBS_FILTER_STATE", filterState).apply();
    }

    @Override
    public void setShouldSaveJobsFilterState(final Boolean isShouldSave) {
        // The boxed Boolean is unboxed for putBoolean, so a null argument throws
        // NullPointerException before anything is written.
        adminPrefs.edit().putBoolean("PREF_SHOULD_SAVE_JOBS_FILTER_STATE", isShouldSave).apply();
    }

    @Override
    public Boolean shouldSaveJobsFilterState() {
        // Never null: the primitive from getBoolean is boxed, false when unset.
        return adminPrefs.getBoolean("PREF_SHOULD_SAVE_JOBS_FILTER_STATE", false);
    }

    @Override
    public String getJobsFilterState() {
        return adminPrefs.getString("PREF_JOBS_FILTER_STATE", null);
    }

    @Override
    public void setJobsQuickFilterId(final String quickFilterId) {
        adminPrefs.edit().putString("JOBS_QUICK_FILTER_ID", quickFilterId).apply();
    }

    @Override
    public String getJobsQuickFilterId() {
        return adminPrefs.getString("JOBS_QUICK_FILTER_ID", null);
    }

    @Override
    public String getCustomersFilterState() {
        return adminPrefs.getString("PREF_CUSTOMERS_FILTER_STATE", null);
    }

    @Override
    public void setCustomersFilterState(final String filterState) {
        adminPrefs.edit().putString("PREF_CUSTOMERS_FILTER_STATE", filterState).apply();
    }

    @Override
    public void setShouldSaveCustomersFilterState(final Boolean isShouldSave) {
        // Same unboxing rule as the jobs setter: a null argument throws NullPointerException.
        adminPrefs.edit().putBoolean("PREF_SHOULD_SAVE_CUSTOMER_FILTER_STATE", isShouldSave).apply();
    }

    @Override
    public Boolean getShouldSaveCustomersFilterState() {
        return adminPrefs.getBoolean("PREF_SHOULD_SAVE_CUSTOMER_FILTER_STATE", false);
    }

    @Override
    public void setCustomersQuickFilterId(final String quickFilterId) {
        adminPrefs.edit().putString("PREF_CUSTOMERS_QUICK_FILTER_ID", quickFilterId).apply();
    }

    @Override
    public String getCustomersQuickFilterId() {
        return adminPrefs.getString("PREF_CUSTOMERS_QUICK_FILTER_ID", null);
    }

    @Override
    public long getInAppUpdateShownTime() {
        // -1 when unset, so a value that was never stored differs from any stored time.
        return adminPrefs.getLong("IN_APP_UPDATE_SHOWN_TIME", -1);
    }

    @Override
    public void setInAppUpdateShownTime(final long inAppUpdateShownTime) {
        adminPrefs.edit().putLong("IN_APP_UPDATE_SHOWN_TIME", inAppUpdateShownTime).apply();
    }

    @Override
    public int getAppUpdateType() {
        // -1 when no update type has been stored.
        return adminPrefs.getInt("APP_UPDATE_TYPE", -1);
    }

    @Override
    public void setAppUpdateType(final int appUpdateType) {
        adminPrefs.edit().putInt("APP_UPDATE_TYPE", appUpdateType).apply();
    }

    @Override
    public boolean isRemoteConfigStale() {
        return adminPrefs.getBoolean("REMOTE_CONFIG_STALE", false);
    }

    @Override
    public void setRemoteConfigStale(final boolean isRemoteConfigStale) {
        adminPrefs.edit().putBoolean("REMOTE_CONFIG_STALE", isRemoteConfigStale).apply();
    }

    @Override
    public void setCompanyConfiguration(final String companyConfiguration) {
        adminPrefs.edit().putString("PREFS_KEY_COMPANY_CONFIGURATION", companyConfiguration).apply();
    }

    @Override
    public void setConfigSyncDoneOnLogin(final boolean isConfigSyncDone) {
        adminPrefs.edit().putBoolean("PREFS_IS_CONFIG_SYNC_DONE_ON_LOGIN", isConfigSyncDone).apply();
    }

    @Override
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install and a file emptied by clearAll() both report a
        // first launch.
        return adminPrefs.getBoolean("PREFS_IS_FIRST_LAUNCH", true);
    }

    @Override
    public void setFirstLaunch(final boolean isFirstLaunch) {
        adminPrefs.edit().putBoolean("PREFS_IS_FIRST_LAUNCH", isFirstLaunch).apply();
    }

    @Override
    public String getShownImportantBroadcastIds() {
        // All IDs sit under one key, stored and returned as a single string exactly as given.
        return adminPrefs.getString("PREFS_SHOWN_IMPORTANT_BROADCAST_IDS", null);
    }

    @Override
    public void setShownImportantBroadcastIds(final String importantBroadcastIds) {
        adminPrefs.edit().putString("PREFS_SHOWN_IMPORTANT_BROADCAST_IDS", importantBroadcastIds).apply();
    }

    @Override
    public void setMostRecentWhatsNewVersion(final String version) {
        appPreferences.edit().putString("PREFS_MOST_RECENT_WHATS_NEW_VERSION", version).apply();
    }

    @Override
    public String getMostRecentWhatsNewVersion() {
        return appPreferences.getString("PREFS_MOST_RECENT_WHATS_NEW_VERSION", null);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setCompanyDcSocketUrl(final String companyDcSocketUrl) {
        // Both DC URL setters commit synchronously to appPreferences, so the value is on disk when
        // the call returns.
        appPreferences.edit().putString("COMPANY_DC_SOCKET_URL", companyDcSocketUrl).commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setCompanyDcApiUrl(final String companyDcApiUrl) {
        appPreferences.edit().putString("COMPANY_DC_API_URL", companyDcApiUrl).commit();
    }

    @Override
    public String getCompanyDcApiUrl() {
        // Null until setCompanyDcApiUrl stores a value; clearAll() does not reset it.
        return appPreferences.getString("COMPANY_DC_API_URL", null);
    }

    @Override
    public boolean shouldShowOnboardingScreen() {
        // Defaults to true and lives in appPreferences, so once it is set to false, clearAll()
        // does not turn onboarding back on.
        return appPreferences.getBoolean("SHOW_ONBOARDING_SCREEN", true);
    }

    @Override
    public void setShowOnboardingScreen(final boolean status) {
        appPreferences.edit().putBoolean("SHOW_ONBOARDING_SCREEN", status).apply();
    }

    @Override
    public String getTimeZone() {
        return appPreferences.getString("PREFS_TIME_ZONE", null);
    }

    @Override
    public void setTimeZone(final String timeZone) {
        appPreferences.edit().putString("PREFS_TIME_ZONE", timeZone).apply();
    }

    @Override
    public String getFirstName() {
        return adminPrefs.getString("PREFS_KEY_FIRST_NAME", null);
    }

    @Override
    public void setFirstName(final String firstName) {
        adminPrefs.edit().putString("PREFS_KEY_FIRST_NAME", firstName).apply();
    }

    @Override
    public String getEmail() {
        return adminPrefs.getString("PREF_KEY_EMAIL", null);
    }

    @Override
    public void setEmail(final String email) {
        adminPrefs.edit().putString("PREF_KEY_EMAIL", email).apply();
    }

    @Override
    public String getCompanyUid() {
        return adminPrefs.getString("PREFS_KEY_COMPANY_UID", null);
    }

    @Override
    public void setCompanyUid(final String companyUid) {
        adminPrefs.edit().putString("PREFS_KEY_COMPANY_UID", companyUid)
                .apply();
    }

    @Override
    public void setUserName(final String userName) {
        adminPrefs.edit().putString("PREF_KEY_USER_NAME", userName).apply();
    }

    @Override
    public void setProfilePic(String imageUrl) {
        adminPrefs.edit().putString("PREF_KEY_PROFILE_PIC", imageUrl).apply();
    }

    @Override
    public void setWorkNumber(String workNumber) {
        adminPrefs.edit().putString("PREF_KEY_WORK_NUMBER", workNumber).apply();
    }

    @Override
    public void setHomeNumberValue(String homeNumber) {
        adminPrefs.edit().putString("PREF_KEY_HOME_NUMBER", homeNumber).apply();
    }

    @Override
    public void setDesignation(String designation) {
        adminPrefs.edit().putString("PREF_KEY_DESIGNATION", designation).apply();
    }

    @Override
    public void setDateFormat(String dateformat) {
        adminPrefs.edit().putString("PREF_DATE_FORMAT", dateformat).apply();
    }

    @Override
    public void setTimeFormat(String timeformat) {
        adminPrefs.edit().putString("TIME_FORMAT", timeformat).apply();
    }

    @Override
    public void setDeviceId(String deviceId) {
        adminPrefs.edit().putString("PREF_DEVICE_ID", deviceId).apply();
    }

    @Override
    public String getDeviceId() {
        return adminPrefs.getString("PREF_DEVICE_ID", null);
    }

    @Override
    public String getUserName() {
        // Defaults to an empty string rather than null; because putString with null removes the
        // key, this getter never returns null.
        return adminPrefs.getString("PREF_KEY_USER_NAME", "");
    }

    @Override
    public String getProfilePic() {
        // Same empty-string default as getUserName, so it never returns null.
        return adminPrefs.getString("PREF_KEY_PROFILE_PIC", "");
    }

    @Override
    public String getDesignation() {
        return adminPrefs.getString("PREF_KEY_DESIGNATION", null);
    }

    @Override
    public String getCompanyName() {
        return adminPrefs.getString("PREFS_KEY_COMPANY_NAME", null);
    }

    @Override
    public String getLastName() {
        return adminPrefs.getString("PREFS_KEY_LAST_NAME", null);
    }

    @Override
    public String getAccessToken() {
        return adminPrefs.getString("PREF_KEY_ACCESS_TOKEN", null);
    }

    @Override
    public void setAccessToken(final String accessToken) {
        adminPrefs.edit().putString("PREF_KEY_ACCESS_TOKEN", accessToken).apply();
    }

    @Override
    public String getWorkNumber() {
        return adminPrefs.getString("PREF_KEY_WORK_NUMBER", null);
    }

    @Override
    public String getHomeNumber() {
        return adminPrefs.getString("PREF_KEY_HOME_NUMBER", null);
    }

    @Override
    public String getDateFormat() {
        return adminPrefs.getString("PREF_DATE_FORMAT", null);
    }

    @Override
    public String getTimeFormat() {
        return adminPrefs.getString("TIME_FORMAT", null);
    }

    @Override
    public void setCompanyPolicy(String cpolicy) {
        adminPrefs.edit().putString("COMPANY_POLICY", cpolicy).apply();
    }

    @Override
    public void setFcmAccessToken(String fcmAccessToken) {
        adminPrefs.edit().putString("PREF_FCM_ACCESS_TOKEN", fcmAccessToken).apply();

    }

    @Override
    public String getFcmAccessToken() {
        // Never null either: an empty string when unset.
        return adminPrefs.getString("PREF_FCM_ACCESS_TOKEN", "");
    }

    @Override
    public void setSelectedLanguage(String language) {
        adminPrefs.edit().putString("SELECTED_LANGUAGE", language).apply();
    }

    @Override
    public String getSelectedLanguage() {
        return adminPrefs.getString("SELECTED_LANGUAGE", null);
    }

    @Override
    public void setSelectedLanguageName(String language) {
        adminPrefs.edit().putString("SELECTED_LANGUAGE_NAME", language).apply();
    }

    @Override
    public String getLanguage() {
        // Reads SELECTED_LANGUAGE_NAME, the key setSelectedLanguageName writes, not the
        // SELECTED_LANGUAGE key behind getSelectedLanguage().
        return adminPrefs.getString("SELECTED_LANGUAGE_NAME", null);
    }

    @Override
    public String getCompanyCurrency() {
        return adminPrefs.getString("COMPANY_CURRENCY", null);
    }

    @Override
    public void setCompanyCurrency(String companyCurrency) {
        adminPrefs.edit().putString("COMPANY_CURRENCY", companyCurrency).apply();
    }

    @Override
    public String getCompanyCountryCode() {
        return adminPrefs.getString("COMPANY_COUNTRY_CODE", null);
    }

    @Override
    public void setCompanyCountryCode(String countryCode) {
        adminPrefs.edit().putString("COMPANY_COUNTRY_CODE", countryCode).apply();
    }

    @Override
    public void setDeviceRegistrationStatus(boolean isRegistered) {
        adminPrefs.edit().putBoolean("PREF_DEVICE_REG_STATUS", isRegistered).apply();

    }

    @Override
    public boolean isDeviceRegistered() {
        // False until setDeviceRegistrationStatus(true) is stored, and false again after
        // clearAll().
        return adminPrefs.getBoolean("PREF_DEVICE_REG_STATUS", false);

    }

    @Override
    public void setCompanyLogo(String companyLogo) {
        adminPrefs.edit().putString("PREFS_KEY_COMPANY_LOGO", companyLogo).apply();

    }

    @Override
    public String getCompanyLogo() {
        return adminPrefs.getString("PREFS_KEY_COMPANY_LOGO", null);
    }

    @Override
    public String getCompanyConfiguration() {
        // Reads the key setCompanyConfiguration writes; null when unset.
        return adminPrefs.getString("PREFS_KEY_COMPANY_CONFIGURATION", null);
    }

    @Override
    public void setUserId(String userId) {
        adminPrefs.edit().putString("PREF_KEY_USER_ID", userId).apply();

    }

    @Override
    public void setUserPreference(String userPreference) {
        adminPrefs.edit().putString("PREFS_KEY_USER_PREFERENCE", userPreference).apply();
    }

    @Override
    public String getUserId() {
        return adminPrefs.getString("PREF_KEY_USER_ID", null);
    }

    @Override
    public void setPunchInTime(long punchInTime) {
        adminPrefs.edit().putLong("PUNCH_IN_TIME", punchInTime).apply();
    }

    @Override
    public long getPunchInTime() {
        // 0 when no punch-in time is stored.
        return adminPrefs.getLong("PUNCH_IN_TIME", 0);
    }

    @Override
    public void setRequiredPunchOutTime(long requiredPunchOutTime) {
        adminPrefs.edit().putLong("required_punch_out_time", requiredPunchOutTime).apply();
    }

    @Override
    public void setFacialCaptureTime(long time) {
        adminPrefs.edit().putLong("FACIAL_CAPTURE_TIME", time).apply();
    }

    @Override
    public String getServerUrl() {
        // Null until setServerUrl runs, and null again after clearAll().
        return adminPrefs.getString("PREFS_KEY_SERVER_URL", null);
    }

    @Override
    public void setServerUrl(String serverUrl) {
        adminPrefs.edit().putString("PREFS_KEY_SERVER_URL", serverUrl).apply();
    }

    @Override
    public String getAuthUrl() {
        return adminPrefs.getString("PREFS_KEY_AUTH_URL", null);
    }

    @Override
    public void setAuthUrl(String authUrl) {
        adminPrefs.edit().putString("PREFS_KEY_AUTH_URL", authUrl).apply();
    }

    @Override
    public String getCompanyPolicy() {
        return adminPrefs.getString("COMPANY_POLICY", null);
    }

    @Override
    public void setSummaries(String summaries) {
        adminPrefs.edit().putString("PREFS_KEY_SUMMARIES", summaries).apply();
    }

    @Override
    public long getLastCheckTime() {
        // 0 when unset, the same value a stored zero gives.
        return adminPrefs.getLong("LAST_CHECK_TIME", 0);
    }

    @Override
    public void setLastCheckTime(long lastCheckTime) {
        adminPrefs.edit().putLong("LAST_CHECK_TIME", lastCheckTime).apply();
    }

    /** A stored point in time (ms), or null when none is stored. */
    public Long getStoredTime() {
        // contains() is checked first because getLong alone cannot tell a missing key from a
        // stored 0; the 0 fallback is then never used, and the long result is boxed to Long.
        return adminPrefs.contains("STORED_TIME") ? adminPrefs.getLong("STORED_TIME", 0) : null;
    }

    @Override
    public void setSettingsSaved(boolean saved) {
        // Stores under PREF_SETTINGS_SAVED, the same key isTimezoneChecked() reads.
        adminPrefs.edit().putBoolean("PREF_SETTINGS_SAVED", saved).apply();
    }

    @Override
    public boolean isTimezoneChecked() {
        // Returns the flag setSettingsSaved last stored, or false if none was stored.
        return adminPrefs.getBoolean("PREF_SETTINGS_SAVED", false);
    }
}
