/*
 * Declares one getter and setter pair per stored setting, plus many default methods that forward
 * to those pairs under other names, so an implementation only has to supply the abstract methods.
 * Several aliases reach the same value: saveRole and setRoleKey both store the user role,
 * getLastTypeOfCheck reads the current mode, and setDataSynced sets the login configuration-sync
 * flag. A few defaults add logic of their own. getCurrencySymbol turns the currency code into a
 * symbol, the filter flags read a missing Boolean as false, and clearAccessToken stores null.
 */
package app.prefs;

import java.util.Currency;

/**
 * The app's stored settings: account and session values that a login writes and later screens
 * read, and device-level ones. {@link AppPreferences} keeps them in SharedPreferences, so they
 * survive a restart. The default methods are other names for the same settings.
 */
public interface PreferencesHelper {
    /**
     * This flag is read back through both isLocalStorageClearRequired and
     * isAutoCleanStorageEnabled.
     */
    void setAutoCleanLocalStorage(boolean autoCleanLocalStorage);

    boolean isAutoCleanLocalStorage();

    /**
     * clearSession forwards here, so both names clear the same stored values.
     */
    void clearAll();

    boolean isTrainingModeEnabled();

    void setTrainingModeEnabled(boolean isTrainingModeEnabled);

    /**
     * Both saveRole and setRoleKey write this setting, so the role and the role key are one stored
     * value.
     */
    void setUserRole(String userRole);

    String getUserRole();

    void setUserAccessRoleUid(String userAccessRoleUid);

    String getUserAccessRoleUid();

    /**
     * Holds the logged-in user's work hours as a string. saveWorkHours writes it, and
     * getWorkHourSummaries and getShiftListJson both read it.
     */
    void setLoggedInUserWorkHour(String userWorkHour);

    String getLoggedInUserWorkHour();

    void setLastName(String lastName);

    void setCompanyName(String companyName);

    /**
     * Break time and total break time are separate settings. getLastBreakTime reads the first and
     * getBreakMinutes reads the second.
     */
    void setBreakTime(long breakTime);

    void setTotalBreakTime(long breakTime);

    long getTotalBreakTime();

    long getBreakTime();

    void setFaceAuthTime(long faceAuthTime);

    long getTotalWorkTimeValue();

    /**
     * setWorkMinutes passes its argument here unchanged and getWorkMinutes reads it back, so the
     * unit is whatever the callers of both use.
     */
    void setTotalWorkTime(long time);

    long getMostRecentLocationFetchTime();

    void setMostRecentLocationFetchTime(long time);

    void setMostRecentLocation(String location);

    String getMostRecentLocation();

    void setAccountDeleted(boolean accountDeleted);

    boolean isAccountDeleted();

    void setAccountDeactivated(boolean isDeactivated);

    /**
     * Also read as the last punch type through getLastTypeOfCheck, so the mode and the punch type
     * are one setting.
     */
    String getCurrentMode();

    boolean isAccountDeactivated();

    void setCurrentMode(String currentMode);

    void setAccountPasswordChanged(boolean isPasswordChanged);

    boolean isAccountPasswordChanged();

    void setJobsFilterState(String filterState);

    /**
     * This is a boxed Boolean, so the stored flag can come back null; isFilterPrimaryEnabled reads
     * a null as false.
     */
    void setShouldSaveJobsFilterState(Boolean isShouldSave);

    Boolean shouldSaveJobsFilterState();

    String getJobsFilterState();

    void setJobsQuickFilterId(String quickFilterId);

    String getJobsQuickFilterId();

    String getCustomersFilterState();

    void setCustomersFilterState(String filterState);

    /**
     * Also boxed; isFilterSecondaryEnabled reads a null as false.
     */
    void setShouldSaveCustomersFilterState(Boolean isShouldSave);

    Boolean getShouldSaveCustomersFilterState();

    void setCustomersQuickFilterId(String quickFilterId);

    String getCustomersQuickFilterId();

    /**
     * getLastUpdateCheckTime and setLastUpdateCheckTime read and write this same time.
     */
    long getInAppUpdateShownTime();

    void setInAppUpdateShownTime(long inAppUpdateShownTime);

    /**
     * getUpdatePolicy and setUpdatePolicy forward to this pair without changing the int.
     */
    int getAppUpdateType();

    void setAppUpdateType(int appUpdateType);

    boolean isRemoteConfigStale();

    void setRemoteConfigStale(boolean isRemoteConfigStale);

    void setCompanyConfiguration(String companyConfiguration);

    /**
     * setDataSynced writes this same flag.
     */
    void setConfigSyncDoneOnLogin(boolean isConfigSyncDone);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean isFirstLaunch);

    String getShownImportantBroadcastIds();

    void setShownImportantBroadcastIds(String importantBroadcastIds);

    /**
     * getLastVersion and setVersion read and write this same value.
     */
    void setMostRecentWhatsNewVersion(String version);

    String getMostRecentWhatsNewVersion();

    void setCompanyDcSocketUrl(String companyDcSocketUrl);

    void setCompanyDcApiUrl(String companyDcApiUrl);

    String getCompanyDcApiUrl();

    boolean shouldShowOnboardingScreen();

    void setShowOnboardingScreen(boolean status);

    // The session and company settings that login, the configuration sync and ConfigManager keep.

    String getServerUrl();

    void setServerUrl(String serverUrl);

    String getAuthUrl();

    void setAuthUrl(String authUrl);

    String getCompanyPolicy();

    void setSummaries(String summaries);

    long getLastCheckTime();

    void setLastCheckTime(long lastCheckTime);

    /**
     * Writes the flag that shouldShowOnboardingScreen reads.
     */
    default void setShowOnboarding(boolean show) {
        setShowOnboardingScreen(show);
    }

    /**
     * isUserDeactivated and isPasswordChanged read the same flags as isAccountDeactivated and
     * isAccountPasswordChanged.
     */
    default boolean isUserDeactivated() {
        return isAccountDeactivated();
    }

    default boolean isPasswordChanged() {
        return isAccountPasswordChanged();
    }

    default void clearSession() {
        clearAll();
    }

    default void saveUserUid(String userUid) {
        // The uid is stored as the user id, and getUserUid reads it back through getUserId.
        setUserId(userUid);
    }

    default void saveEmail(String email) {
        setEmail(email);
    }

    default void saveRole(String role) {
        setUserRole(role);
    }

    default void setRoleKey(String roleKey) {
        setUserRole(roleKey);
    }

    default void setAccessRoleUid(String accessRoleUid) {
        setUserAccessRoleUid(accessRoleUid);
    }

    default void setTrainingMode(boolean enabled) {
        setTrainingModeEnabled(enabled);
    }

    /** Training mode, which ConfigManager calls its enabled state. */
    default boolean getModulesEnabled() {
        return isTrainingModeEnabled();
    }

    /**
     * The company configuration and policy JSON accessors are other names for
     * getCompanyConfiguration, getCompanyPolicy and their setters.
     */
    default String getCompanyConfigJson() {
        return getCompanyConfiguration();
    }

    default void setCompanyConfigJson(String json) {
        setCompanyConfiguration(json);
    }

    default String getCompanyPolicyJson() {
        return getCompanyPolicy();
    }

    default void setCompanyPolicyJson(String json) {
        setCompanyPolicy(json);
    }

    default void setCurrency(String currency) {
        // getCurrency, productListPreference and getCurrencySymbol all read the code stored here.
        setCompanyCurrency(currency);
    }

    default void setCountry(String country) {
        setCompanyCountryCode(country);
    }

    /**
     * The full name is stored as the user name, which getProfileTitle also returns.
     */
    default void setFullName(String fullName) {
        setUserName(fullName);
    }

    /**
     * The home number is stored through setHomeNumberValue but read back through getHomeNumber.
     */
    default void setHomePhoneNumber(String number) {
        setHomeNumberValue(number);
    }

    default void setWorkPhoneNumber(String number) {
        setWorkNumber(number);
    }

    /**
     * setUserPreferences stores the whole string through setUserPreference.
     */
    default void setUserPreferences(String userPreferences) {
        setUserPreference(userPreferences);
    }

    default void setDataSynced(boolean synced) {
        setConfigSyncDoneOnLogin(synced);
    }

    /**
     * The date and time patterns are the date and time format settings under other names.
     */
    default String getDatePattern() {
        return getDateFormat();
    }

    default void setDatePattern(String pattern) {
        setDateFormat(pattern);
    }

    default String getTimePattern() {
        return getTimeFormat();
    }

    default void setTimePattern(String pattern) {
        setTimeFormat(pattern);
    }

    /** The type of the last punch (PunchType's string form). */
    default String getLastTypeOfCheck() {
        return getCurrentMode();
    }

    default void setLastTypeOfCheck(String type) {
        setCurrentMode(type);
    }

    default long getLastBreakTime() {
        return getBreakTime();
    }

    default void setLastBreakTime(long time) {
        setBreakTime(time);
    }

    default long getWorkMinutes() {
        return getTotalWorkTimeValue();
    }

    default void setWorkMinutes(long minutes) {
        setTotalWorkTime(minutes);
    }

    default long getBreakMinutes() {
        return getTotalBreakTime();
    }

    default void setBreakMinutes(long minutes) {
        setTotalBreakTime(minutes);
    }

    /**
     * getTimezone and setTimezone differ from this pair only in letter case and forward to it.
     */
    String getTimeZone();

    void setTimeZone(String timeZone);

    String getFirstName();

    void setFirstName(String firstName);

    String getEmail();

    void setEmail(String email);

    String getCompanyUid();

    void setCompanyUid(String companyUid);

    void setUserName(String userName);

    void setProfilePic(String imageUrl);

    void setWorkNumber(String workNumber);

    void setHomeNumberValue(String homeNumber);

    void setDesignation(String designation);

    void setDateFormat(String dateformat);

    void setTimeFormat(String timeformat);

    void setDeviceId(String deviceId);

    String getDeviceId();

    String getUserName();

    String getProfilePic();

    String getDesignation();

    String getCompanyName();

    String getLastName();

    String getAccessToken();

    /**
     * getAuthToken reads this token, and saveAuthToken and clearAccessToken write it.
     */
    void setAccessToken(String accessToken);

    String getWorkNumber();

    String getHomeNumber();

    String getDateFormat();

    String getTimeFormat();

    void setCompanyPolicy(String cpolicy);

    /**
     * getPushToken and setPushToken are other names for this token.
     */
    void setFcmAccessToken(String fcmAccessToken);

    String getFcmAccessToken();

    void setSelectedLanguage(String language);

    String getSelectedLanguage();

    void setSelectedLanguageName(String language);

    String getLanguage();

    String getCompanyCurrency();

    void setCompanyCurrency(String companyCurrency);

    String getCompanyCountryCode();

    void setCompanyCountryCode(String countryCode);

    /**
     * This flag is shared with isPushRegistered and setPushTokenSynced, so push registration and
     * device registration are one setting.
     */
    void setDeviceRegistrationStatus(boolean isRegistered);

    boolean isDeviceRegistered();

    void setCompanyLogo(String companyLogo);

    String getCompanyLogo();

    String getCompanyConfiguration();

    void setUserId(String userId);

    void setUserPreference(String userPreference);

    String getUserId();

    void setPunchInTime(long punchInTime);

    long getPunchInTime();

    void setRequiredPunchOutTime(long requiredPunchOutTime);

    /** When the dashboard's last facial capture came back. */
    void setFacialCaptureTime(long time);
    default String getCurrency() {
        return getCompanyCurrency();
    }

    /** The currency the product list shows its prices in. */
    default String productListPreference() {
        return getCompanyCurrency();
    }

    /** Symbol of the company currency, or its code when the code is unknown; empty when unset. */
    default String getCurrencySymbol() {
        String code = getCompanyCurrency();
        // A null or empty code returns early, because Currency.getInstance rejects both.
        if (code == null || code.isEmpty()) {
            return "";
        }
        try {
            // The symbol follows the default locale, so the same code can produce different text
            // on different devices, for example a bare symbol in one locale and a prefixed form in
            // another.
            return Currency.getInstance(code).getSymbol();
        } catch (IllegalArgumentException e) {
            // A value that is not an ISO 4217 code, such as "ZZ", makes getInstance throw, and the
            // stored value itself is returned.
            return code;
        }
    }

    default String currencySymbol() {
        return getCurrencySymbol();
    }

    default String getTimezone() {
        return getTimeZone();
    }

    default void setTimezone(String timeZone) {
        setTimeZone(timeZone);
    }

    /**
     * The singular job-filter names forward to the jobs filter state and the jobs quick-filter id.
     */
    default Boolean shouldSaveJobFilterState() {
        return shouldSaveJobsFilterState();
    }

    default String getJobFilterState() {
        return getJobsFilterState();
    }

    default void setJobFilterState(String filterState) {
        setJobsFilterState(filterState);
    }

    default String getSelectedQuickFilterId() {
        return getJobsQuickFilterId();
    }

    default void setSelectedQuickFilterId(String quickFilterId) {
        setJobsQuickFilterId(quickFilterId);
    }

    /**
     * The profile picture is read as both the profile image URL and the avatar URL, and is written
     * by both setProfilePicture and setProfileImageUrl.
     */
    default String getProfileImageUrl() {
        return getProfilePic();
    }

    default void setProfilePicture(String imageUrl) {
        setProfilePic(imageUrl);
    }

    default String getPushToken() {
        return getFcmAccessToken();
    }

    default void setPushToken(String pushToken) {
        setFcmAccessToken(pushToken);
    }

    default void saveAuthToken(String accessToken) {
        setAccessToken(accessToken);
    }

    default String getAuthToken() {
        return getAccessToken();
    }

    /** Forgets the access token: later requests go out without one. */
    default void clearAccessToken() {
        setAccessToken(null);
    }

    default String getUserEmail() {
        return getEmail();
    }

    default void saveWorkHours(String workHoursJson) {
        setLoggedInUserWorkHour(workHoursJson);
    }

    default String getWorkHourSummaries() {
        return getLoggedInUserWorkHour();
    }

    /** The stored work hours, one entry a day, as the dashboard's punch card reads them. */
    default String getShiftListJson() {
        return getLoggedInUserWorkHour();
    }

    default String getAvatarUrl() {
        return getProfilePic();
    }

    /** The punch card's line under the name when today has no work hours: the designation. */
    default String getDefaultStatusText() {
        return getDesignation();
    }

    /**
     * getMostRecentLocationTime and setMostRecentLocationTime forward to the location fetch time.
     */
    default long getMostRecentLocationTime() {
        return getMostRecentLocationFetchTime();
    }

    default void setMostRecentLocationTime(long time) {
        setMostRecentLocationFetchTime(time);
    }

    default boolean isPushRegistered() {
        return isDeviceRegistered();
    }

    /** A new push token is registered with the server again on the next home screen. */
    default void setPushTokenSynced(boolean synced) {
        setDeviceRegistrationStatus(synced);
    }

    /**
     * setUserDeactivated, setUserDeleted and setPasswordChanged are the account-status setters
     * under other names.
     */
    default void setUserDeactivated(boolean deactivated) {
        setAccountDeactivated(deactivated);
    }

    default void setUserDeleted(boolean deleted) {
        setAccountDeleted(deleted);
    }

    default void setPasswordChanged(boolean changed) {
        setAccountPasswordChanged(changed);
    }

    default long getLastUpdateCheckTime() {
        return getInAppUpdateShownTime();
    }

    default void setLastUpdateCheckTime(long time) {
        setInAppUpdateShownTime(time);
    }

    default int getUpdatePolicy() {
        return getAppUpdateType();
    }

    default void setUpdatePolicy(int updateType) {
        setAppUpdateType(updateType);
    }

    default String getLastVersion() {
        return getMostRecentWhatsNewVersion();
    }

    default void setVersion(String version) {
        setMostRecentWhatsNewVersion(version);
    }

    default boolean isLocalStorageClearRequired() {
        return isAutoCleanLocalStorage();
    }

    default String getUserUid() {
        return getUserId();
    }

    default void setProfileImageUrl(String imageUrl) {
        setProfilePic(imageUrl);
    }

    /** Set once the user's preferences (time zone, language) were saved on the server. */
    void setSettingsSaved(boolean saved);

    /** True once the time zone was sent to the server: home then stops checking it. */
    boolean isTimezoneChecked();

    /**
     * The language name and the language code are separate settings; savedLanguageCode reads back
     * only the code.
     */
    default void setLanguageName(String languageName) {
        setSelectedLanguageName(languageName);
    }

    default void setLanguageCode(String languageCode) {
        setSelectedLanguage(languageCode);
    }

    default String savedLanguageCode() {
        return getSelectedLanguage();
    }

    /** The settings screen's profile header: the user's name, then e-mail. */
    default String getProfileTitle() {
        return getUserName();
    }

    /**
     * The subtitle is the stored e-mail, the same value getUserEmail returns.
     */
    default String getProfileSubtitle() {
        return getEmail();
    }

    default boolean isAutoCleanStorageEnabled() {
        return isAutoCleanLocalStorage();
    }

    default void setAutoCleanStorageEnabled(boolean enabled) {
        setAutoCleanLocalStorage(enabled);
    }

    /** Whether the jobs list keeps its filter between visits (the first filter preference). */
    default boolean isFilterPrimaryEnabled() {
        // Boolean.TRUE.equals turns a null flag into false, where unboxing would throw a
        // NullPointerException.
        return Boolean.TRUE.equals(shouldSaveJobsFilterState());
    }

    default void setFilterPrimaryEnabled(boolean enabled) {
        // The boolean is boxed on the way in, so this setter never stores null itself.
        setShouldSaveJobsFilterState(enabled);
    }

    /** Whether the customers list keeps its filter between visits (the second filter preference). */
    default boolean isFilterSecondaryEnabled() {
        // Uses the same null handling as isFilterPrimaryEnabled, applied to the customers-list
        // flag.
        return Boolean.TRUE.equals(getShouldSaveCustomersFilterState());
    }

    default void setFilterSecondaryEnabled(boolean enabled) {
        setShouldSaveCustomersFilterState(enabled);
    }
}
