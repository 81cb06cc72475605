/*
 * Settings screen that shows the user's profile header and current preferences, and turns row taps
 * into dialogs, external screens or update requests. Changes to language, time format, date format
 * and timezone are not stored at once. The chosen value is held in a pending field, and a
 * DeleteRequest is sent through viewModel.deleteMessage carrying all four current settings with
 * that one replaced. onDeleteResult then writes the pending values to the stored preferences on
 * success, or drops them on error. A separate sync through fetchProfile reports to
 * onStatusChanged, which may offer a language coming from the server. onViewCreated must run
 * before any tap, since it gets the view model, builds the loading dialog and binds the listeners.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import co.zuper.dialogs.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import app.resources.ids.DrawableIds;
import app.resources.ids.IdRes;
import app.resources.ids.StringIds;
import app.resources.ids.StringRes;

import app.databinding.DialogTitleBinding;
import app.databinding.SettingsBinding;

import app.model.DeleteRequest;

import ui.base.BaseFragment;

import resource.Resource;

import app.intent.NavigationResolver;
import app.intent.ViewIntent;

import analytics.AnalyticsEvent;
import callbacks.HomeCallbacks;
import analytics.EventProperties;

import app.chat.SnackbarUtils;
import app.common.DateUtils2;
import app.common.TimeFormat;
import app.form.dialog.ChatMessage;
import app.form.dialog.SearchableDialog;
import app.helpers.ApiCallback;
import app.helpers.AppInfo;
import app.helpers.AppUtils;
import app.helpers.LanguageManager;
import app.helpers.LanguageOption;
import app.config2.ConfigManager;
import app.prefs.PreferencesHelper;

import formatting.DateFormats;

import kotlin.Unit;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;

import zuper.features.settings.ui.editprofile.ProfileActivity;
import zuper.libraries.core.backgroundjob.ClearLocalStorageWorker;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View binding, set in onCreateView and cleared in onDestroyView. Every handler that touches
     * views reads it, so handlers must only run while the view exists.
     */
    SettingsBinding binding;

    /**
     * Injected before use. onViewCreated uses it to get the ProfileViewModel scoped to this
     * fragment.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private ProfileViewModel viewModel;

    @Inject
    PreferencesHelper userSession;
    private LoadingDialog loadingDialog;
    @Inject
    ConfigManager featureFlags;
    /**
     * Null until the timezone list arrives in onTimezonesLoaded. While it is null, the timezone
     * row shows a toast instead of the picker.
     */
    private SearchableDialog timezonePicker;
    /**
     * Timezone picked in the picker and sent in a request. It is kept until onDeleteResult stores
     * it on success or clears it on error.
     */
    private ChatMessage selectedTimezone;
    /**
     * Index into DateFormats.patterns of the date format awaiting the server's answer. Null when
     * no date format change is pending.
     */
    private Integer selectedDateFormat = null;
    @Inject
    LanguageManager userPreferences;

    @Inject
    NavigationResolver intentRouter;
    /**
     * Language code awaiting the update result. onDeleteResult switches the app language only if
     * this code differs from the current one.
     */
    private String pendingLanguage = null;
    /**
     * Time format awaiting the update result. Null when none is pending or when the pick equals
     * the current format.
     */
    private TimeFormat pendingTimeFormat = null;

    public SettingsFragment() {}

    /**
     * Negative-button listener for the language confirmation. The dialog closes by itself, so
     * nothing else is done.
     */
    private static void noOp(DialogInterface dialog, int which) {
        // No op
    }

    /**
     * Each of these callbacks is handed to SnackbarUtils through a lambda, does nothing, and
     * returns null as its Unit result.
     */
    private static Unit onPhotoSnackbarShown(Snackbar it) {
        return null;
    }

    private static Unit onWhatsNewUnavailable(Snackbar it) {
        return null;
    }

    private static Unit onPrivacyUnavailable(Snackbar it) {
        return null;
    }

    private static Unit onTermsUnavailable(Snackbar it) {
        return null;
    }

    private static Unit onSavedSnackbarShown(Snackbar it) {
        return null;
    }

    private static Unit onErrorSnackbarDismissed(Snackbar it) {
        return null;
    }

    private static Unit onLoadingSnackbarShown(Snackbar it) {
        return null;
    }

    private static Unit onSuccessSnackbarShown(Snackbar it) {
        return null;
    }

    private static Unit onProfileErrorSnackbarShown(Snackbar it) {
        return null;
    }

    private static Unit onOfflineSnackbarShown(Snackbar it) {
        return null;
    }

    /**
     * Handles the two-item list from showLanguageDialog. Index 0 is the new language and leads to
     * a second confirmation. Any other index keeps the current language: the current code is made
     * pending and an update is still sent with the current date order, time style and timezone.
     * onDeleteResult then sees a code equal to the current one and does not switch language.
     */
    private void confirmLanguageChange(String languageName, String languageCode, String currentLanguageCode, DialogInterface dialogInterface, int i) {
        if (i == 0) {
            showLanguageConfirmation(languageName, languageCode);
            return;
        }
        pendingLanguage = currentLanguageCode;
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.setLanguage(currentLanguageCode);
        deleteRequest.setDateOrder(DateUtils2.getDateOrder());
        deleteRequest.setTimeFormat(DateUtils2.getTimeStyle().getValue());
        deleteRequest.setTimezone(DateUtils2.getTimeZoneId());
        viewModel.deleteMessage(deleteRequest);
    }

    /**
     * Positive-button action of the confirmation. It records the code as pending, then sends it
     * with the current date order, time style and timezone, so only the language differs from what
     * is stored.
     */
    private void applyLanguageChange(String languageCode, DialogInterface dialogInterface, int i) {
        pendingLanguage = languageCode;
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.setLanguage(languageCode);
        deleteRequest.setDateOrder(DateUtils2.getDateOrder());
        deleteRequest.setTimeFormat(DateUtils2.getTimeStyle().getValue());
        deleteRequest.setTimezone(DateUtils2.getTimeZoneId());
        viewModel.deleteMessage(deleteRequest);
    }

    /**
     * Maps the tapped index in the language-name list to the supported language at the same index,
     * so both lists must share order and length. Picking the language already in use does nothing;
     * for example, tapping index 2 when list.get(2) holds the current code shows no dialog.
     */
    private void onTimezoneSelected(List list, List languageNames, DialogInterface dialogInterface, int i) {
        if (!userPreferences.getLanguageCode().equals(((LanguageOption) list.get(i)).getCode())) {
            showLanguageConfirmation((String) languageNames.get(i), ((LanguageOption) list.get(i)).getCode());
        }
    }

    /**
     * Index 0 is 12-hour and index 1 is 24-hour, matching the item order in showTimeFormatDialog.
     * If the pick equals the current style, the pending value is cleared and no request is sent.
     * Otherwise it is sent with the stored language, date order and timezone.
     */
    private void onTimeFormatSelected(DialogInterface dialogInterface, int i) {
        if (i != 0) {
            if (i == 1) {
                pendingTimeFormat = TimeFormat.TWENTY_FOUR_HRS;
            }
        } else {
            pendingTimeFormat = TimeFormat.TWELVE_HRS;
        }
        if (pendingTimeFormat == DateUtils2.getTimeStyle()) {
            pendingTimeFormat = null;
            return;
        }
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.setLanguage(userPreferences.getLanguageCode());
        deleteRequest.setDateOrder(DateUtils2.getDateOrder());
        deleteRequest.setTimeFormat(pendingTimeFormat.getValue());
        deleteRequest.setTimezone(DateUtils2.getTimeZoneId());
        viewModel.deleteMessage(deleteRequest);
    }

    /**
     * Every row uses this fragment as its click listener, so onClick tells the rows apart by view
     * id. This runs after setupToolbar has set the auto-clean switch, so restoring the switch
     * state does not fire onAutoClearToggled and reschedule the work.
     */
    private void bindClickListeners() {
        binding.profileLayout.setOnClickListener(this);
        binding.filterLayout.setOnClickListener(this);
        binding.dateFormatLayout.setOnClickListener(this);
        binding.timeFormatLayout.setOnClickListener(this);
        binding.syncLayout.setOnClickListener(this);
        binding.rateUsLayout.setOnClickListener(this);
        binding.helpCenterLayout.setOnClickListener(this);
        binding.whatsNewLayout.setOnClickListener(this);
        binding.retryLayout.setOnClickListener(this);
        binding.timezoneLayout.setOnClickListener(this);
        binding.languageLayout.setOnClickListener(this);
        binding.chatSupportLayout.setOnClickListener(this);
        binding.notificationsLayout.setOnClickListener(this);
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.termsLayout.setOnClickListener(this);
        binding.licensesLayout.setOnClickListener(this);
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateToolbarAlpha(appBarLayout, verticalOffset));
        binding.autoCleanStorageSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutoClearToggled(compoundButton, isChecked));
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and each
     * new view registers a fresh set. The status observer reports the sync, the conversations
     * observer supplies the timezone list, and the delete-result observer reports each settings
     * update.
     */
    private void observeViewModel() {
        viewModel.getStatusData().observe(getViewLifecycleOwner(), resource -> onStatusChanged(resource));
        viewModel.getConversations().observe(getViewLifecycleOwner(), resource -> onTimezonesLoaded(resource));
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), resource -> onDeleteResult(resource));
    }

    /**
     * Offered after a sync returns a language different from the current one. The list shows the
     * new language first and the current one second. The pick goes to confirmLanguageChange
     * together with the current code captured here. The dialog cannot be cancelled, so one of the
     * two must be chosen.
     */
    private void showLanguageDialog(String newLanguageName, String newLanguageCode) {
        analyticsService.track("settings_update_language");
        String languageName = userPreferences.getLanguageName();
        String languageCode = userPreferences.getLanguageCode();
        List list = Arrays.asList(new String[] {newLanguageName, languageName});
        DialogTitleBinding titleBinding = DialogTitleBinding.inflate(getLayoutInflater());
        titleBinding.titleText.setText(getString(StringRes.change_language_title, new Object[] {newLanguageName, languageName}));
        new MaterialAlertDialogBuilder(requireContext()).setCustomTitle(titleBinding.getRoot()).setItems((CharSequence[]) list.toArray(new CharSequence[list.size()]), (dialogInterface, i) -> confirmLanguageChange(newLanguageName, newLanguageCode, languageCode, dialogInterface, i)).setCancelable(false).show();
    }

    /**
     * Final yes/no before a language change. Only the positive button sends an update, and the
     * dialog cannot be dismissed by tapping outside.
     */
    private void showLanguageConfirmation(String displayName, String languageCode) {
        new MaterialAlertDialogBuilder(requireContext()).setMessage(getString(StringRes.change_language_message, new Object[] {displayName})).setPositiveButton(StringRes.confirm, (dialogInterface, i) -> applyLanguageChange(languageCode, dialogInterface, i)).setNegativeButton(StringRes.cancel, (dialogInterface, i) -> noOp(dialogInterface, i)).setCancelable(false).show();
    }

    /**
     * Lists the supported language names, not timezones. The language row opens it, and each tap
     * goes to onTimezoneSelected with both lists.
     */
    private void showTimezoneDialog() {
        analyticsService.track("settings_update_language");
        List languageNames = userPreferences.getLanguageNames();
        List supportedLanguages = userPreferences.getSupportedLanguages();
        new MaterialAlertDialogBuilder(requireContext()).setTitle(StringRes.select_language).setItems((CharSequence[]) languageNames.toArray(new CharSequence[languageNames.size()]), (dialogInterface, i) -> onTimezoneSelected(supportedLanguages, languageNames, dialogInterface, i)).show();
    }

    /**
     * The item order here fixes the index mapping used in onTimeFormatSelected.
     */
    private void showTimeFormatDialog() {
        analyticsService.track("settings_update_time_format");
        CharSequence[] items = {getString(StringRes.twelve_hours), getString(StringRes.twenty_four_hours)};
        new MaterialAlertDialogBuilder(requireContext()).setTitle(StringRes.select_time_format).setItems(items, (dialogInterface, i) -> onTimeFormatSelected(dialogInterface, i)).show();
    }

    /**
     * Sets an anonymous help-center identity from the stored user name and email, then opens the
     * help-center screen, so the identity is in place when the screen starts.
     */
    private void openHelpCenter() {
        Zendesk.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withNameIdentifier(userSession.getUserName()).withEmailIdentifier(userSession.getUserEmail()).build());
        startActivity(HelpCenterActivity.builder().intent(requireContext()));
    }

    /**
     * Builds a system settings intent by platform level. From API 26 it opens the app notification
     * screen with the package extra. From 21 to 25 it uses the same action with app_package and
     * app_uid extras. Below that it opens the app details screen, addressed by a package: URI.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        int i = Build.VERSION.SDK_INT;
        if (i >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().getPackageName());
        } else if (i >= 21) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", requireContext().getPackageName());
            intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        }
        startActivity(intent);
    }

    /**
     * Any style other than the two known ones sets the label to null, which leaves the text empty.
     */
    private void showTimeFormatLabel(TimeFormat timeStyle) {
        String string = timeStyle == TimeFormat.TWELVE_HRS ? getString(StringRes.twelve_hours) : timeStyle == TimeFormat.TWENTY_FOUR_HRS ? getString(StringRes.twenty_four_hours) : null;
        binding.timeFormatText.setText(string);
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Fills the header and setting rows from stored preferences. The date format and timezone
     * labels are set only when a value is stored; otherwise the layout's text stays. The
     * auto-clean switch is set here, before bindClickListeners attaches its listener.
     */
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(DrawableIds.ICON_RES);
        binding.toolbar.setTitle(getString(StringRes.settings_title));
        Glide.with(requireContext()).applyDefaultRequestOptions(new RequestOptions().placeholder(DrawableIds.IMAGE_RES)).load(userSession.getProfileImageUrl()).into(binding.profileImage);
        binding.profileTitleText.setText(userSession.getProfileTitle());
        binding.profileSubtitleText.setText(userSession.getProfileSubtitle());
        if (userSession.getDateFormat() != null) {
            binding.dateFormatText.setText(userSession.getDateFormat());
        }
        binding.autoCleanStorageSwitch.setChecked(userSession.isAutoCleanStorageEnabled());
        binding.versionText.setText("V " + AppInfo.INSTANCE.getVersionName(getContext()));
        binding.languageText.setText(userPreferences.getLanguageName());
        if (userSession.getTimezone() != null) {
            binding.timezoneText.setText(userSession.getTimezone());
        }
        // The indicator is only ever made visible here and never hidden, so its default visibility
        // comes from the layout.
        if (featureFlags.isEnabled()) {
            binding.featureIndicator.setVisibility(View.VISIBLE);
        }
        // Built once per view. onStatusChanged shows and dismisses it, and onDestroyView dismisses
        // it if it is still showing.
        loadingDialog = new LoadingDialog.Builder(requireActivity()).setCancelable(false).setTitle(StringRes.loading_title).setMessage(StringRes.loading_message).setProgressVisible(true, 0).build();
        showTimeFormatLabel(DateUtils2.getTimeStyle());
    }

    /**
     * Called from the timezone picker. Without a stored date order, nothing is sent and a toast is
     * shown. The picked item is kept in selectedTimezone before the request goes out, so
     * onDeleteResult can store it once the server accepts it.
     */
    private void applyTimezone(int which, ChatMessage chatMessage) {
        DeleteRequest deleteRequest = new DeleteRequest();
        if (DateUtils2.getDateOrder() == null) {
            Toast.makeText(requireContext(), getString(StringRes.date_format_not_set), Toast.LENGTH_SHORT).show();
            return;
        }
        selectedTimezone = chatMessage;
        deleteRequest.setLanguage(userPreferences.getLanguageCode());
        deleteRequest.setDateOrder(DateUtils2.getDateOrder());
        deleteRequest.setTimeFormat(DateUtils2.getTimeStyle().getValue());
        // The timezone id is the first line of the picked item's text
        deleteRequest.setTimezone(chatMessage.getText().split("\n")[0]);
        viewModel.deleteMessage(deleteRequest);
    }

    /**
     * Flips the stored flag on each tap rather than reading the switch. The switch and the stored
     * value stay in step only because the switch started from the same value.
     */
    private void toggleFilterPrimary(View v) {
        userSession.setFilterPrimaryEnabled(!userSession.isFilterPrimaryEnabled());
    }

    private void toggleFilterSecondary(View v) {
        userSession.setFilterSecondaryEnabled(!userSession.isFilterSecondaryEnabled());
    }

    /**
     * Fades the profile header as the app bar collapses; verticalOffset runs from 0 down to minus
     * the total scroll range. For example, offset -150 with a range of 300 gives alpha 1 - 0.5 =
     * 0.5, and a fully collapsed bar gives 0.
     */
    private void updateToolbarAlpha(AppBarLayout appBar, int verticalOffset) {
        binding.profileLayout.setAlpha(1f - Math.abs((float) verticalOffset / appBar.getTotalScrollRange()));
    }

    /**
     * Saves the flag and keeps one periodic job in step with it. Turning on schedules the cleanup
     * worker every 30 days while the battery is not low, under a fixed unique name with REPLACE.
     * Toggling on again therefore swaps the old schedule for a new one instead of adding a second.
     * Turning off cancels the job by the same name, and the toggle is tracked either way.
     */
    private void onAutoClearToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            userSession.setAutoCleanStorageEnabled(true);
            Constraints constraints = new Constraints.Builder().setRequiresBatteryNotLow(true).build();
            PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(ClearLocalStorageWorker.class, 30L, TimeUnit.DAYS).setConstraints(constraints).build();
            WorkManager.getInstance(requireContext()).enqueueUniquePeriodicWork("CLEAR_LOCAL_STORAGE_WORKER", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
        } else {
            userSession.setAutoCleanStorageEnabled(false);
            WorkManager.getInstance(requireContext()).cancelUniqueWork("CLEAR_LOCAL_STORAGE_WORKER");
        }
        EventProperties eventProperties = new EventProperties();
        eventProperties.putBoolean("is_enabled", isChecked);
        analyticsService.trackEvent(new AnalyticsEvent("settings_auto_clean_storage_toggle", eventProperties));
    }

    /**
     * Handles the sync result. LOADING shows the blocking dialog, and every other state dismisses
     * it. On SUCCESS the data is a language code; with current code en and data fr, where fr is
     * supported, the language dialog is offered. Empty, equal or unsupported codes are ignored.
     * The date and time labels are then refreshed from the values the sync left in DateUtils2.
     */
    private void onStatusChanged(Resource resource) {
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    loadingDialog.dismiss();
                    String str = (String) resource.data;
                    String languageCode = userPreferences.getLanguageCode();
                    if (!TextUtils.isEmpty(str) && !languageCode.equals(str) && userPreferences.isSupportedLanguage(str)) {
                        showLanguageDialog(userPreferences.getLanguageNameForCode(str), str);
                    }
                    binding.dateFormatText.setText(DateUtils2.getDateOrderPattern().toUpperCase());
                    showTimeFormatLabel(DateUtils2.getTimeStyle());
                    SnackbarUtils.showDefaultRes(binding.getRoot(), StringRes.sync_success, Snackbar.LENGTH_SHORT, it -> {
                        onSavedSnackbarShown(it);
                        return null;
                    });
                    // Only hosts of type HomeCallbacks are told about the sync. Other hosts are
                    // skipped.
                    if (requireActivity() instanceof HomeCallbacks) {
                        ((HomeCallbacks) requireActivity()).onSyncCompleted();
                    }
                    break;
                case LOADING:
                    loadingDialog.show();
                    break;
                case OFFLINE_ERROR:
                case ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.sync_failed, Snackbar.LENGTH_LONG, it -> {
                        onErrorSnackbarDismissed(it);
                        return null;
                    });
                    break;
            }
        }
    }

    /**
     * Rebuilds the picker from the loaded list each time the data changes. Until the first call,
     * the timezone row only shows a toast.
     */
    private void onTimezonesLoaded(Resource resource) {
        timezonePicker = new SearchableDialog(getActivity(), (List) resource.data, getString(StringRes.select_timezone));
    }

    /**
     * On SUCCESS, each pending value is stored, its label and the DateUtils2 patterns are updated,
     * and the field is cleared so a later update does not apply it again. The date format index
     * picks both the stored pattern and the label. On either error, every pending field is cleared
     * so a later success never applies a failed change. LOADING only shows a progress message.
     */
    private void onDeleteResult(Resource resource) {
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    // Apply whichever setting was waiting for this update
                    if (selectedTimezone != null) {
                        userSession.setTimezone(selectedTimezone.getText().split("\n")[0]);
                        binding.timezoneText.setText(selectedTimezone.getText().split("\n")[0]);
                        DateUtils2.setTimeZoneId(userSession.getTimezone());
                        selectedTimezone = null;
                    }
                    Integer num = selectedDateFormat;
                    if (num != null) {
                        userSession.setDateFormat(DateFormats.patterns[num]);
                        binding.dateFormatText.setText(DateFormats.patterns[selectedDateFormat]);
                        DateUtils2.configurePatterns(userSession.getDateFormat(), DateUtils2.getTimeStyle());
                        selectedDateFormat = null;
                    }
                    TimeFormat timeFormat = pendingTimeFormat;
                    if (timeFormat != null) {
                        userSession.setTimeFormat(timeFormat.getValue());
                        DateUtils2.configurePatterns(userSession.getDateFormat(), pendingTimeFormat);
                        showTimeFormatLabel(pendingTimeFormat);
                        pendingTimeFormat = null;
                    }
                    String str = pendingLanguage;
                    // setLanguage must report success before the pending code is cleared and the
                    // host is told. If it returns false, the code stays pending.
                    if (str != null && !str.equals(userPreferences.getLanguageCode()) && userPreferences.setLanguage(pendingLanguage)) {
                        pendingLanguage = null;
                        ((ApiCallback) requireActivity()).onLanguageChanged();
                    }
                    SnackbarUtils.showDefault(binding.getRoot(), getString(StringRes.settings_updated), Snackbar.LENGTH_SHORT, it -> {
                        onSuccessSnackbarShown(it);
                        return null;
                    });
                    break;
                case LOADING:
                    SnackbarUtils.showDefault(binding.getRoot(), getString(StringRes.updating_settings), Snackbar.LENGTH_SHORT, it -> {
                        onLoadingSnackbarShown(it);
                        return null;
                    });
                    break;
                case OFFLINE_ERROR:
                    selectedTimezone = null;
                    selectedDateFormat = null;
                    pendingTimeFormat = null;
                    pendingLanguage = null;
                    SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.no_internet, Snackbar.LENGTH_LONG, it -> {
                        onOfflineSnackbarShown(it);
                        return null;
                    });
                    break;
                case ERROR:
                    selectedTimezone = null;
                    selectedDateFormat = null;
                    pendingTimeFormat = null;
                    pendingLanguage = null;
                    SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.settings_update_failed, Snackbar.LENGTH_LONG, it -> {
                        onProfileErrorSnackbarShown(it);
                        return null;
                    });
                    break;
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Request code 216 comes from the retry row and shows a success
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 216) {
                SnackbarUtils.showDefault(binding.getRoot(), getString(StringRes.retry_success), Snackbar.LENGTH_SHORT, it -> {
                    onPhotoSnackbarShown(it);
                    return null;
                });
            }
            // 220: returned from the profile editor
            if (requestCode == 220) {
                ((ApiCallback) requireActivity()).onProfileUpdated();
                // Reloads the header image, since the profile editor may have changed it.
                Glide.with(requireContext()).load(userSession.getProfileImageUrl()).into(binding.profileImage);
            }
        }
    }

    /**
     * Dispatches on view id. The profile and retry rows start screens for a result, and
     * onActivityResult handles those results by the same codes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.profile_layout) {
            startActivityForResult(new Intent(requireContext(), ProfileActivity.class), 220);
            return;
        }
        if (id == IdRes.timezone_layout) {
            if (timezonePicker != null) {
                analyticsService.track("settings_update_timezone");
                timezonePicker.show();
                timezonePicker.setSelectionListener((which, chatMessage) -> applyTimezone(which, chatMessage));
            } else {
                Toast.makeText(requireContext(), getString(StringRes.timezones_not_loaded), Toast.LENGTH_SHORT).show();
            }
        } else if (id == IdRes.filter_layout) {
            analyticsService.track("settings_update_filter_preferences");
            // Builds the filter dialog around an inflated layout with two switches set from the
            // stored flags. Each tap flips its stored flag right away, with no save step.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            builder.setTitle(StringRes.account_filter_preferences);
            AlertDialog dialog = builder.create();
            View dialogView = getLayoutInflater().inflate(StringIds.dialog_filter_preferences, null);
            dialog.setView(dialogView);
            Switch primarySwitch = (Switch) dialogView.findViewById(IdRes.filter_primary_switch);
            Switch secondarySwitch = (Switch) dialogView.findViewById(IdRes.filter_secondary_switch);
            if (userSession.isFilterPrimaryEnabled()) {
                primarySwitch.setChecked(true);
            } else {
                primarySwitch.setChecked(false);
            }
            if (userSession.isFilterSecondaryEnabled()) {
                secondarySwitch.setChecked(true);
            } else {
                secondarySwitch.setChecked(false);
            }
            primarySwitch.setOnClickListener(this::toggleFilterPrimary);
            secondarySwitch.setOnClickListener(this::toggleFilterSecondary);
            dialog.show();
        } else if (id == IdRes.date_format_layout) {
            analyticsService.track("settings_update_date_format");
            // Lists DateFormats.patterns. The tapped index becomes selectedDateFormat, and that
            // pattern is sent as the date order.
            new MaterialAlertDialogBuilder(requireContext()).setTitle((CharSequence) getString(StringRes.select_date_format)).setItems(DateFormats.patterns, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The index is recorded, and the request is sent, only when a timezone id is
                    // set.
                    DeleteRequest deleteRequest = new DeleteRequest();
                    if (DateUtils2.getTimeZoneId() == null) {
                        Toast.makeText(requireContext(), getString(StringRes.timezone_not_set), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedDateFormat = which;
                    deleteRequest.setLanguage(userPreferences.getLanguageCode());
                    deleteRequest.setDateOrder(DateFormats.patterns[which]);
                    deleteRequest.setTimeFormat(DateUtils2.getTimeStyle().getValue());
                    deleteRequest.setTimezone(DateUtils2.getTimeZoneId());
                    viewModel.deleteMessage(deleteRequest);
                }
            }).show();
        } else if (id == IdRes.time_format_layout) {
            showTimeFormatDialog();
        } else if (id == IdRes.sync_layout) {
            analyticsService.track("settings_sync_configuration");
            // Starts a sync whose result arrives in onStatusChanged.
            viewModel.fetchProfile();
        } else if (id == IdRes.rate_us_layout) {
            analyticsService.track("settings_rate_us");
            // Tries the store app first. If no activity handles the market link, it falls back to
            // the web page.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.app")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
            }
        } else if (id == IdRes.help_center_layout) {
            analyticsService.track("settings_help_center");
            openHelpCenter();
        } else if (id == IdRes.whats_new_layout) {
            analyticsService.track("settings_whats_new");
            Intent whatsNewIntent = AppUtils.openUrlIntent("https://headwayapp.co/example-updates/example-app-android-v2-2-68-222121");
            // resolveActivity returns null when no installed app can open the link; an error
            // snackbar is then shown instead of starting it.
            if (whatsNewIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(whatsNewIntent);
            } else {
                SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.unable_to_open_link, Snackbar.LENGTH_LONG, it -> {
                    onWhatsNewUnavailable(it);
                    return null;
                });
            }
        } else if (id == IdRes.retry_layout) {
            // Request code 216 is matched in onActivityResult.
            startActivityForResult(intentRouter.createIntent(new ViewIntent.Retry()), 216);
        } else if (id == IdRes.chat_support_layout) {
            analyticsService.track("settings_chat_support");
            // The chat support row starts whatever screen the router returns for
            // ViewIntent.Logout.
            startActivity(intentRouter.createIntent(ViewIntent.Logout.INSTANCE));
        } else if (id == IdRes.notifications_layout) {
            openNotificationSettings();
        } else if (id == IdRes.privacy_policy_layout) {
            Intent privacyIntent = AppUtils.openUrlIntent("https://company.example/privacy-policy/");
            if (privacyIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(privacyIntent);
            } else {
                SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.unable_to_open_link, Snackbar.LENGTH_LONG, it -> {
                    onPrivacyUnavailable(it);
                    return null;
                });
            }
        } else if (id == IdRes.terms_layout) {
            Intent termsIntent = AppUtils.openUrlIntent("https://company.example/terms-conditions/");
            if (termsIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(termsIntent);
            } else {
                SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.unable_to_open_link, Snackbar.LENGTH_LONG, it -> {
                    onTermsUnavailable(it);
                    return null;
                });
            }
        } else if (id == IdRes.licenses_layout) {
            analyticsService.track("view_open_source_licenses");
            startActivity(new Intent(requireContext(), OssLicensesMenuActivity.class));
        } else if (id == IdRes.language_layout) {
            showTimezoneDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        binding = SettingsBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared when the view is destroyed. The dialog is dismissed only if
        // it was built and is still showing.
        binding = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public String getScreenName() {
        return "SETTINGS";
    }

    @Override
    public void onBackClicked() {
        // No op
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Order matters here. The observers need the view model. setupToolbar builds the loading
        // dialog that status updates use, and sets the switch before its listener is bound. The
        // timezone list is requested last.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        observeViewModel();
        setupToolbar();
        bindClickListeners();
        // The loaded list reaches onTimezonesLoaded through the conversations observer.
        viewModel.loadConversations();
    }
}
