/*
 * Runs the main signed-in screen. It has a navigation drawer whose items are filtered by enabled
 * modules, and one frame whose fragment is swapped by showFragment on a back stack rooted at the
 * dashboard. onCreate connects the view model's LiveData streams to handlers for the notification
 * badge, the loading state, the user profile, preference saves and refresh. The profile and save
 * handlers drive the time zone and language prompts; both send updatePreferences and are completed
 * in handleSettingsState. In-app update checks run on create and on resume, choosing a flexible or
 * immediate flow, and a shared listener tracks download state until onPause removes it. Startup
 * also covers push registration, permission requests and a periodic storage-clear job, and the
 * drawer offers help center and logout.
 */
package com.selronia.android.manager.ui.home;

import com.mikepenz.materialdrawer.widget.AccountHeaderView;

import analytics.AnalyticsEvent;
import analytics.EventProperties;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.assets.AssetsListingFragment;

import ui.base.BaseActivity;

import callbacks.HomeCallbacks;

import checks.StartupCheck;

import co.zuper.dialogs.LoadingDialog;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.selronia.android.manager.R;

import app.common.DateUtils2;
import app.common.ExceptionLogger;

import app.config2.ConfigManager;
import app.config2.ModuleType;

import app.presenter.ContractsListingFragment;

import app.ui.initials.CustomerListFragment;

import app.dashboard.DashboardFragment;

import databinding.ActivityHomeBinding;
import databinding.BottomSheetUpdateBinding;
import databinding.ProgressSnackbarBinding;

import dialogbinding.DialogTitleBinding;

import io.reactivex.disposables.Disposable;

import com.mikepenz.materialdrawer.util.MaterialDrawerSliderViewExtensionsKt;

import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;

import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import app.employees.EmployeesFragment;

import app.estimate.EstimateFilter;

import app.filter2.EstimateListFragment;

import fonts.UtilsTypefaces;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.di.teams.Interactor;

import app.invoice.InvoiceFilter;

import app.injection4.InvoicesFragment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.jobs2.JobSortAndFilter;

import app.jobs3.JobListingFragment;

import features.location.LocationFragment;

import logging.Logger;

import app.intent.NavigationKey;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;

import app.notification.NotificationFragment;

import app.organisation.listing.OrganisationListingFragment;

import app.prefs.PreferencesHelper;

import app.products.listing.ProductListFragment;

import app.property.viewstate.PropertiesListingFragment;

import reminders.WorkHourReminderScheduler;

import app.model.DeleteRequest;

import resource.Resource;
import resource.ResourceStatus;

import app.filter.ScheduleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.chat.SnackbarUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import app.teams.ui.TeamsFragment;

import app.timesheet.model.TimesheetFilter;

import zuper.features.timesheet.timesheetlisting.TimesheetFragment;

import utils.ToastUtils;

import com.bumptech.glide.request.transition.Transition;

import updatecheck.AppUpdateChecker;

import app.upload.UploadQueue;

import app.user.LoggedInUserDetail;
import app.user.UserPreference;

import app.helpers.ApiCallback;
import app.helpers.AppUtils;
import app.helpers.CrashReporter;
import app.helpers.LanguageManager;
import app.helpers.PermissionUtils;
import app.helpers.SnackbarStyler;

import viewmodel.HomeViewModel;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import zendesk.chat.Chat;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;

import zuper.features.auth.login.LoginActivity;
import zuper.libraries.core.backgroundjob.ClearLocalStorageWorker;
import zuper.libraries.data.local.db.AppDatabase;
import zuper.libraries.data.remote.NoConnectivityException;

public class HomeActivity extends BaseActivity implements HomeCallbacks, ApiCallback {
    /**
     * Intent extra key under which createIntent stores the navigation key passed to it.
     */
    private static final String ARGS_HOME_REDIRECTION_ACTION = "ARGS_HOME_REDIRECTION_ACTION";
    // Fragments
    private Fragment currentFragment = null;
    private FragmentManager fragmentManager;

    /**
     * Days since an available update appeared, at or above which onAppUpdateInfo asks for an
     * immediate update when one is allowed; a client 120 days stale passes the 120 >= 90 check,
     * one 30 days stale does not.
     */
    private static final Integer STALENESS_DAYS = 90;

    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult.
     */
    private static final Integer UPDATE_REQUEST_CODE = 1401;

    private HomeViewModel viewModel;
    /**
     * Exit guard for onBackPressed. At 1, the first back press on the base dashboard shows a toast
     * and drops it to 0, and the next press finishes. showFragment sets it back to 1 on any
     * navigation other than the dashboard, so a fresh double press is needed after moving around.
     */
    private int backPressCount = 1;
    ActivityHomeBinding binding;

    private LoadingDialog loadingDialog;

    private androidx.appcompat.app.ActionBarDrawerToggle toolbarToggle = null;

    // Drawer (begin)
    private IProfile profileHeader;
    /**
     * Drawer header that holds profileHeader; every change to the profile is shown only after
     * updateProfile is called on it.
     */
    private AccountHeaderView drawer;

    /**
     * These items are built once in setupDrawer with fixed identifiers 1 to 20.
     * handleDrawerItemClick compares against those identifiers, and the open methods pass the same
     * numbers to setSelection, so an identifier must be changed in both places together.
     */
    private PrimaryDrawerItem dashboardItem;
    private PrimaryDrawerItem jobsItem;
    private PrimaryDrawerItem scheduleItem;

    private PrimaryDrawerItem customersItem;
    private PrimaryDrawerItem mapsItem;
    private PrimaryDrawerItem timesheetsItem;
    private SecondaryDrawerItem employeesItem;
    private SecondaryDrawerItem teamsItem;
    private ExpandableDrawerItem teamsAndEmployeesItem;

    private PrimaryDrawerItem productsItem;
    private PrimaryDrawerItem estimatesItem;
    private PrimaryDrawerItem invoicesItem;
    private PrimaryDrawerItem contractsItem;
    private PrimaryDrawerItem assetsItem;

    private PrimaryDrawerItem propertiesItem;
    private PrimaryDrawerItem organizationsItem;

    private PrimaryDrawerItem notificationsItem;
    private PrimaryDrawerItem settingsItem;
    private PrimaryDrawerItem logoutItem;
    private PrimaryDrawerItem helpItem;

    /**
     * Language code captured once in onCreate; onLanguageChanged compares the current code against
     * it to decide whether to restart.
     */
    private String cachedLanguageCode;
    /**
     * Read when this instance is created, so a device zone change while the activity stays alive
     * is only noticed after it is recreated.
     */
    private TimeZone deviceTimeZone = TimeZone.getDefault();
    /**
     * Epoch milliseconds of the last completed refresh, or -1 when unknown; it is saved and
     * restored with instance state and checked in onResume.
     */
    private long lastSyncTime = -1;
    /**
     * Set when the user cancels the download snackbar and never cleared on this instance, so later
     * progress updates stop reshowing it.
     */
    private boolean downloadDismissed = false;

    private Snackbar updateSnackbar;
    private ProgressSnackbarBinding progressBinding;
    /**
     * Update type last chosen by onAppUpdateInfo; it starts as flexible until the first check
     * decides otherwise.
     */
    private int updateType = AppUpdateType.FLEXIBLE;
    private AppUpdateManager appUpdateManager;
    /**
     * One listener object is kept in a field so the very same instance is registered in
     * onAppUpdateInfo and startUpdateFlow and then removed in onPause.
     */
    private InstallStateUpdatedListener installStateListener = installState ->
        onInstallStateUpdate(installState);
    private BottomSheetDialog updateSheet;

    @Inject
    ConfigManager permissions;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    AppDatabase database;

    @Inject
    Gson gson;

    @Inject
    WorkHourReminderScheduler reminderScheduler;

    @Inject
    NavigationResolver fragmentFactory;

    @Inject
    PreferencesHelper preferences;

    @Inject
    UploadQueue uploadQueue;

    @Inject
    AppUtils appUtils;

    @Inject
    Interactor logoutUseCase;

    @Inject
    LanguageManager languageManager;

    private LoadingDialog logoutDialog;
    /**
     * Language code the user picked in the language dialog; handleSettingsState applies it only
     * after the preference save succeeds and clears it once setLanguage succeeds.
     */
    private String pendingLanguage = null;
    /**
     * Set when a preference save sends the device time zone, so handleSettingsState stores it
     * locally only after such a save succeeds.
     */
    private boolean timezoneUpdatePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initFragments, which adds into R.id.frame, and
        // before setupDrawer, which configures the binding's drawer.
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The view model is needed before observeViewModel, fetchUser and the first-launch check
        // below.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);

        // Crash reports and analytics are tagged with the stored user id only when one is present;
        // an empty id leaves both untagged.
        if (!TextUtils.isEmpty(preferences.getUserId())) {
            CrashReporter.setUserId(preferences.getUserId());
            FirebaseAnalytics.getInstance(getApplicationContext()).setUserId(preferences.getUserId());
        }

        initFragments(savedInstanceState);
        setupDrawer(savedInstanceState);
        // Observers are attached before fetchUser triggers work. LiveData only delivers to a
        // lifecycle owner once it is started, so values posted during onCreate arrive after it
        // returns, by which point loadingDialog below is built for handleDataState.
        observeViewModel();
        viewModel.fetchUser();
        // Push registration is attempted only while not yet registered; registerDeviceForPush
        // repeats the same check itself.
        if (!preferences.isPushRegistered()) {
            registerDeviceForPush();
        }

        // Non-cancelable dialog that handleDataState shows while the data stream reports loading
        // and dismisses on success or error.
        loadingDialog =
            new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.dialog_please_wait)
                .setMessage(R.string.loading)
                .setIndeterminate(true, 0)
                .build();

        cacheLanguageCode();
        // On first launch the startup permissions are requested and the flag cleared. Otherwise
        // the what's-new dialog appears whenever the stored last version differs from the
        // hard-coded release name; showWhatsNewDialog stores that name, so it appears once per
        // release.
        if (viewModel.isFirstLaunch()) {
            requestPermissions();
            viewModel.setFirstLaunch(false);
        } else if (TextUtils.isEmpty(preferences.getLastVersion()) || !"2.2.68".equals(preferences.getLastVersion())) {
            showWhatsNewDialog();
        }
        // The update check runs here and again in onResume, so a fresh start queries twice, and
        // each successful query registers installStateListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkInAppUpdate();
        }

        checkTimezone();

        // Cancelable progress dialog that logout shows on subscribe and hides on completion or
        // error.
        logoutDialog =
            new LoadingDialog.Builder(this)
                .setTitle(R.string.dialog_please_wait)
                .setMessage(R.string.loading)
                .setIndeterminate(true, 0)
                .build();
        scheduleLocalStorageClear();

        // Register device for push notifications in Chat SDK
        if (preferences.getPushToken() != null) {
            // Runs on every onCreate while a token is stored, so the chat provider registration
            // and the topic subscription are repeated each time the activity is created.
            Chat.INSTANCE.providers()
                .pushNotificationsProvider()
                .registerPushToken(preferences.getPushToken());
            FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button opens the drawer; the event is still passed on to the
            // superclass.
            binding.toolbar.openDrawer();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The update sheet is closed and the field cleared on pause; a later check builds a new
        // sheet if one is needed.
        if (updateSheet != null) {
            updateSheet.dismiss();
            updateSheet = null;
        }
        // The listener is removed here and registered again by the next successful check, which
        // onResume starts.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        // After the superclass call, only request code 997 with a non-empty result is handled. The
        // startup request from requestPermissions uses 974 and gets only the superclass handling.
        // An interrupted request can deliver an empty grantResults, which the length check skips.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles the result of the notification permission request.
        if (requestCode == 997 && grantResults.length > 0) {
            // Check whether the permission was granted or denied.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: push registration proceeds at once with the usual registration check.
                registerDeviceForPush();
            } else {
                // If notification permissions are not granted check for rationale.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    HomeActivity.this,
                    permissions[0]
                )) {
                    // If user check never show again then show dialog to user to guide
                    // him to settings to grant permissions.
                    new MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.permission_denied)
                        .setMessage(R.string.zuper_needs_permission_to_receive_notifications)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            openAppSettings(dialog, which);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .show();

                } else {
                    // The rationale is still available, so the denial is reported with a long
                    // error snackbar instead of the settings dialog; the callback returns null and
                    // adds no action.
                    SnackbarUtils.showError(
                        binding.getRoot(),
                        getString(R.string.please_grant_permission_to_receive_notifications),
                        Snackbar.LENGTH_LONG,
                        snackbar -> {
                            return null;
                        }
                    );
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields -1, which onResume treats as unknown and refreshes.
        lastSyncTime = savedInstanceState.getLong("MOST_RECENT_SYNC_TIME", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume marks the dashboard item as selected in the drawer, whatever fragment is
        // currently in the frame.
        binding.navigationDrawer.setSelectedItemIdentifier(dashboardItem.getIdentifier());

        // If the last sync is unknown or more than 10 min old, pull fresh data
        if (lastSyncTime == -1 || System.currentTimeMillis() - lastSyncTime < 0
            || System.currentTimeMillis() - lastSyncTime > 600000) {
            // Reached when the last sync is unknown, in the future, or old. Example: a sync 4
            // minutes ago gives 240000, which is not above 600000, so there is no refresh; 11
            // minutes gives 660000 and refreshes. A negative difference, from the device clock
            // moving back, also refreshes.
            viewModel.refresh();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkInAppUpdate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // Both save overloads write the same key. This one is only called for activities that use
        // persistable state, the other on every save, so the value is stored either way.
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        savedInstanceState.putLong("MOST_RECENT_SYNC_TIME", lastSyncTime);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("MOST_RECENT_SYNC_TIME", lastSyncTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed update flow is logged; a cancelled or failed result for this code is
        // not acted on here.
        if (resultCode == RESULT_OK && requestCode == UPDATE_REQUEST_CODE) {
            Logger.forTag("IN_APP_UPDATE").log("RESULT_OK");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, then unwinds fragments, and only on the base dashboard
        // with an empty back stack counts toward exit.
        if (binding.toolbar.isSearchOpen()) {
            binding.toolbar.closeSearch();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Popping the first entry inclusively clears the whole back stack in one step,
            // returning to the dashboard that initFragments added without an entry. Example:
            // opening Jobs then Invoices gives entries for Jobs and Invoices, and both are removed
            // here.
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            binding.navigationDrawer.setSelectedItemIdentifier(dashboardItem.getIdentifier());
        } else if (backPressCount == 0) {
            finish();
        } else {
            // The first press on the base screen only warns; the decrement below makes the next
            // press reach finish.
            Toast.makeText(
                HomeActivity.this,
                getString(R.string.press_back_again_to_close),
                Toast.LENGTH_SHORT
            ).show();
            backPressCount--;
        }
    }

    @Override
    public void openTimesheet(Long id, TimesheetFilter timesheetFilter) {
        // Selects the timesheets item (identifier 6) without firing the click listener, so
        // handleDrawerItemClick does not open its own timesheet fragment as well.
        binding.navigationDrawer.setSelection(6, false);

        currentFragment = fragmentFactory.createFragment(new NavigationKey.FilterKey(id, timesheetFilter));
        // The filtered fragment uses the same tag as the drawer entry, so showFragment's tag rules
        // apply: if timesheets is already on top, this call returns and the filtered list is not
        // shown.
        showFragment(currentFragment = TimesheetFragment.newInstance(
            id,
            timesheetFilter
        ), "TAG_TIMESHEET_FRAGMENT");
        binding.navigationDrawer.setSelectedItemIdentifier(timesheetsItem.getIdentifier());
    }

    @Override
    public void openEstimates(String token, EstimateFilter estimateFilter) {
        // Identifier 11 is the estimates item; the fragment then follows showFragment's rules for
        // the shared ESTIMATES_FRAGMENT tag.
        binding.navigationDrawer.setSelection(11, false);

        showFragment(currentFragment = EstimateListFragment.newInstance(
            token,
            estimateFilter
        ), "ESTIMATES_FRAGMENT");
        binding.navigationDrawer.setSelectedItemIdentifier(estimatesItem.getIdentifier());
    }

    @Override
    public void onUserDetailLoaded(LoggedInUserDetail user) {
        // The header shows the first and last name joined by one space and is redrawn at once with
        // the new text.
        profileHeader.setName(new StringHolder(user.getFirstName() + " " + user.getLastName()));
        profileHeader.setDescription(new StringHolder(user.getEmail()));
        drawer.updateProfile(profileHeader);

        // Only a non-empty picture URL is stored and loaded. The stored URL is what setupDrawer
        // loads on the next launch and what onProfileUpdated reloads.
        if (user.getProfilePicture() != null && !user.getProfilePicture().isEmpty()) {
            preferences.setProfileImageUrl(user.getProfilePicture());
            // The URI icon appears straight away; Glide then swaps in a 192 by 192 center-cropped
            // drawable when its load finishes.
            profileHeader.setIcon(new ImageHolder(Uri.parse(user.getProfilePicture())));
            drawer.updateProfile(profileHeader);
            Glide.with(this)
                .load(user.getProfilePicture())
                .apply(new RequestOptions().centerCrop().override(192, 192))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(
                        @NonNull Drawable resource,
                        Transition<? super Drawable> transition
                    ) {
                        profileHeader.setIcon(new ImageHolder(resource));
                        drawer.updateProfile(profileHeader);
                    }
                });
        }
    }

    @Override
    public void onBackClicked() {
    }

    @Override
    public void onDashboardResumed() {
        // Keeps the drawer highlight on the dashboard whenever the dashboard fragment reports it
        // has resumed, for example after the back stack is cleared.
        binding.navigationDrawer.setSelectedItemIdentifier(dashboardItem.getIdentifier());
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void onFinished() {
        viewModel.fetchData();
    }

    @Override
    public void openJobs(String jobUid, JobSortAndFilter sortAndFilter) {
        // Identifier 2 is the jobs item; the drawer's own jobs click also comes through this
        // method with null arguments.
        binding.navigationDrawer.setSelection(2, false);
        showFragment(currentFragment = JobListingFragment.newInstance(
            jobUid,
            sortAndFilter
        ), "TAG_JOBS_FRAGMENT");
        binding.navigationDrawer.setSelectedItemIdentifier(jobsItem.getIdentifier());
    }

    @Override
    public void openInvoices(String token, InvoiceFilter filter) {
        // Identifier 12 is the invoices item; a filtered open shares the INVOICES_FRAGMENT tag
        // with the drawer entry.
        binding.navigationDrawer.setSelection(12, false);
        showFragment(currentFragment = InvoicesFragment.newInstance(
            token,
            filter
        ), "INVOICES_FRAGMENT");
        binding.navigationDrawer.setSelectedItemIdentifier(invoicesItem.getIdentifier());
    }

    @Override
    public void onSyncCompleted() {
        // Rebuilds the drawer from the current module permissions, so a sync that changes enabled
        // modules shows up in the menu.
        refreshDrawerItems();
    }

    @Override
    public void onProfileUpdated() {
        // The header is redrawn first with its current icon, then again once Glide has loaded the
        // stored image URL at 192 by 192.
        drawer.updateProfile(profileHeader);
        Glide.with(this)
            .load(preferences.getProfileImageUrl())
            .apply(new RequestOptions().centerCrop().override(192, 192))
            .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(
                    @NonNull Drawable resource,
                    Transition<? super Drawable> transition
                ) {
                    profileHeader.setIcon(new ImageHolder(resource));
                    drawer.updateProfile(profileHeader);
                }
            });
    }

    @Override
    public void onLanguageChanged() {
        // cachedLanguageCode holds the language code captured in onCreate by cacheLanguageCode. If the
        // current code differs, HomeActivity is restarted as the only activity in a fresh task.
        if (!cachedLanguageCode.equals(languageManager.getLanguageCode())) {
            startActivity(new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    private Boolean handleDrawerItemClick(
        View view, IDrawerItem<?> drawerItem, Integer integer
    ) {
        long drawerItemId = drawerItem.getIdentifier();

        // Reset disable child view click flag
        if (drawerItemId != teamsAndEmployeesItem.getIdentifier()
            && drawerItemId != teamsItem.getIdentifier()
            && drawerItemId != employeesItem.getIdentifier()) {
            // Any click outside the teams-and-employees group turns item selection back on for the
            // whole drawer.
            binding.navigationDrawer.selectExtension.setSelectable(true);
        }

        // Each screen entry builds a new fragment and hands it to showFragment with a fixed tag;
        // whether that instance is actually shown depends on showFragment's back stack rules.
        // Logout and help open a dialog or an activity and leave currentFragment unchanged.
        if (drawerItemId == dashboardItem.getIdentifier()) {
            currentFragment = new DashboardFragment();
            showFragment(currentFragment, DashboardFragment.TAG);
        } else if (drawerItemId == jobsItem.getIdentifier()) {
            // Jobs goes through openJobs with no job id and no filter, so the drawer and the
            // programmatic path share one tag and one selection update.
            openJobs(null, null);
        } else if (drawerItemId == scheduleItem.getIdentifier()) {
            currentFragment = new ScheduleFragment();
            showFragment(currentFragment, "TAG_SCHEDULE_FRAGMENT");
        } else if (drawerItemId == employeesItem.getIdentifier()) {
            currentFragment = new EmployeesFragment();
            showFragment(currentFragment, "TAG_EMPLOYEE_FRAGMENT");
        } else if (drawerItemId == teamsItem.getIdentifier()) {
            currentFragment = new TeamsFragment();
            showFragment(currentFragment, "TAG_TEAMS_FRAGMENT");
        } else if (drawerItemId == mapsItem.getIdentifier()) {
            currentFragment = new LocationFragment();
            showFragment(currentFragment, "TAG_LOCATIONS_FRAGMENT");
        } else if (drawerItemId == timesheetsItem.getIdentifier()) {
            // Timesheets here and settings below are built by the injected NavigationResolver
            // instead of a constructor; their tags stay fixed so showFragment can find them later.
            currentFragment = fragmentFactory.createFragment(new NavigationKey.FavoriteKey());
            showFragment(currentFragment, "TAG_TIMESHEET_FRAGMENT");
        } else if (drawerItemId == customersItem.getIdentifier()) {
            currentFragment = new CustomerListFragment();
            showFragment(currentFragment, "TAG_CUSTOMERS_FRAGMENT");
        } else if (drawerItemId == notificationsItem.getIdentifier()) {
            currentFragment = new NotificationFragment();
            showFragment(currentFragment, "TAG_NOTIFICATIONS_FRAGMENT");
        } else if (drawerItemId == settingsItem.getIdentifier()) {
            currentFragment = fragmentFactory.createFragment(new NavigationKey.DefaultKey());
            showFragment(currentFragment, "TAG_SETTINGS_FRAGMENT");
        } else if (drawerItemId == logoutItem.getIdentifier()) {
            // Logout runs only after the user confirms; choosing no or cancelling the dialog
            // leaves the session as it is.
            new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.logout_confirmation)
                .setPositiveButton(R.string.yes, (dialog, which) -> onLogoutConfirmedDialog(dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> onLogoutDialogDismissed(dialog, which))
                .setCancelable(true)
                .show();
        } else if (drawerItemId == helpItem.getIdentifier()) {
            analyticsService.logEvent("home_help_center");
            openHelpCenter();
        } else if (drawerItemId == productsItem.getIdentifier()) {
            currentFragment = new ProductListFragment();
            showFragment(currentFragment, "ProductsFragmentTag");
        } else if (drawerItemId == estimatesItem.getIdentifier()) {
            currentFragment = new EstimateListFragment();
            showFragment(currentFragment, "ESTIMATES_FRAGMENT");
        } else if (drawerItemId == invoicesItem.getIdentifier()) {
            currentFragment = new InvoicesFragment();
            showFragment(currentFragment, "INVOICES_FRAGMENT");
        } else if (drawerItemId == contractsItem.getIdentifier()) {
            currentFragment = new ContractsListingFragment();
            showFragment(currentFragment, "CONTRACTS_FRAGMENT");
        } else if (drawerItemId == assetsItem.getIdentifier()) {
            currentFragment = new AssetsListingFragment();
            showFragment(currentFragment, "ASSETS_FRAGMENT");
        } else if (drawerItemId == propertiesItem.getIdentifier()) {
            currentFragment = new PropertiesListingFragment();
            showFragment(currentFragment, "PROPERTIES_FRAGMENT");
        } else if (drawerItemId == organizationsItem.getIdentifier()) {
            currentFragment = new OrganisationListingFragment();
            showFragment(currentFragment, "ORGANIZATIONS_FRAGMENT");
        }
        // Returning false leaves the click unconsumed, so the drawer library continues with its
        // default handling.
        return false;
    }

    private void onRefreshRequested(Boolean refreshRequested) {
        if (refreshRequested) {
            // A true value stamps the refresh time, which restarts onResume's ten-minute window,
            // and rebuilds the drawer; false does nothing.
            lastSyncTime = System.currentTimeMillis();
            onSyncCompleted();
        }
    }

    private void updateNotificationBadge(@Nullable Integer count) {
        if (count != null) {
            if (notificationsItem != null) {
                if (count > 0) {
                    // Examples: 150 shows "99+", 42 shows "42", and 0 clears the badge text. A
                    // null count clears it as well.
                    if (count >= 100) {
                        updateBadge(new StringHolder("99+"));
                    } else {
                        updateBadge(new StringHolder(String.valueOf(count)));
                    }
                } else {
                    updateBadge(new StringHolder((String) null));
                }
            }
        } else {
            updateBadge(new StringHolder((String) null));
        }
    }

    private void handleDataState(Resource result) {
        switch (result.status) {
            case SUCCESS:
                loadingDialog.dismiss();
                // A successful save marks settings as saved in preferences; both success and error
                // close the loading dialog, and other states leave it as it is.
                preferences.setSettingsSaved(true);
                break;
            case ERROR:
                loadingDialog.dismiss();
                break;
            case LOADING:
                loadingDialog.show();
                break;
            default:
                break;
        }
    }

    private void handleUserProfileState(Resource result) {
        if (result != null && result.status == ResourceStatus.SUCCESS) {
            // Every successful profile load re-runs the time zone check, which does nothing once
            // isTimezoneChecked is true.
            promptTimezoneUpdate();
            String roleLanguage = ((UserPreference) result.data).getLanguage();
            String currentLanguage = languageManager.getLanguageCode();
            // The dialog appears only when the profile carries a non-empty language that differs
            // from the current code and that LanguageManager supports. Example: profile "fr" with
            // current "en" shows it; an empty or unsupported code does not.
            if (!TextUtils.isEmpty(roleLanguage) && !currentLanguage.equals(roleLanguage)) {
                if (languageManager.isSupportedLanguage(roleLanguage)) {
                    String languageToChange = languageManager.getLanguageNameForCode(roleLanguage);
                    showLanguageChangeDialog(languageToChange, roleLanguage);
                }
            }
        }
    }

    private void handleSettingsState(Resource result) {
        if (result != null) {
            switch (result.status) {
                case SUCCESS:
                    // Save the device timezone after a successful time zone update and restart
                    // the app when a pending language change was applied.
                    if (timezoneUpdatePending) {
                        timezoneUpdatePending = false;
                        preferences.setTimezone(deviceTimeZone.getID());
                    }
                    // Only a save that sent the device time zone stores it in preferences.
                    // DateUtils2 then follows the stored zone.
                    DateUtils2.setTimeZoneId(preferences.getTimezone());
                    // A restart happens only when the pending choice differs from the active
                    // language and setLanguage reports success. Picking the current language keeps
                    // the activity and just shows the success snackbar; a failed setLanguage
                    // leaves pendingLanguage set.
                    if (pendingLanguage != null && !pendingLanguage.equals(languageManager.getLanguageCode())) {
                        if (languageManager.setLanguage(pendingLanguage)) {
                            pendingLanguage = null;
                            startActivity(new Intent(this, HomeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }
                    SnackbarUtils.showDefault(
                        binding.getRoot(),
                        getString(R.string.preferences_updated_successfully),
                        Snackbar.LENGTH_SHORT,
                        snackbar -> {
                            return null;
                        }
                    );
                    break;
                case OFFLINE_ERROR:
                    // A failed or offline save clears the pending time zone flag, so a later save
                    // that did not send the device zone does not store it; pendingLanguage is left
                    // unchanged.
                    timezoneUpdatePending = false;
                    SnackbarUtils.showDefault(
                        binding.getRoot(),
                        getString(R.string.offline_error),
                        Snackbar.LENGTH_SHORT,
                        snackbar -> {
                            return null;
                        }
                    );
                    break;
                case ERROR:
                    timezoneUpdatePending = false;
                    SnackbarUtils.showDefault(
                        binding.getRoot(),
                        getString(R.string.error_msg_something_went_wrong),
                        Snackbar.LENGTH_SHORT,
                        snackbar -> {
                            return null;
                        }
                    );
                    break;
                default:
                    break;
            }
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // Only a fresh start adds the dashboard; after recreation the FragmentManager restores its
        // fragments, and adding again would put a second dashboard in the frame. It is added
        // without a back stack entry, so it is the base that back navigation returns to.
        if (savedInstanceState == null) {
            currentFragment = new DashboardFragment();
            fragmentManager.beginTransaction().add(R.id.frame, currentFragment,
                DashboardFragment.TAG)
                .commit();
        }
    }

    private void setupDrawer(Bundle savedInstanceState) {
        // One typeface is loaded and applied to the header and to every drawer item.
        Typeface typeface =
            UtilsTypefaces.load(getApplicationContext(), R.font.inter_medium);

        // Begin Drawer Profile Header
        ProfileDrawerItem profileItem = new ProfileDrawerItem();
        profileItem.setName(new StringHolder(preferences.getUserName()));
        profileItem.setDescription(new StringHolder(preferences.getUserEmail()));
        profileItem.setIcon(new ImageHolder(R.drawable.user));
        profileItem.setTextColor(AppCompatResources.getColorStateList(this, R.color.profile_header_color));
        // Fixed identifier for the only profile; the selection list for a single profile is turned
        // off below.
        profileItem.setIdentifier(12345L);
        profileHeader = profileItem;

        drawer = new AccountHeaderView(this);
        drawer.attachToSliderView(binding.navigationDrawer);
        drawer.addProfile(profileHeader, 0);
        // Restores header state from the saved bundle, which is null on a fresh start.
        drawer.withSavedInstance(savedInstanceState);
        drawer.setSelectionListEnabledForSingleProfile(false);
        drawer.setHeaderBackground(new ImageHolder(R.drawable.nav_bg));
        drawer.setTypeface(typeface);

        // End Drawer Profile Header

        // Begin Drawer Items
        dashboardItem = new PrimaryDrawerItem();
        // The dashboard's identifier 1 is also what onResume, onBackPressed and onDashboardResumed
        // reselect.
        dashboardItem.setIdentifier(1);
        dashboardItem.setName(new StringHolder(getString(R.string.dashboard)));
        dashboardItem.setIcon(new ImageHolder(R.drawable.ic_chart));
        dashboardItem.setEnabled(true);
        dashboardItem.setSelectable(true);
        dashboardItem.setTypeface(typeface);

        jobsItem = new PrimaryDrawerItem();
        jobsItem.setIdentifier(2);
        jobsItem.setName(new StringHolder(getString(R.string.jobs)));
        jobsItem.setIcon(new ImageHolder(R.drawable.ic_nav_briefcase));
        jobsItem.setSelectable(true);
        jobsItem.setTypeface(typeface);

        scheduleItem = new PrimaryDrawerItem();
        scheduleItem.setIdentifier(3);
        scheduleItem.setName(new StringHolder(getString(R.string.schedule)));
        scheduleItem.setIcon(new ImageHolder(R.drawable.ic_nav_calendar));
        scheduleItem.setSelectable(true);
        scheduleItem.setTypeface(typeface);

        customersItem = new PrimaryDrawerItem();
        customersItem.setIdentifier(4);
        customersItem.setName(new StringHolder(getString(R.string.customers)));
        customersItem.setIcon(new ImageHolder(R.drawable.ic_users));
        customersItem.setSelectable(true);
        customersItem.setTypeface(typeface);

        mapsItem = new PrimaryDrawerItem();
        mapsItem.setIdentifier(5);
        mapsItem.setName(new StringHolder(getString(R.string.maps)));
        mapsItem.setIcon(new ImageHolder(R.drawable.ic_nav_map));
        mapsItem.setSelectable(true);
        mapsItem.setTypeface(typeface);

        timesheetsItem = new PrimaryDrawerItem();
        timesheetsItem.setIdentifier(6);
        timesheetsItem.setName(new StringHolder(getString(R.string.timesheets)));
        timesheetsItem.setIcon(new ImageHolder(R.drawable.ic_nav_clock));
        timesheetsItem.setSelectable(true);
        timesheetsItem.setTypeface(typeface);

        employeesItem = new SecondaryDrawerItem();
        employeesItem.setIdentifier(7);
        employeesItem.setName(new StringHolder(getString(R.string.employees)));
        employeesItem.setIcon(new ImageHolder(R.drawable.ic_users));
        employeesItem.setSelectable(true);
        employeesItem.setTypeface(typeface);

        teamsItem = new SecondaryDrawerItem();
        teamsItem.setIdentifier(8);
        teamsItem.setName(new StringHolder(getString(R.string.teams)));
        teamsItem.setIcon(new ImageHolder(R.drawable.ic_users));
        teamsItem.setSelectable(true);
        teamsItem.setTypeface(typeface);

        teamsAndEmployeesItem = new ExpandableDrawerItem();
        teamsAndEmployeesItem.setIdentifier(9);
        teamsAndEmployeesItem.setName(new StringHolder(getString(R.string.teams_and_employees)));
        // Employees and teams are reachable only as children of this group; refreshDrawerItems
        // adds the group, not the children.
        teamsAndEmployeesItem.setSubItems(new SecondaryDrawerItem[] {employeesItem, teamsItem});
        teamsAndEmployeesItem.setIcon(new ImageHolder(R.drawable.ic_users));
        teamsAndEmployeesItem.setSelectable(true);
        teamsAndEmployeesItem.setTypeface(typeface);


        productsItem = new PrimaryDrawerItem();
        productsItem.setIdentifier(10);
        productsItem.setName(new StringHolder(getString(R.string.products)));
        productsItem.setIcon(new ImageHolder(R.drawable.ic_nav_product));
        productsItem.setSelectable(true);
        productsItem.setTypeface(typeface);

        estimatesItem = new PrimaryDrawerItem();
        estimatesItem.setIdentifier(11);
        estimatesItem.setName(new StringHolder(getString(R.string.quotes)));
        estimatesItem.setIcon(new ImageHolder(R.drawable.ic_nav_calculator));
        estimatesItem.setSelectable(true);
        estimatesItem.setTypeface(typeface);

        invoicesItem = new PrimaryDrawerItem();
        invoicesItem.setIdentifier(12);
        invoicesItem.setName(new StringHolder(getString(R.string.invoices)));
        invoicesItem.setIcon(new ImageHolder(R.drawable.ic_coin));
        invoicesItem.setSelectable(true);
        invoicesItem.setTypeface(typeface);

        contractsItem = new PrimaryDrawerItem();
        contractsItem.setIdentifier(13);
        contractsItem.setName(new StringHolder(getString(R.string.contracts)));
        contractsItem.setIcon(new ImageHolder(R.drawable.ic_contracts_nav));
        contractsItem.setSelectable(true);
        contractsItem.setTypeface(typeface);

        assetsItem = new PrimaryDrawerItem();
        assetsItem.setIdentifier(14);
        assetsItem.setName(new StringHolder(getString(R.string.customer_details_assets_counts)));
        assetsItem.setIcon(new ImageHolder(R.drawable.ic_assets_nav));
        assetsItem.setSelectable(true);
        assetsItem.setTypeface(typeface);

        propertiesItem = new PrimaryDrawerItem();
        propertiesItem.setIdentifier(15);
        propertiesItem.setName(new StringHolder(getString(R.string.properties)));
        propertiesItem.setIcon(new ImageHolder(R.drawable.ic_company));
        propertiesItem.setSelectable(true);
        propertiesItem.setTypeface(typeface);

        organizationsItem = new PrimaryDrawerItem();
        organizationsItem.setIdentifier(16);
        organizationsItem.setName(new StringHolder(getString(R.string.organizations)));
        organizationsItem.setIcon(new ImageHolder(R.drawable.ic_company));
        organizationsItem.setSelectable(true);
        organizationsItem.setTypeface(typeface);

        notificationsItem = new PrimaryDrawerItem();
        notificationsItem.setIdentifier(17);
        notificationsItem.setName(new StringHolder(getString(R.string.notifications)));
        notificationsItem.setIcon(new ImageHolder(R.drawable.ic_notification));
        notificationsItem.setSelectable(true);
        notificationsItem.setTypeface(typeface);

        // White badge text on a custom background; the badge starts with empty text until the
        // notification count stream updates it.
        BadgeStyle badgeStyle = new BadgeStyle();
        badgeStyle.setTextColor(ColorHolder.Companion.fromColor(Color.WHITE));
        badgeStyle.setBadgeBackground(getResources().getDrawable(R.drawable.bg_notification_badge));
        notificationsItem.setBadgeStyle(badgeStyle);
        notificationsItem.setBadge(new StringHolder(""));

        settingsItem = new PrimaryDrawerItem();
        settingsItem.setIdentifier(18);
        settingsItem.setName(new StringHolder(getString(R.string.settings)));
        settingsItem.setIcon(new ImageHolder(R.drawable.ic_nav_settings));
        settingsItem.setSelectable(true);
        settingsItem.setTypeface(typeface);

        logoutItem = new PrimaryDrawerItem();
        logoutItem.setIdentifier(19);
        logoutItem.setName(new StringHolder(getString(R.string.logout)));
        logoutItem.setIcon(new ImageHolder(R.drawable.ic_nav_logout));
        logoutItem.setSelectable(true);
        logoutItem.setTypeface(typeface);

        helpItem = new PrimaryDrawerItem();
        helpItem.setIdentifier(20);
        helpItem.setName(new StringHolder(getString(R.string.help)));
        helpItem.setIcon(new ImageHolder(R.drawable.ic_help));
        helpItem.setSelectable(true);
        helpItem.setTypeface(typeface);

        // End Drawer Items

        binding.navigationDrawer.setOnDrawerItemClickListener((view, drawerItem, i) ->
            handleDrawerItemClick(view, drawerItem, i));

        // An image URL stored in an earlier session replaces the placeholder icon as soon as it
        // loads, before any profile fetch has completed.
        if (!TextUtils.isEmpty(preferences.getProfileImageUrl())) {
            Glide.with(this)
                .load(preferences.getProfileImageUrl())
                .apply(new RequestOptions().centerCrop().override(192, 192))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(
                        @NonNull Drawable resource,
                        Transition<? super Drawable> transition
                    ) {
                        profileHeader.setIcon(new ImageHolder(resource));
                        drawer.updateProfile(profileHeader);
                    }
                });
        }

        // Fills the drawer for the first time; onSyncCompleted later rebuilds it with the same
        // method.
        refreshDrawerItems();
    }

    private void observeViewModel() {
        // Each stream feeds exactly one handler; all are tied to this activity's lifecycle, so
        // delivery stops when it is destroyed.
        viewModel.getNotificationCountLive().observe(this, this::updateNotificationBadge);
        viewModel.getDataLive().observe(this, this::handleDataState);
        viewModel.getUserProfileLive().observe(this, this::handleUserProfileState);
        viewModel.getSettingsLive().observe(this, this::handleSettingsState);
        viewModel.getRefreshLive().observe(this, this::onRefreshRequested);
    }

    private void showLanguageChangeDialog(String language, String code) {
        analyticsService.logEvent("dashboard_update_language");
        // The current name and code are read now, so the second option restores the language that
        // was active when the dialog opened.
        String currentLanguageName = languageManager.getLanguageName();
        String currentLanguageCode = languageManager.getLanguageCode();
        // Item order matters: index 0 is the suggested language and index 1 the current one, which
        // onLanguageChosen reads through its which argument.
        List<String> docStringsIdeaLanguage = Arrays.asList(language, currentLanguageName);

        DialogTitleBinding titleBinding =
            DialogTitleBinding.inflate(getLayoutInflater());
        titleBinding.titleText.setText(getString(R.string.settings_account_device_language_change, language,
            currentLanguageName));

        // The dialog cannot be cancelled, so it closes only when one of the two items is chosen,
        // and either choice sends a preference save.
        new MaterialAlertDialogBuilder(this)
            .setCustomTitle(titleBinding.getRoot())
            .setItems(docStringsIdeaLanguage.toArray(new CharSequence[docStringsIdeaLanguage.size()]),
                (dialog, which) -> onLanguageChosen(code, currentLanguageCode, dialog, which))
            .setCancelable(false)
            .show();
    }

    private void checkInAppUpdate() {
        // The manager is created once and reused, so installStateListener is registered and
        // unregistered on the same instance.
        if (null == appUpdateManager)
            appUpdateManager = AppUpdateManagerFactory.create(
                getApplicationContext());
        // The query is asynchronous; success goes to onAppUpdateInfo and failure is only logged.
        appUpdateManager
            .getAppUpdateInfo()
            .addOnSuccessListener(appUpdateInfo -> onAppUpdateInfo(appUpdateInfo))
            .addOnFailureListener(Logger::error);
    }

    private void showUpdateSheet(int updateType, AppUpdateInfo appUpdateInfo) {
        long lastUpdateCheck = preferences.getLastUpdateCheckTime();
        // Shown at most once per calendar day: a stored time from today returns early, and -1
        // means it was never shown. Example: shown this morning, an afternoon resume skips it and
        // the next day shows it again.
        if (lastUpdateCheck != -1 && DateUtils.isToday(lastUpdateCheck)) return;

        BottomSheetUpdateBinding sheetBinding =
            BottomSheetUpdateBinding
                .inflate(getLayoutInflater(), null, false);

        updateSheet = new BottomSheetDialog(this);
        updateSheet.setContentView(sheetBinding.getRoot());
        sheetBinding.updateButton.setOnClickListener(v -> onUpdateDialogConfirmed(updateType, appUpdateInfo, v));
        sheetBinding.laterButton.setOnClickListener(v -> onUpdateDialogDismissed(v));
        // The time is stored even when the activity is finishing and the sheet is not shown, which
        // still uses up that day's prompt.
        if (!isFinishing()) updateSheet.show();
        preferences.setLastUpdateCheckTime(new Date().getTime());
    }

    private void showDownloadProgress(long bytesDownloaded, long totalBytesToDownload) {
        // The snackbar and its progress layout are built once, on the first download update, and
        // reused for later ones; the cancel button sets downloadDismissed.
        if (null == updateSnackbar) {
            updateSnackbar = Snackbar.make(binding.getRoot(), "", Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) updateSnackbar.getView();

            progressBinding =
                ProgressSnackbarBinding.inflate(getLayoutInflater(), null, false);
            progressBinding.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(
                getApplicationContext(),
                R.color.mtl_grey_300
            ), PorterDuff.Mode.SRC_IN);
            progressBinding.cancelButton.setOnClickListener(v -> onDownloadSnackbarDismissed(v));

            snackBarLayout.addView(progressBinding.getRoot());
        }
        if (!downloadDismissed) {
            // Byte counts are cast to int for the progress bar; for example 5,000,000 of
            // 20,000,000 bytes shows the bar a quarter full.
            progressBinding.progressBar.setMax((int) totalBytesToDownload);
            progressBinding.progressBar.setProgress((int) bytesDownloaded);
            updateSnackbar.show();
        }
    }

    private void showInstallSnackbar() {
        // Stays until the user acts on it; the action calls completeUpdate to install the
        // downloaded update.
        Snackbar snackbar =
            Snackbar.make(
                binding.getRoot(),
                getString(R.string.dashboard_label_app_update_install_message),
                Snackbar.LENGTH_INDEFINITE
            );
        snackbar.setAction(
            getString(R.string.dashboard_label_app_update_install_action),
            v -> onInstallSnackbarAction(v));
        snackbar.show();
    }

    private void showWhatsNewDialog() {
        // The release name is stored before the dialog is shown, so dismissing it in any way still
        // counts as seen. The shared EventProperties object receives the chosen answer in
        // whichever button handler runs.
        preferences.setVersion("2.2.68");
        EventProperties checkbox = new EventProperties();

        new MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.whats_new_title, "2.2.68"))
            .setMessage(R.string.whats_new_message)
            .setPositiveButton(R.string.yes, (dialog, which) -> onWhatsNewYes(checkbox, dialog, which))
            .setNegativeButton(R.string.no, (dialog, which) -> onWhatsNewNo(checkbox, dialog, which))
            .show();
    }

    private void openHelpCenter() {
        // The help center identity is rebuilt from the stored user uid and email on every open and
        // set before the activity starts.
        Identity identity =
            new AnonymousIdentity.Builder()
                .withNameIdentifier(preferences.getUserUid())
                .withEmailIdentifier(preferences.getUserEmail())
                .build();

        Zendesk.INSTANCE.setIdentity(identity);
        startActivity(HelpCenterActivity.builder().intent(getApplicationContext()));
    }

    private void scheduleLocalStorageClear() {
        // Scheduled only when preferences ask for it. The unique name with KEEP means repeated
        // onCreate calls leave an existing schedule untouched instead of restarting its 30-day
        // period, and each run waits until the battery is not low.
        if (preferences.isLocalStorageClearRequired()) {
            Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build();

            PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(
                ClearLocalStorageWorker.class,
                30, TimeUnit.DAYS
            )
                .setConstraints(constraints)
                .build();

            WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(
                "CLEAR_LOCAL_STORAGE_WORKER",
                ExistingPeriodicWorkPolicy.KEEP,
                work
            );
        }
    }

    private void refreshDrawerItems() {
        // Clearing and re-adding everything keeps repeated calls from duplicating entries.
        // Dashboard, maps and the final four items are always present; the rest depend on enabled
        // modules, in this fixed order.
        if (binding.navigationDrawer.getItemAdapter().getAdapterItemCount() > 0) {
            binding.navigationDrawer.getItemAdapter().clear();
        }

        binding.navigationDrawer.getItemAdapter().add(dashboardItem);

        if (permissions.isModuleEnabled(ModuleType.JOBS)) {
            binding.navigationDrawer.getItemAdapter().add(jobsItem);
            binding.navigationDrawer.getItemAdapter().add(scheduleItem);
        }

        if (permissions.isModuleEnabled(ModuleType.CUSTOMERS)) {
            binding.navigationDrawer.getItemAdapter().add(customersItem);
        }

        if (permissions.isModuleEnabled(ModuleType.ORGANIZATION)) {
            binding.navigationDrawer.getItemAdapter().add(organizationsItem);
        }

        if (permissions.isModuleEnabled(ModuleType.PROPERTY)) {
            binding.navigationDrawer.getItemAdapter().add(propertiesItem);
        }

        binding.navigationDrawer.getItemAdapter().add(mapsItem);

        // Timesheets need both the company timesheet setting and the module; a missing company
        // config or timesheet entry hides the item.
        if (permissions.getCompanyConfig() != null
            && permissions.getCompanyConfig().getTimesheet() != null
            && permissions.getCompanyConfig().getTimesheet().isEnabled()
            && permissions.isModuleEnabled(ModuleType.TIMESHEET)) {
            binding.navigationDrawer.getItemAdapter().add(timesheetsItem);
        }

        if (permissions.isModuleEnabled(ModuleType.USER)) {
            binding.navigationDrawer.getItemAdapter().add(teamsAndEmployeesItem);
        }

        if (permissions.isModuleEnabled(ModuleType.PRODUCTS)) {
            binding.navigationDrawer.getItemAdapter().add(productsItem);
        }

        if (permissions.isModuleEnabled(ModuleType.ESTIMATES)) {
            binding.navigationDrawer.getItemAdapter().add(estimatesItem);
        }

        if (permissions.isModuleEnabled(ModuleType.INVOICE)) {
            binding.navigationDrawer.getItemAdapter().add(invoicesItem);
        }
        if (permissions.isModuleEnabled(ModuleType.ASSETS)) {
            binding.navigationDrawer.getItemAdapter().add(assetsItem);
        }
        if (permissions.isModuleEnabled(ModuleType.SERVICE_CONTRACTS)) {
            binding.navigationDrawer.getItemAdapter().add(contractsItem);
        }

        // Notifications, settings, logout and help always close the list, in this order.
        binding.navigationDrawer.getItemAdapter().add(notificationsItem,
            settingsItem, logoutItem, helpItem);
    }

    private void requestPermissions() {
        // When hasPermissions reports false, all three permissions are requested together under
        // code 974.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtils.requestPermissions(this, new String[] {Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                974);
        }
    }

    private void promptTimezoneUpdate() {
        // Runs only until isTimezoneChecked is true. With no stored zone the device zone is sent
        // without asking; with a stored zone that differs, such as "Asia/Kolkata" against a device
        // zone of "Europe/London", the user is asked first; a match does nothing.
        if (!preferences.isTimezoneChecked()) {
            if (TextUtils.isEmpty(preferences.getTimezone())) {
                DeleteRequest preferencesRequest = new DeleteRequest();
                preferencesRequest.setLanguage(languageManager.getLanguageCode());
                preferencesRequest.setDateFormat(DateUtils2.getDateOrder());
                preferencesRequest.setTimezone(deviceTimeZone.getID());

                // The flag is set before the request so handleSettingsState sees it when the
                // result arrives.
                timezoneUpdatePending = true;
                viewModel.updatePreferences(preferencesRequest);
            } else if (!deviceTimeZone.getID().equals(preferences.getTimezone())) {
                new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.timezone)
                    .setMessage(R.string.home_timezone_update_message)
                    .setIcon(R.drawable.ic_clock_timezone)
                    .setPositiveButton(R.string.yes, (dialog, which) -> onTimezoneUpdateConfirmed(dialog, which))
                    .setNegativeButton(R.string.no, (dialog, which) ->
                        onTimezoneDialogDismissed(dialog, which))
                    .show();
            }
        }
    }

    public static Intent createIntent(Context context, ViewIntent.SortMenu.SortMode navigationKey) {
        // Builds a launch intent for this activity that carries navigationKey under
        // ARGS_HOME_REDIRECTION_ACTION.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(ARGS_HOME_REDIRECTION_ACTION, navigationKey);
        return intent;
    }

    public static void checkTimezone(StartupCheck... checks) {
    }

    private void registerDeviceForPush() {
        // Checked again because this is also reached from the permission result, which does not
        // check registration.
        if (!preferences.isPushRegistered()) {
            String pushToken = preferences.getPushToken();
            // A stored token that is blank after trimming, such as "  ", counts as missing and a
            // new one is requested; registration then continues in onPushTokenTask.
            if (pushToken != null && pushToken.trim().length() > 0) {
                viewModel.registerDevice(Build.MANUFACTURER, Build.MODEL);
            } else {
                FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> onPushTokenTask(task));
            }
        }
    }

    private void startUpdateFlow(int updateType, AppUpdateInfo appUpdateInfo) {
        try {
            EventProperties event = new EventProperties();
            // A type other than flexible or immediate adds no UPDATE_TYPE property but still
            // starts the flow.
            switch (updateType) {
                case AppUpdateType.FLEXIBLE:
                    event.put("UPDATE_TYPE", "FLEXIBLE");
                    Logger.forTag("IN_APP_UPDATE")
                        .log("Starting in app update flow - Flexible update");
                    break;
                case AppUpdateType.IMMEDIATE:
                    event.put("UPDATE_TYPE", "IMMEDIATE");
                    Logger.forTag("IN_APP_UPDATE")
                        .log("Starting in app update flow - Immediate update");
                    break;
            }

            analyticsService.trackEventWithProperties("in_app_update", event);
            // The listener is registered before the flow starts so install states from this flow
            // reach onInstallStateUpdate; onPause removes it.
            appUpdateManager.registerListener(installStateListener);
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, updateType, HomeActivity.this, UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged; there is no retry and no message to the user.
            Logger.error(e);
        }
    }

    /**
     * Updates the Drawer badge for notification
     */
    private void updateBadge(StringHolder badgeSpec) {
        // The badge is found by the notifications item's identifier, 17, in the drawer.
        MaterialDrawerSliderViewExtensionsKt.updateBadge(binding.navigationDrawer, notificationsItem.getIdentifier(),
            badgeSpec);
    }

    private void cacheLanguageCode() {
        cachedLanguageCode = languageManager.getLanguageCode();
    }

    private void showFragment(Fragment fragment, String fragmentTag) {
        // Dashboard with a non-empty back stack: everything is popped back to the base dashboard
        // and the passed fragment is not used.
        if (fragmentTag.equals(DashboardFragment.TAG)
            && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager()
                .popBackStack(
                    getSupportFragmentManager().getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Any other navigation sets the exit guard back to 1.
            if (backPressCount == 0) backPressCount++;

            // An unknown tag goes through a new transaction with the passed fragment. A known tag
            // deeper in the back stack is popped and replaced by the passed fragment.
            if (null == fragmentManager.findFragmentByTag(fragmentTag)) {
                // A new tag replaces the frame content and is pushed under its own name, which the
                // checks below compare against.
                fragmentManager.beginTransaction()
                    .replace(R.id.frame, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();
            } else if (fragmentManager.getBackStackEntryCount() > 0) {
                // The same tag already on top: the passed fragment is dropped and nothing changes.
                // If the tag is found but the back stack is empty, as for the base dashboard,
                // nothing is committed either.
                if (fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
                    .getName().equals(fragmentTag)) {
                    return;
                }

                // Example: with entries Jobs then Invoices, opening Jobs pops Invoices and the old
                // Jobs together, then adds the new Jobs, leaving only Jobs on the stack.
                getSupportFragmentManager()
                    .popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction()
                    .replace(R.id.frame, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();
            }
        }
    }

    /**
     * Call when a user confirms their choice to update their language preference
     */
    private void onLanguageChosen(String code, String current, DialogInterface dialog, int which) {
        // Index 0 is the suggested language and any other index the current one, matching the list
        // order in showLanguageChangeDialog.
        if (which == 0) {
            pendingLanguage = code;
        } else {
            pendingLanguage = current;
        }

        // The save carries the current date order and the zone DateUtils2 already uses, so only
        // the language changes; timezoneUpdatePending is not set, so handleSettingsState stores no
        // zone.
        DeleteRequest preferencesRequest = new DeleteRequest();
        preferencesRequest.setLanguage(pendingLanguage);
        preferencesRequest.setDateFormat(DateUtils2.getDateOrder());
        preferencesRequest.setTimezone(DateUtils2.getTimeZoneId());

        viewModel.updatePreferences(preferencesRequest);
    }

    private void onUpdateDialogConfirmed(int updateType, AppUpdateInfo info, View view) {
        // The flow starts before the sheet is dismissed; updateSheet is non-null while the sheet
        // is on screen because onPause clears it only after dismissing.
        startUpdateFlow(updateType, info);
        updateSheet.dismiss();
    }

    private void onUpdateDialogDismissed(View view) {
        updateSheet.dismiss();
    }

    private void onDownloadSnackbarDismissed(View view) {
        // The flag is set first so progress updates that arrive afterwards no longer reshow the
        // snackbar.
        downloadDismissed = true;
        updateSnackbar.dismiss();
    }

    private void onInstallStateUpdate(InstallState installState) {
        // Acts only when the stored policy is flexible; an immediate flow shows the update
        // library's own full-screen progress and gets no progress snackbar here.
        if (preferences.getUpdatePolicy() == AppUpdateType.FLEXIBLE) {
            switch (installState.installStatus()) {
                case InstallStatus.UNKNOWN:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Unknown");
                    break;
                case InstallStatus.PENDING:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Pending");
                    break;
                case InstallStatus.DOWNLOADING:
                    long bytesDownloaded = installState.bytesDownloaded();
                    long totalBytesToDownload = installState.totalBytesToDownload();
                    Logger.forTag("IN_APP_UPDATE")
                        .log("Receiving states - Downloading " + bytesDownloaded + "/"
                            + totalBytesToDownload);
                    // Each downloading state updates the same progress snackbar with the latest
                    // byte counts.
                    showDownloadProgress(bytesDownloaded, totalBytesToDownload);
                    break;
                case InstallStatus.INSTALLING:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Installing");
                    break;
                case InstallStatus.INSTALLED:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Installed");
                    break;
                case InstallStatus.FAILED:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Failed");
                    break;
                case InstallStatus.REQUIRES_UI_INTENT:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Requires UI Intent");
                    break;
                case InstallStatus.DOWNLOADED:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Downloaded");
                    // The progress snackbar is closed and the install prompt takes its place.
                    if (null != updateSnackbar) {
                        updateSnackbar.dismiss();
                    }
                    showInstallSnackbar();
                    break;
                // Unlisted status values close the progress snackbar and then fall through to log
                // as canceled; CANCELED itself only logs and leaves the snackbar up.
                default:
                    if (null != updateSnackbar) {
                        updateSnackbar.dismiss();
                    }
                    // falls through
                case InstallStatus.CANCELED:
                    Logger.forTag("IN_APP_UPDATE").log("Receiving states - Canceled");
                    break;
            }
        }
    }

    private void onWhatsNewYes(EventProperties event, DialogInterface dialog, int which) {
        // The answer is recorded on the shared properties before the analytics event is sent.
        dialog.dismiss();
        event.put("selection", "YES");
        analyticsService.trackEvent(new AnalyticsEvent("dashboard_whats_new", event));

        Intent openGithub =
            AppUtils.openUrlIntent("https://updates.example/manager-android-v2-2-68");
        // resolveActivity returns null when no installed app can open the link; a styled snackbar
        // reports that, so startActivity is never called with nothing to handle it.
        if (openGithub.resolveActivity(getPackageManager()) != null) {
            startActivity(openGithub);
        } else {
            Snackbar snackbar =
                Snackbar.make(
                    binding.getRoot(),
                    R.string.no_app_found_to_open_url,
                    Snackbar.LENGTH_SHORT
                );
            SnackbarStyler.style(getApplicationContext(), snackbar).show();
        }
    }

    private void onWhatsNewNo(EventProperties event, DialogInterface dialog, int which) {
        dialog.dismiss();
        event.put("selection", "NO");
        analyticsService.trackEvent(new AnalyticsEvent("dashboard_whats_new", event));
    }

    private void onLogoutConfirmedDialog(DialogInterface dialog, int which) {
        logout();
    }

    /**
     * Signs the current logged in app user out of their session.
     */
    private void logout() {
        // Results are observed on the main thread so the dialog, toasts and navigation run there.
        // doOnError already reports failures, and the empty error consumer keeps them from
        // reaching RxJava's global error handler.
        logoutUseCase
            .logout(false)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::onLogoutConfirmed)
            .doOnComplete(this::onLogoutSuccess)
            .doOnError(this::onLogoutError)
            .subscribe(() -> { }, throwable -> { });
    }

    private void onTimezoneUpdateConfirmed(DialogInterface dialog, int which) {
        DeleteRequest preferencesRequest = new DeleteRequest();
        preferencesRequest.setLanguage(languageManager.getLanguageCode());
        preferencesRequest.setDateFormat(DateUtils2.getDateOrder());
        preferencesRequest.setTimezone(deviceTimeZone.getID());
        // Unlike the silent path in promptTimezoneUpdate, the confirmed update also sends the
        // current time format.
        preferencesRequest.setTimeFormat(DateUtils2.getTimeStyle().getValue());

        timezoneUpdatePending = true;
        viewModel.updatePreferences(preferencesRequest);
    }

    private void onLogoutConfirmed(@NonNull Disposable disposable) throws Exception {
        // The subscription is added to the activity's disposable collection and the progress
        // dialog is shown as the call starts.
        this.disposable.add(disposable);
        logoutDialog.show();
    }

    private void onLogoutSuccess() throws Exception {
        logoutDialog.dismiss();

        ToastUtils.showToast(
            getApplicationContext(),
            getString(R.string.logout_successful),
            Toast.LENGTH_LONG
        );
        // This activity is finished and the login screen started, so back from login does not
        // return here.
        finish();
        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
    }

    private void onLogoutError(@NonNull Throwable throwable) throws Exception {
        logoutDialog.dismiss();

        // A connectivity failure gets its own message and any other error a generic one; the
        // dialog closes either way and the user stays on this screen.
        if (throwable instanceof NoConnectivityException) {
            ToastUtils.showErrorToast(
                getApplicationContext(),
                getResources().getString(R.string.error_msg_please_check_connection),
                Toast.LENGTH_LONG
            );
        } else {
            ToastUtils.showErrorToast(
                getApplicationContext(),
                getResources().getString(R.string.error_msg_something_went_wrong),
                Toast.LENGTH_LONG
            );
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Opens the system details page for this package so notification permission can be granted
        // after never ask again was chosen.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", HomeActivity.this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void onInstallSnackbarAction(View view) {
        // completeUpdate installs the downloaded flexible update, which the update library does by
        // restarting the app.
        appUpdateManager.completeUpdate();
    }

    private void onPushTokenTask(Task<String> task) {
        try {
            // On success the token is stored before registering, so later registerDeviceForPush
            // calls use it; a failed task and an exception thrown while reading it are both logged
            // and shown as the same error toast.
            if (task.isSuccessful()) {
                preferences.setPushToken(task.getResult());
                viewModel.registerDevice(Build.MANUFACTURER, Build.MODEL);
            } else {
                ExceptionLogger.logOtherException(
                    task.getException(),
                    "FIREBASE_TOKEN_GENERATION_EXCEPTION"
                );
                ToastUtils.showErrorToast(
                    getApplicationContext(),
                    getString(R.string.failed_to_register_device_with_zuper),
                    Toast.LENGTH_LONG
                );
            }
        } catch (Exception e) {
            ExceptionLogger.logOtherException(e,
                "FIREBASE_TOKEN_GENERATION_EXCEPTION");
            ToastUtils.showErrorToast(getApplicationContext(),
                getString(R.string.failed_to_register_device_with_zuper),
                Toast.LENGTH_LONG
            );
        }
    }

    private void onAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        Logger.debug("app update info call success");
        // Stale or priority-5 updates become immediate when allowed, others flexible. Example: 120
        // stale days with immediate allowed gives immediate and starts the flow at once; 10 stale
        // days at priority 2 gives flexible and shows the update sheet.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.clientVersionStalenessDays() != null
                && appUpdateInfo.clientVersionStalenessDays() >= STALENESS_DAYS) {
                updateType = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ?
                    AppUpdateType.IMMEDIATE :
                    AppUpdateType.FLEXIBLE;
                Logger.forTag("IN_APP_UPDATE").log("Staleness Update");
            } else if (appUpdateInfo.updatePriority() == 5) {
                updateType = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ?
                    AppUpdateType.IMMEDIATE :
                    AppUpdateType.FLEXIBLE;
                Logger.forTag("IN_APP_UPDATE").log("Priority Update");
            } else {
                Logger.forTag("IN_APP_UPDATE").log("Normal Update");
                updateType = AppUpdateType.FLEXIBLE;
            }

            // A non-immediate choice can still be raised when AppUpdateChecker.check returns true,
            // and again only if immediate is allowed.
            if (updateType != AppUpdateType.IMMEDIATE && AppUpdateChecker.INSTANCE.check(
                getApplicationContext(),
                gson
            )) {
                updateType = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ?
                    AppUpdateType.IMMEDIATE :
                    AppUpdateType.FLEXIBLE;
            }

            // The stored policy is read by onInstallStateUpdate and by the in-progress branch
            // below, so it is written before any flow starts.
            preferences.setUpdatePolicy(updateType);

            if (updateType == AppUpdateType.IMMEDIATE) {
                startUpdateFlow(updateType, appUpdateInfo);
            } else {
                showUpdateSheet(updateType, appUpdateInfo);
            }
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability
            .DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // An update already in progress is resumed as immediate only when the last stored
            // policy was immediate; otherwise nothing is restarted here.
            if (preferences.getUpdatePolicy() == AppUpdateType.IMMEDIATE) {
                startUpdateFlow(AppUpdateType.IMMEDIATE, appUpdateInfo);
            }
        }

        // A download that finished earlier, for example while the app was in the background,
        // brings up the install prompt on the next check.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
            showInstallSnackbar();

        // Registered after every successful check, including when no update is available, so
        // install states keep reaching onInstallStateUpdate until onPause unregisters it.
        appUpdateManager.registerListener(installStateListener);
    }

    private void onTimezoneDialogDismissed(DialogInterface dialog, int which) {

    }

    private void onLogoutDialogDismissed(DialogInterface dialog, int which) {

    }
}
