/*
 * Shows a dashboard whose chip group picks one module at a time: each chip reloads its data from
 * DashboardViewModel for the chosen date range and team, and the matching observer rebuilds a
 * groupie Section that becomes the only top-level content of the RecyclerView. The date range is
 * kept as paired ISO strings and milliseconds, changed by a popup menu, a range picker and arrow
 * buttons, and saved with the instance state. Timesheet punches run through startPunch and the
 * punch dialog's callbacks, which set pendingAction, an optional facial capture,
 * submitTimesheetAction, then onTimesheetResult and handleRedirect, which apply the new state
 * locally.
 */
package app.dashboard;

import location.LocationListener;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listadapter.DiffableList;
import com.xwray.groupie.Section;

import co.zuper.dialogs.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evernote.android.job.JobManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xwray.groupie.Group;

import analytics.EventProperties;

import app.binding.ScreenBinding;
import app.chat.SnackbarUtils;
import app.common.DateUtils2;
import formatting.DateFormats;
import app.config.CompanyConfiguration;
import app.config.RecurringJob;
import app.config2.ConfigManager;
import app.config2.ModuleType;
import app.dashboard.cards.TimeoffCardItem;
import app.dashboard.cards.TimeoffItem;
import app.dashboard.cards.BarChartItem;
import app.dashboard.cards.BarChartSummaryItem;
import app.dashboard.cards.BroadcastAdapter;
import app.dashboard.cards.CustomerFeedbackItem;
import app.dashboard.cards.CustomerStatsItem;
import app.dashboard.cards.EnrollmentItem;
import app.dashboard.cards.EnrollmentListItem;
import app.dashboard.cards.EstimateItem;
import app.dashboard.cards.EstimateStatsItem;
import app.dashboard.cards.EstimatesItem;
import app.dashboard.cards.CardTitleItem;
import app.dashboard.cards.InvoiceItem;
import app.dashboard.cards.InvoiceListItem;
import app.dashboard.cards.InvoiceStatsItem;
import app.dashboard.cards.JobGraphItem;
import app.dashboard.cards.JobStatsCardItem;
import app.dashboard.cards.JobsByTeamItem;
import app.dashboard.cards.JobsByUserItem;
import app.dashboard.cards.MoodSummaryItem;
import app.dashboard.cards.PunchStatusItem;
import app.dashboard.cards.RouteStatsItem;
import app.dashboard.cards.StatsItem;
import app.dashboard.cards.TimeOffItem;
import app.dashboard.cards.TimeoffAdapter;
import app.dashboard.cards.UserStatsItem;
import app.dashboard.model.BarChartModel;
import app.dashboard.model.BarChartSeries;
import app.dashboard.model.ChartViewModel;
import app.dashboard.model.ContractDetails;
import app.dashboard.model.FilterOption;
import app.dashboard.model.ImportantBroadcast;
import app.dashboard.model.JobComponentsEntity;
import app.dashboard.model.JobsByTeamUiModel;
import app.dashboard.model.JobsByTypeUiModel;
import app.dashboard.model.JobsScheduledUiModel;
import app.dashboard.model.MoodUiModel;
import app.dashboard.model.QuotesAndInvoicesComponentsEntity;
import app.dashboard.model.TimeSheetUiModel;
import app.dashboard.model.TimesheetComponentsEntity;
import app.dialog.BroadcastAlertDialog;
import app.dialog.PunchActionDialog;
import app.dialog.PunchDialog;
import app.estimate.EstimateFilter;
import app.form.dialog.ChatMessage;
import app.form.dialog.SearchableDialog;
import app.helpers.ApiCallback;
import app.helpers.AppUtils;
import app.helpers.CrashReporter;
import app.helpers.PermissionUtils;
import app.helpers.SnackbarStyler;
import app.home.R;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.invoice.InvoiceFilter;
import app.jobs.CustomerFeedback;
import app.jobs.CustomerStats;
import app.jobs.DashboardStats;
import app.jobs.EmployeeFeedback;
import app.jobs.EstimateStats;
import app.jobs.InvoiceStats;
import app.jobs.JobStats;
import app.jobs.JobsByStatus;
import app.jobs.JobsByType;
import app.jobs.RouteStats;
import app.jobs.UserStats;
import app.jobs2.JobSortAndFilter;
import app.list.GroupieListFragment;
import logging.Logger;
import app.model.checkin.CheckInRecord;
import resource.Resource;
import resource.ResourceStatus;
import app.order.media.AttachmentClickListener;
import app.prefs.PreferencesHelper;
import model.course.TeamSummary;
import timeoff.Timeoff;
import app.timesheet.model.TimesheetFilter;
import app.timesheet.model.UserEnrollment;
import app.user.LoggedInUserDetail;
import app.user2.EventRelay;
import app.user2.LocationCache;
import app.user2.Permission;
import app.user2.PermissionChecker;
import app.user2.SessionEvent;
import ui.base.BaseFragment;
import estimate.Estimate;
import estimate.EstimateStatus;
import invoice.Invoice;
import invoice.InvoiceStatus;
import feed.ActionListener;
import app.charts.BarEntry;
import charts.JobCountItem;
import app.pricing.PunchActionListener;
import zuper.features.home.activities.ActivitiesActivity;
import zuper.features.home.statsbycategory.StatsByCategoryActivity;
import zuper.features.home.timesheetbylocation.TimesheetByLocationActivity;
import zuper.features.home.timesheetbyteams.TimesheetByTeamActivity;
import zuper.features.shared.common.CreatedByView;
import zuper.features.shared.imageviewer.SharedImageViewerActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The fragment implements many listener interfaces so rows, dialogs and the location source can
 * call back into it; PunchActionDialog, PunchStatusItem, TimeoffAdapter, BroadcastAdapter and
 * JobStatsCardItem all receive this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class DashboardFragment extends BaseFragment implements LocationListener, PunchActionListener, SwipeRefreshLayout.OnRefreshListener, AttachmentClickListener, ActionListener, TimeoffAdapter.TimeoffClickListener, PunchStatusItem.PunchActionListener, JobStatsCardItem.Listener, CreatedByView.ImageLoader {

    public static final String TAG = DashboardFragment.class.getSimpleName();

    // Used in onCreate to obtain the DashboardViewModel scoped to this fragment, so the view model
    // outlives view recreation.
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    // Source of the company configuration, the enabled modules, the timesheet summary (last check
    // type and times, worked and break minutes) and a ready LiveData that can prompt a punch-out.
    @Inject
    ConfigManager featureAccess;

    // Supplies the currency for every money tile and dialog row, and the company name and logo URL
    // for the toolbar.
    @Inject
    PreferencesHelper session;

    @Inject
    AppUtils appUtils;

    @Inject
    NavigationResolver navigator;

    @Inject
    EventRelay rxBus;

    // Handed to PunchActionDialog together with this fragment as location listener; positions come
    // back through onLocationReceived.
    @Inject
    LocationCache locationTracker;

    // Permission checks gate the create FABs, the timesheet defaulters tile and the defaulters
    // flag passed to the timesheet summary tile.
    @Inject
    PermissionChecker featureFlags;

    // Null between onDestroyView and the next onCreateView; posted work such as scrollToTop checks
    // it before touching views.
    private ScreenBinding binding;
    private DashboardViewModel dashboardViewModel;
    // Rebuilt from scratch on each stats redirection, so only the most recent filter is kept and
    // none of its settings leak into the next redirect.
    private JobSortAndFilter jobFilter;
    private List<JobsByStatus> jobCategories;

    // Stored company configuration from getCurrentUser, refreshed in onViewCreated, onResume and
    // updateTimesheetActions. While it is null, ensureEmployeeLoaded stops the punch dialog and
    // the punch callbacks.
    private CompanyConfiguration employee;
    // Drives the punch-in menu item in onPrepareOptionsMenu. refreshTimesheetState sets it true
    // for any check type other than CHECK_IN, RESUME_WORK and BREAK, while updateTimesheetActions
    // sets it true only for CHECK_OUT.
    private boolean checkedOut = false;

    // Last check type from the timesheet summary, compared against CHECK_IN, RESUME_WORK, BREAK
    // and CHECK_OUT; read in onCreate and on every refreshTimesheetState.
    private String timesheetState;
    // The punch step awaiting submission or facial capture: CHECK_IN, CHECK_OUT, BREAK or
    // RESUME_WORK. It picks the analytics type in submitTimesheetAction, the local update in
    // handleRedirect and the branch in onActivityResult, and it is saved with the instance state.
    private String pendingAction;
    // Mood and note from onPunchOut, held for the check-out feedback (saveNote) after the facial
    // capture.
    private String pendingMood;
    private String pendingNote;

    // Searchable team picker built over teamFilterItems; it reads that list, so refilling the list
    // before show() updates what the picker offers.
    private SearchableDialog teamFilterAdapter;
    // Blocking, non-cancelable progress dialog built in setupViews; shown for loading team lists,
    // notes and check records.
    private LoadingDialog loadingDialog;

    private Long selectedDateMillis = null;
    // ISO-formatted bounds of the date filter, passed as they are to the estimate, invoice and
    // status-job filters and parsed back for the date labels.
    private String fromDate = null, toDate = null;
    // Millisecond bounds of the same range, formatted with DateFormats.API_DATE for every load and
    // job filter. -1 means unset: restoreDateFilter then falls back to today and the range picker
    // opens with no preselection.
    private long fromMillis = -1, toMillis = -1;
    // -1 until a chip is picked or restored; onViewCreated checks the overview chip only while it
    // is still -1.
    private int selectedChipId = -1;
    // Parallel to teamFilterItems: index 0 holds null for all teams and index i+1 holds the uid of
    // team i, so a picker position indexes both lists.
    private ArrayList<String> teamIds = new ArrayList<String>();
    private ArrayList<ChatMessage> teamFilterItems = new ArrayList<ChatMessage>();
    // The indefinite retry snackbar for a failed team load, kept so a new failure, a new load or
    // onDestroyView can dismiss it.
    private Snackbar snackbar = null;
    private JobManager jobManager;

    // Last position from onLocationReceived; copied into each check record when present, otherwise
    // the record carries no coordinates.
    private Location currentLocation;
    // Null means all teams; the uid is passed to every module load and to the job, estimate,
    // invoice and timesheet filters.
    private String selectedTeamId = null;
    private String selectedTeamName = null;
    // Long-format label of today captured by setToday; shiftDateRange compares a shifted single
    // day against it to switch back to the Today title.
    private String todayDate = "";
    // Set by onStatusSelected and passed to each new JobStatsCardItem.
    private String teamName;
    private String selectedDateTitle = null;
    // 0 today, 1 this week, 2 this month, 3 a custom day or range, as set by setToday,
    // setThisWeek, setThisMonth, the picker and day shifting. shiftDateRange and restoreDateFilter
    // branch on it, and quote and invoice rows receive it.
    private int selectedDatePosition = 0;
    private PopupMenu popupMenu;
    // True once the arrows moved to a week that does not contain now; restoreDateFilter then keeps
    // the saved week instead of recomputing the current one.
    private Boolean weekIncremented = false;
    // Same role as weekIncremented for months moved by the arrows.
    private Boolean monthIncremented = false;
    // Adapter of the RecyclerView; each chip's observer replaces its content with that chip's
    // section alone.
    private DiffableList sectionList = new DiffableList();
    // Groups the punch status, broadcast, overview stats and time-off sections;
    // updateTimesheetActions decides which of them it holds.
    private Section overviewSection = new Section();
    private Section timesheetSection = new Section();
    private Section jobsSection = new Section();
    private Section salesSection = new Section();
    private Section customersSection = new Section();
    private Section punchStatusSection = new Section();
    private Section broadcastSection = new Section();
    private Section overviewStatsSection = new Section();
    private Section timeoffRequestsSection = new Section();

    // Facial capture URL sent with the latest record; handleRedirect clears it once the server
    // accepted the record.
    private String pendingFacialUrl = null;
    // Latest count from the view model; storing it triggers a menu rebuild.
    private int badgeCount = 0;

    @Override
    public String getScreenName() {
        return "DASHBOARD";
    }

    // Cancel handler of the location-disabled dialog; beyond the dialog's own dismissal it does
    // nothing.
    private static void onLocationDialogDismissed(DialogInterface dialog, int which) {

    }

    // Lists every bar entry under a title in a GroupieListFragment. Each row gets its index, and a
    // tap resolves that same index in model.getTeams() through openTeamJobsItem, so the entries
    // must be in the same order as the model's teams.
    private void showJobsByTeamDialog(final JobsByTeamUiModel model, List<BarEntry> list, int max) {

        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.jobs_by_team)));

        int index = 0;

        for (BarEntry item : list) {
            items.add(new JobCountItem(item, max, false, index, position -> {

                openTeamJobsItem(model, position);
            }));

            index ++;
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "JOBS_BY_TEAM_MORE_DIALOG");
    }

    // All debounced views share getClickListener and are handled by view id in onDeBouncedClick;
    // the quote FAB gets it only when the estimates module is on. The chip listener is attached
    // here, before onViewCreated checks the overview chip, so that first check already triggers a
    // load.
    private void bindClickListeners() {

        binding.teamFilter.setOnClickListener(getClickListener());
        binding.dateFilter.setOnClickListener(getClickListener());
        binding.previousDate.setOnClickListener(getClickListener());
        binding.nextDate.setOnClickListener(getClickListener());
        binding.dateFilterIcon.setOnClickListener(getClickListener());
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.fabNewJob.setOnClickListener(getClickListener());
        binding.fabNewCustomer.setOnClickListener(getClickListener());
        binding.fabNewBroadcast.setOnClickListener(getClickListener());
        binding.statesBinding.secondaryButton.setOnClickListener(getClickListener());
        binding.statesBinding.primaryButton.setOnClickListener(getClickListener());
        binding.newItemsIndicator.setOnClickListener(getClickListener());
        if (featureAccess.isModuleEnabled(ModuleType.ESTIMATES))
            binding.fabNewQuote.setOnClickListener(getClickListener());
        binding.chipGroup.setOnCheckedChangeListener((group, checkedId) -> onChipSelected(group, checkedId));
    }

    // Resolves the tapped bar to its team and opens that team's jobs; the position must be a valid
    // index into model.getTeams().
    private void openJobsByTeamItem(final JobsByTeamUiModel model, int position) {

        openJobsByTeam(model.getTeams().get(position).getTeam().getTeamUid(), model.getTeams().get(position).getTeam().getTeamName());
    }

    // Customers chip content: the customer tile needs both customer stats and jobs by type, the
    // feedback tile only its own data; with neither the section is emptied.
    private void setInvoiceSection(DashboardStats stats) {

        List items = new ArrayList();

        if(stats.getCustomerStats() != null && stats.getJobsByType() != null) {
            items.add(buildCustomerTile(stats.getCustomerStats(), stats.getJobsByType()));
        }

        if(stats.getCustomerFeedback() != null) {
            items.add(buildCustomerFeedbackTile(stats.getCustomerFeedback()));
        }

        customersSection.update(items);
    }

    // Same list dialog as the team one, but rows get index -1 and no click listener, and true
    // where the other lists pass false.
    private void showJobsByUserDialog(List<BarEntry> list, int max) {

        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.jobs_by_user)));

        for (BarEntry item : list) {

            items.add(new JobCountItem(item, max, true, -1, null));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "JOBS_BY_USER_MORE_DIALOG");
    }

    // Jobs chip content, in a fixed order: job stats, due graph, recurrence, teams, customer
    // categories, categories, users and routes. Each tile is added only when its data is present
    // and, for lists, non-empty; the two category tiles test sizes in entity.getStats().getJobs()
    // but chart the entity's own series.
    private void bindStatsSections(JobComponentsEntity entity) {

        ArrayList<Group> items = new ArrayList<>();

        if(entity.getStats().getJobs() != null) {
            items.add(buildJobTileStats(entity.getStats().getJobs()));
        }

        if(entity.getJobsScheduled() != null) {
            items.add(buildDueTile((entity.getJobsScheduled())));
        }

        if(entity.getJobsByRecurrence() != null) {
            items.add(buildStatsTile(entity.getJobsByRecurrence()));
        }

        if(entity.getJobsByTeam() != null && entity.getJobsByTeam().getTeams().size() > 0) {
            items.add(buildTeamSection(entity.getJobsByTeam()));
        }

        if(entity.getStats().getJobs() != null && entity.getStats().getJobs().getJobsByCustomerCategory() != null
                && entity.getStats().getJobs().getJobsByCustomerCategory().size() > 0) {
            items.add(buildTeamTile(entity.getJobsByCustomerCategory()));
        }

        if(entity.getStats().getJobs() != null && entity.getStats().getJobs().getJobsByCategory() != null
                && entity.getStats().getJobs().getJobsByCategory().size() > 0) {
            items.add(buildFeedbackTile(entity.getJobsByCategory()));
        }

        if(entity.getJobsByUser() != null && entity.getJobsByUser().getCounts().size() > 0) {
            items.add(buildMembersTile(entity.getJobsByUser()));
        }

        if(entity.getJobsByRoute().size() > 0) {
            items.add(buildRoutesTile(entity.getJobsByRoute()));
        }

        jobsSection.update(items);
    }

    // Maps a quote tile key to an estimate filter, a title and an analytics target. TOTAL adds no
    // constraint, CONVERTED sets the converted flag, and any other key becomes the status; an
    // unknown status still filters but leaves the title null and logs without redirect_to.
    // Example: DECLINED gives the declined title and quotes_declined.
    private void openStatsQuotes(String quoteType) {

        EstimateFilter estimateFilter = new EstimateFilter();

        EventProperties properties = new EventProperties();
        String title = null;

        if (!quoteType.equalsIgnoreCase("TOTAL")) {

            if (quoteType.equalsIgnoreCase("CONVERTED")) {
                estimateFilter.setConverted(true);
                title = getString(R.string.converted_quotes);
                properties.put("redirect_to", "quotes_converted");
            } else {
                estimateFilter.setStatus(quoteType);

                if (quoteType.equalsIgnoreCase(EstimateStatus.DRAFT.getValue())) {
                    title = getString(R.string.draft_quotes);
                    properties.put("redirect_to", "quotes_draft");
                } else if (quoteType.equalsIgnoreCase(EstimateStatus.AWAIT_RESPONSE.getValue())) {
                    title = getString(R.string.awaiting_response_quotes);
                    properties.put("redirect_to", "quotes_awaiting");
                } else if (quoteType.equalsIgnoreCase(EstimateStatus.APPROVED.getValue())) {
                    title = getString(R.string.accepted_quotes);
                    properties.put("redirect_to", "quotes_accepted");
                } else if (quoteType.equalsIgnoreCase(EstimateStatus.DECLINED.getValue())) {
                    title = getString(R.string.declined_quotes);
                    properties.put("redirect_to", "quotes_declined");
                }
            }
        } else {
            title = getString(R.string.total_quotes);
            properties.put("redirect_to", "quotes_total");
        }

        analyticsService.logEvent("dashboard_stats_redirection", properties);
        // The ISO bounds and the team uid are added for every key, so the list opens on the
        // dashboard's range and team.
        estimateFilter.setFromDate(fromDate);
        estimateFilter.setToDate(toDate);
        estimateFilter.setTeamUid(selectedTeamId);
        ((ApiCallback) getActivity()).openEstimates(title, estimateFilter);
    }

    // Observers are tied to the view lifecycle, so they are dropped with the view and added again
    // on the next onViewCreated, where each receives its LiveData's latest value again. Five
    // handlers fill one chip's section each and make it the list's content: onJobsLoaded,
    // onInvoicesLoaded, onTeamsLoaded, onTimesheetsLoaded and onQuotesLoaded.
    private void observeViewModel() {

        dashboardViewModel.getJobDetail().observe(getViewLifecycleOwner(), this::onJobsLoaded);
        dashboardViewModel.getCustomers().observe(getViewLifecycleOwner(), this::onTeamsLiveData);
        dashboardViewModel.getBusyState().observe(getViewLifecycleOwner(), this::onPunchStateChanged);
        dashboardViewModel.getUserProfile().observe(getViewLifecycleOwner(), this::onCompanyLoaded);
        dashboardViewModel.getClockInResult().observe(getViewLifecycleOwner(), this::onTimesheetResult);
        dashboardViewModel.getNoteResult().observe(getViewLifecycleOwner(), this::onBreakResult);
        dashboardViewModel.getSyncResult().observe(getViewLifecycleOwner(), this::onPunchStatusChanged);
        featureAccess.getReadyLive().observe(getViewLifecycleOwner(), this::showPunchOutPrompt);
        dashboardViewModel.getApprovals().observe(getViewLifecycleOwner(), this::onUpcomingLoaded);
        dashboardViewModel.getBadgeCount().observe(getViewLifecycleOwner(), this::onBadgeCountChanged);
        dashboardViewModel.getReminderList().observe(getViewLifecycleOwner(), this::onBroadcastAlert);
        dashboardViewModel.getTimeEntries().observe(getViewLifecycleOwner(), this::onOverviewLoaded);
        dashboardViewModel.getApprovalSummary().observe(getViewLifecycleOwner(), this::onInvoicesLoaded);
        dashboardViewModel.getEstimatesAndInvoices().observe(getViewLifecycleOwner(), this::onTimesheetsLoaded);
        dashboardViewModel.getDashboardSnapshot().observe(getViewLifecycleOwner(), this::onTeamsLoaded);
        dashboardViewModel.getInvoice().observe(getViewLifecycleOwner(), this::onQuotesLoaded);

        // Events are observed on the main thread because onSessionEvent updates views; only a
        // logout event has an effect, and the subscription is added to getDisposable().
        getDisposable().add(rxBus.getEvents().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(event -> onSessionEvent(event)).subscribe());
    }

    // Opens the estimate's send screen by uid for the expiring-quotes tile; openQuoteDetail does
    // the same for the dialog rows.
    private void openQuote(Estimate entity) {
        startActivity(navigator.createIntent(new ViewIntent.EstimateSend(entity.getEstimateUid())));
    }

    // Overview chip content. updateTimesheetActions runs first so overviewSection already holds
    // the right child sections and checkedOut matches the stored configuration before the children
    // are refilled. The timesheet tile appears only when company timesheets are on; the other
    // tiles follow when their data is present.
    private void bindTimesheetData(ContractDetails details) {

        updateTimesheetActions();
        List timesheetSections = new ArrayList<>();

        if(details.getTimesheetOverview() != null && isClockedIn())
            timesheetSections.add(buildTimesheetMenu(details.getTimesheetOverview()));

        if(details.getStats() != null && details.getStats().getJobs() != null)
            timesheetSections.add(buildJobTileStats(details.getStats().getJobs()));

        if(details.getStats() != null && details.getStats().getCustomerStats() != null && details.getStats().getJobsByType() != null)
            timesheetSections.add(buildCustomerTile(details.getStats().getCustomerStats(), details.getStats().getJobsByType()));

        if(details.getJobsByTeam() != null)
            timesheetSections.add(buildTeamSection(details.getJobsByTeam()));

        if(details.getStats() != null && details.getStats().getJobs() != null
                && details.getStats().getJobs().getJobsByCustomerCategory() != null
                && details.getStats().getJobs().getJobsByCustomerCategory().size() > 0) {
            timesheetSections.add(buildTeamTile(details.getJobsByCustomerCategory()));
        }

        if(details.getEstimateStats() != null)
            timesheetSections.add(buildEstimateStatsTile(details.getEstimateStats()));

        if(details.getInvoiceStats() != null)
            timesheetSections.add(buildInvoiceStatsTile(details.getInvoiceStats()));

        overviewStatsSection.update(timesheetSections);

        // Pending time-off requests go to their own section, which onUpcomingLoaded can also
        // replace without touching the stats above it.
        final List approvalSections = new ArrayList<>();

        if(details.getTimeoffRequests() != null && details.getTimeoffRequests().size() > 0)
            approvalSections.add(buildTimeoffsList(details.getTimeoffRequests()));

        timeoffRequestsSection.update(approvalSections);
    }

    private void openQuoteDetail(Estimate entity) {

        startActivity(navigator.createIntent(new ViewIntent.EstimateSend(entity.getEstimateUid())));
    }

    // Sales chip content: estimate and invoice stats tiles when present, then expiring estimates
    // and due invoices only when those lists are non-empty.
    private void bindJobsData(QuotesAndInvoicesComponentsEntity model) {
        List sections = new ArrayList<>();

        if(model.getEstimateStats() != null) {
            sections.add(buildEstimateStatsTile(model.getEstimateStats()));
        }

        if(model.getInvoiceStats() != null) {
            sections.add(buildInvoiceStatsTile(model.getInvoiceStats()));
        }

        if(model.getExpiringEstimates() != null && model.getExpiringEstimates().size() > 0)
            sections.add(buildQuotesExpiringTile(model.getExpiringEstimates()));

        if(model.getDueInvoices() != null && model.getDueInvoices().size() > 0)
            sections.add(buildInvoicesList(model.getDueInvoices()));

        salesSection.update(sections);
    }

    // The title embeds the current date filter label, such as the Today or This week text; each
    // row also receives the currency and selectedDatePosition, and a tap opens the estimate
    // through openQuoteDetail.
    private void showQuotesExpiringDialog(List<Estimate> list) {

        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.quotes_expiring_title, binding.dateFilter.getText().toString())));

        for (Estimate item : list) {

            items.add(new EstimateItem(item, session.getCurrency(), this::openQuoteDetail, selectedDatePosition));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "QUOTES_EXPIRING_DIALOG");
    }

    // Timesheet chip content. Unlike the overview, the timesheet tile here does not depend on
    // isClockedIn. Time-off requests, approved time-off, defaulters and feedback tiles appear only
    // for non-empty lists, and defaulters also need the TimesheetDefaulters permission.
    private void bindInvoiceData(TimesheetComponentsEntity entity) {

        List items = new ArrayList();

        if(entity.getTimesheetOverview() != null)
            items.add(buildTimesheetMenu(entity.getTimesheetOverview()));

        if(entity.getTimeoffRequests().size() > 0) {
            items.add(buildTimeoffsList(entity.getTimeoffRequests()));
        }

        if(entity.getApprovedTimeoffs().size() > 0) {
            items.add(buildOverdueSection(entity.getApprovedTimeoffs()));
        }

        if(entity.getDefaulters().size() > 0 && featureFlags.isPermitted(Permission.TimesheetPermission.TimesheetDefaulters.INSTANCE)) {
            items.add(buildDefaultersTile(entity.getDefaulters()));
        }

        if(entity.getEmployeeFeedback().size() > 0) {
            items.add(buildInvoiceAmountTile(entity.getEmployeeFeedback()));
        }

        timesheetSection.update(items);
    }

    // Opens the user's screen by uid from the defaulters tile; openDefaulterJobItem does the same
    // for the dialog rows.
    private void openDefaulterJob(UserEnrollment model) {
        startActivity(navigator.createIntent(new ViewIntent.OpenUser(model.getUserUid())));
    }

    // When both bounds are set, the picker opens with that range selected and its calendar at the
    // start; otherwise it opens with no preselection. Only the positive button is handled, through
    // onDateRangePicked, and the picker's toString serves as its fragment tag.
    private void showDateRangePicker() {

        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTheme(R.style.ThemeOverlay_App_DatePicker);

        if (fromMillis != -1 && toMillis != -1) {
            builder.setSelection(new Pair<>(fromMillis, toMillis));

            CalendarConstraints.Builder calenderBuilder = new CalendarConstraints.Builder();
            calenderBuilder.setOpenAt(fromMillis);
            builder.setCalendarConstraints(calenderBuilder.build());
        }

        MaterialDatePicker picker = builder.build();
        picker.addOnPositiveButtonClickListener(selection -> onDateRangePicked(selection));
        picker.show(getChildFragmentManager(), picker.toString());
    }

    private void openDefaulterJobItem(UserEnrollment model) {
        startActivity(navigator.createIntent(new ViewIntent.OpenUser(model.getUserUid())));
    }

    // Item ids 1 to 4 are the keys onDateMenuItem switches on: today, this week, this month and
    // custom range. The menu is anchored to whichever label was tapped.
    private void showDateFilterMenu(View menuView) {

        popupMenu = new PopupMenu(requireContext(), menuView);

        popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, getString(R.string.today));
        popupMenu.getMenu().add(Menu.NONE, 2, Menu.NONE, getString(R.string.this_week));
        popupMenu.getMenu().add(Menu.NONE, 3, Menu.NONE, getString(R.string.this_month));
        popupMenu.getMenu().add(Menu.NONE, 4, Menu.NONE, getString(R.string.custom));
        popupMenu.setOnMenuItemClickListener(item -> onDateMenuItem(item));
        popupMenu.show();
    }

    // Every defaulter in one list dialog; a tapped row opens that user.
    private void showTimesheetDefaultersDialog(List<UserEnrollment> list) {
        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.timesheet_defaulters)));

        for (UserEnrollment entity : list) {

            items.add(new EnrollmentItem(entity, Glide.with(this), entityClicked -> openDefaulterJobItem(entityClicked)));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "TIMESHEET_DEFAULTERS_DIALOG");
    }

    // Every pending request in one list dialog; rows report clicks to this fragment, which opens
    // the request through onTimeoffClick.
    private void showTimeOffRequestsDialog(final List<Timeoff> list) {
        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.timeoff_requests)));

        for (Timeoff entity : list) {

            items.add(new TimeOffItem(entity, this, this));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "TIMESHEET_TIMEOFF_REQUESTS_DIALOG");
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        // Open General settings, not application settings.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // Re-checks location and the employee so every entry point is gated. The dialog receives the
    // current timesheetState and the company's message for the action, which may be null.
    private void startPunch(final String action, final String message) {

        // checkLocationPermission may request the permission or show the settings dialog; in both
        // cases the punch dialog is not opened on this call.
        if (!checkLocationPermission())
            return;

        if (!ensureEmployeeLoaded())
            return;

        // The fragment is passed twice, matching its LocationListener and PunchActionListener
        // roles, so locations land in currentLocation and the punch choices come back through the
        // callbacks below.
        PunchActionDialog dialog = new PunchActionDialog(requireContext(), action, timesheetState, message, locationTracker, this, this);
        dialog.show();
    }

    // With camera permission, starts the facial capture under 209, whose result onActivityResult
    // routes by pendingAction; without it, only the permission is requested under 996, so the
    // pending action is not captured on this call.
    private void requestCameraPermission() {

        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA))
            startActivityForResult(navigator.createIntent(new ViewIntent.Reset()), 209);
        else
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 996);
    }

    // Runs posted after a check change so the chip strip has laid out. If no chip has
    // selectedChipId, such as -1 after the group is cleared, findViewById returns null and the
    // exception is swallowed.
    private void scrollToSelectedChip() {

        try {
            Chip selectedChip = binding.chipGroup.findViewById(selectedChipId);

            binding.chipScroll.smoothScrollTo(selectedChip.getLeft(), selectedChip.getTop());
        } catch (Exception e) {
        }
    }

    // Re-reads the stored configuration, recomputes checkedOut and rebuilds the menu. With company
    // timesheets on, overviewSection holds four parts with the punch status first and the
    // timesheet chip is shown; with them off it keeps only broadcasts and stats, and the chip is
    // hidden.
    private void updateTimesheetActions() {

        employee = dashboardViewModel.getCurrentUser();

        if (isClockedIn() && hasTimesheetData()) {
            // Only CHECK_OUT counts as checked out here, and only when both the company and the
            // stored configuration have timesheets on.
            checkedOut = timesheetState.equals("CHECK_OUT");
        } else {
            checkedOut = false;
        }

        getActivity().invalidateOptionsMenu();

        if(isClockedIn()) {
            binding.chipTimesheet.setVisibility(View.VISIBLE);
            overviewSection.update(Arrays.asList(punchStatusSection, broadcastSection, overviewStatsSection, timeoffRequestsSection));
        } else {
            overviewSection.update(Arrays.asList(broadcastSection, overviewStatsSection));
            binding.chipTimesheet.setVisibility(View.GONE);
        }
    }

    // Card for approved time-off; its expand action lists all of them in
    // showApprovedTimeoffDialog.
    private TimeoffCardItem buildOverdueSection(List<Timeoff> list) {

        return new TimeoffCardItem(list, Glide.with(this), this, () -> showApprovedTimeoffDialog(list), 3, true);
    }

    // Logs which module was picked, stores the id for the instance state, reloads, then posts the
    // scroll. reloadTimesheetData reads the group's checked id itself, so an id that matches no
    // chip, such as -1 when nothing is checked, loads nothing.
    private void onChipSelected(ChipGroup group, int id) {

        EventProperties properties = new EventProperties();

        if(id == R.id.info) {
            properties.put("type", "OVERVIEW");
        } else if(id == R.id.job_schedule) {
            properties.put("type", "TIMESHEET");
        } else if(id == R.id.history) {
            properties.put("type", "JOB");
        } else if(id == R.id.sell) {
            properties.put("type", "ESTIMATE_INVOICE");
        } else if(id == R.id.persons) {
            properties.put("type", "CUSTOMER");
        }

        analyticsService.logEvent("dashboard_module_selection", properties);
        selectedChipId = id;
        reloadTimesheetData();
        binding.chipGroup.post(() -> scrollToSelectedChip());
    }

    // Shows the company name instead of the logo when there is no logo URL and again when Glide
    // fails to load it, so the toolbar always shows one of the two.
    private void updateLogo() {

        final String existingUrl = session.getCompanyLogo();
        if (TextUtils.isEmpty(existingUrl)) {
            binding.companyName.setText(session.getCompanyName());
            binding.companyName.setVisibility(View.VISIBLE);
            binding.companyLogo.setVisibility(View.GONE);
        } else {
            binding.companyName.setVisibility(View.GONE);
            binding.companyLogo.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(existingUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            DashboardFragment.this.binding.companyName.setText(session.getCompanyName());
                            DashboardFragment.this.binding.companyName.setVisibility(View.VISIBLE);
                            DashboardFragment.this.binding.companyLogo.setVisibility(View.GONE);
                            // Returning true tells Glide the failure is handled, so nothing is set
                            // on the image view; the name shown just above stands in for it.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on companyLogo as
                            // usual.
                            return false;
                        }
                    })
                    .into(binding.companyLogo);
        }
    }

    private CustomerFeedbackItem buildCustomerFeedbackTile(CustomerFeedback entity) {

        return new CustomerFeedbackItem(entity, selected -> openStatsFeedback(selected));
    }

    // Overview chip handler. Every status is handed to the binding for its state views, and the
    // refresh spinner is stopped for every status, loading included; only success with data
    // rebuilds the sections.
    private void onJobsLoaded(Resource<ContractDetails> resource) {

        if(resource != null) {
            binding.setResource(resource);

            if(resource.status == ResourceStatus.SUCCESS) {

                if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);

                if(resource.data != null) {
                    bindTimesheetData(resource.data);
                }
            } else {

                if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);
            }

            // Runs for every status, so after a chip switch the list shows the overview section
            // even before its data arrives.
            sectionList.update(Collections.singletonList(overviewSection));
        }
    }

    // After the server accepted a record, applies the matching local change. CHECK_IN and
    // RESUME_WORK both go to punchIn2, which tells them apart by the current timesheetState;
    // check-in also scrolls to the top, where the punch status card sits first.
    private void handleRedirect() {

        pendingFacialUrl = null;

        if(pendingAction != null) {
            switch (pendingAction) {

                case "CHECK_IN":
                    binding.recyclerView.smoothScrollToPosition(0);
                    punchIn2();
                    break;
                case "CHECK_OUT":
                    punchOut2();
                    break;
                case "BREAK":
                    breakTimesheet();
                    break;
                case "RESUME_WORK":
                    punchIn2();
                    break;
            }
        }
    }

    // Tapping the customer stats opens new-customer jobs, tapping jobs by type opens revisit jobs,
    // both through openCustomerJobs.
    private CustomerStatsItem buildCustomerTile(CustomerStats stats, JobsByType model) {

        return new CustomerStatsItem(stats, model, new CustomerStatsItem.CustomerStatsClickListener() {

            @Override
            public void onCustomerStatsClicked() {
                openCustomerJobs("NEW");
            }

            @Override
            public void onJobsByTypeClicked() {

                openCustomerJobs("REVISIT");
            }
        });
    }

    // The position indexes both parallel lists; position 0 is All teams with a null id, which
    // clears the team filter. Example: teams A and B give ids [null, A's uid, B's uid], so
    // position 2 selects B and the chip reloads for it.
    private void onTeamSelected(int selectedPosition, ChatMessage item) {

        selectedTeamId = teamIds.get(selectedPosition);
        selectedTeamName = teamFilterItems.get(selectedPosition).getTitle();
        binding.teamFilter.setText(item.getTitle());
        reloadTimesheetData();
    }

    // Formats both ISO bounds in the long local format inside the range template; on a parse
    // failure it logs and leaves the label unchanged.
    private void updateDateRangeTitle() {
        try {
            String dateDisplayText = getString(R.string.date_range_format, DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(fromDate)), DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(toDate)));
            binding.dateFilter.setText(dateDisplayText);
        } catch (ParseException e) {
            Logger.e(e);
        }
    }

    // Mood summary built from the employees' feedback entries.
    private MoodSummaryItem buildInvoiceAmountTile(List<EmployeeFeedback> feedback) {

        return new MoodSummaryItem(new MoodUiModel(feedback));
    }

    // Replaces only the pending time-off part of the overview; a null or empty list clears it, and
    // any status other than success leaves it as it was.
    private void onUpcomingLoaded(Resource<List<Timeoff>> resource) {

        if (resource != null) {

            switch (resource.status) {

                case SUCCESS:
                    if(resource.data != null && resource.data.size() > 0) {
                        List items = new ArrayList();
                        items.add(buildTimeoffsList(resource.data));
                        timeoffRequestsSection.update(items);
                    } else {
                        timeoffRequestsSection.update(new ArrayList());
                    }
                    break;

            }
        }
    }

    // Reads the last check type from the summary and rebuilds the punch status card. With company
    // timesheets on, the menu is rebuilt only when checkedOut flips; in the disabled cases it is
    // rebuilt every time.
    private void refreshTimesheetState() {

        timesheetState = featureAccess.getTimesheetSummary().getLastTypeOfCheck();

        if (isClockedIn()) {

            // Company timesheets on but the stored configuration not loaded or without timesheets:
            // no card and no punch-in menu item.
            if (!hasTimesheetData()) {
                checkedOut = false;
                punchStatusSection.update(new ArrayList());
                getActivity().invalidateOptionsMenu();
                return;
            }

            punchStatusSection.update(Collections.singletonList(buildTimesheetStatus()));

            // CHECK_IN, RESUME_WORK and BREAK all mean the user is on the clock; any other type,
            // such as CHECK_OUT, shows the punch-in menu item.
            if (timesheetState.equals("CHECK_IN") || timesheetState.equals("RESUME_WORK")) {
                if (checkedOut) {
                    checkedOut = false;
                    getActivity().invalidateOptionsMenu();
                }
            } else if (timesheetState.equals("BREAK")) {
                if (checkedOut) {
                    checkedOut = false;
                    getActivity().invalidateOptionsMenu();
                }
            } else {
                if (!checkedOut) {
                    checkedOut = true;
                    getActivity().invalidateOptionsMenu();
                }
            }

        } else {

            checkedOut = false;
            punchStatusSection.update(new ArrayList());
            getActivity().invalidateOptionsMenu();
        }
    }

    // Tile taps open the invoice list for a status key through openInvoicesStat; the expand action
    // shows the same stats in a dialog.
    private InvoiceStatsItem buildInvoiceStatsTile(InvoiceStats stats) {

        return new InvoiceStatsItem(stats, session.getCurrency(), filter -> openInvoicesStat(filter), () -> showInvoicesStatsDialog(stats), true);
    }

    // Stores the count and rebuilds the options menu; a null count is ignored.
    private void onBadgeCountChanged(Integer count) {

        if(count != null) {
            this.badgeCount = count;
            requireActivity().invalidateOptionsMenu();
        }
    }

    // Builds one check record: type, the facial URL when one was captured, the current UTC time
    // and the last known location when any. The analytics type follows pendingAction rather than
    // the action argument, and RESUME_WORK is logged as RESUME. The server's answer comes back
    // through onTimesheetResult.
    private void submitTimesheetAction(final String action, final String facialImageUrl) {

        // Stored so the URL stays known until handleRedirect clears it after success.
        pendingFacialUrl = facialImageUrl;
        CheckInRecord record = new CheckInRecord();
        record.setCheckType(action);
        if (pendingFacialUrl != null)
            record.setAuthPic(pendingFacialUrl);

        record.setCheckedTime(DateUtils2.formatNowUtc());
        if (currentLocation != null) {
            record.setLatitude(currentLocation.getLatitude());
            record.setLongitude(currentLocation.getLongitude());
        }

        EventProperties properties = new EventProperties();
        properties.putBoolean("using_facial_auth", pendingFacialUrl != null);

        switch (pendingAction) {

            case "CHECK_IN":
                properties.put("type", "CHECK_IN");
                analyticsService.logEvent("timesheet_update", properties);
                break;
            case "CHECK_OUT":
                properties.put("type", "CHECK_OUT");
                analyticsService.logEvent("timesheet_update", properties);
                break;
            case "BREAK":
                properties.put("type", "BREAK");
                analyticsService.logEvent("timesheet_update", properties);
                break;
            case "RESUME_WORK":
                properties.put("type", "RESUME");
                analyticsService.logEvent("timesheet_update", properties);
                break;
        }

        dashboardViewModel.clockIn(record);
    }

    // Due invoices card; a row tap opens the invoice, and the expand action lists all of them
    // under the date filter label.
    private InvoiceListItem buildInvoicesList(List<Invoice> items) {

        return new InvoiceListItem(items, session.getCurrency(), item -> openInvoice(item), () -> showInvoicesDueDialog(items), binding.dateFilter.getText().toString(), selectedDatePosition, 3, true);
    }

    // Shows the important-broadcast dialog for each delivered value and marks the reminders shown;
    // nothing happens while the activity is finishing or when the value is null.
    private void onBroadcastAlert(ImportantBroadcast importantBroadcast) {

        if (!requireActivity().isFinishing() && importantBroadcast != null) {
            BroadcastAlertDialog alertDialogFragment = BroadcastAlertDialog.newInstance(importantBroadcast.getList());
            alertDialogFragment.show(getChildFragmentManager(), "BROADCAST_ALERT_FRAGMENT");
            dashboardViewModel.markRemindersShown();
        }
    }

    // Opens the job list for a stats key with the dashboard team, set only when both uid and name
    // are present, and the date range. The range type is TODAY whenever the start falls on today;
    // this week starting on an earlier Sunday gives CUSTOM_RANGE. Unknown keys neither log nor
    // open anything.
    private void openStatsJobs(String option) {

        jobFilter = new JobSortAndFilter();

        if(!TextUtils.isEmpty(selectedTeamId) && !TextUtils.isEmpty(selectedTeamName)) {
            jobFilter.setTeam(selectedTeamId, selectedTeamName);
        }

        jobFilter.setFromDate(DateFormats.API_DATE.format(new Date(fromMillis)));
        jobFilter.setToDate(DateFormats.API_DATE.format(new Date(toMillis)));

        if (DateUtils2.isToday(new Date(fromMillis))) {
            jobFilter.setDateRangeType("TODAY");
        } else {
            jobFilter.setDateRangeType("CUSTOM_RANGE");
        }

        EventProperties properties = new EventProperties();

        switch (option) {

            case "ALL_JOBS":
                properties.put("redirect_to", "total_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("ALL_JOBS", jobFilter);
                break;
            case "STARTED":
                properties.put("redirect_to", "ongoing_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("STARTED", jobFilter);
                break;
            case "NEW":
                properties.put("redirect_to", "upcoming_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("NEW", jobFilter);
                break;
            case "CANNOT_COMPLETE":
                properties.put("redirect_to", "incomplete_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("CANNOT_COMPLETE", jobFilter);
                break;
            case "COMPLETED":
                properties.put("redirect_to", "completed_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("COMPLETED", jobFilter);
                break;
            case "JOB_TYPE_CANCELED":
                properties.put("redirect_to", "closed_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("JOB_TYPE_CANCELED", jobFilter);
                break;
            default:
                break;
        }
    }

    private JobStatsCardItem buildJobTileStats(JobStats stats) {

        // Side effect: the last job stats tile built sets jobCategories, which
        // onIconClick opens. Until one is built, that click does nothing.
        jobCategories = stats.getJobsByStatuses();
        return new JobStatsCardItem(stats, jobCategories, teamName, this);
    }

    // Target of the broadcast card's view-all action.
    private void openBroadcasts() {
        startActivity(navigator.createIntent(new ViewIntent.Close()));
    }

    // Same team and date handling as openStatsJobs, plus the feedback value; only NEUTRAL, HAPPY
    // and UNHAPPY open a list, each with its own analytics target.
    private void openFeedbackJobs(String feedback) {

        jobFilter = new JobSortAndFilter();

        if(!TextUtils.isEmpty(selectedTeamId) && !TextUtils.isEmpty(selectedTeamName)) {
            jobFilter.setTeam(selectedTeamId, selectedTeamName);
        }

        jobFilter.setFromDate(DateFormats.API_DATE.format(new Date(fromMillis)));
        jobFilter.setToDate(DateFormats.API_DATE.format(new Date(toMillis)));

        if (DateUtils2.isToday(new Date(fromMillis))) {
            jobFilter.setDateRangeType("TODAY");
        } else {
            jobFilter.setDateRangeType("CUSTOM_RANGE");
        }

        jobFilter.setFeedback(feedback);

        EventProperties properties = new EventProperties();
        switch (feedback) {
            case "NEUTRAL":
                properties.put("redirect_to", "customer_neutral_feedback_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("NEUTRAL", jobFilter);
                break;
            case "HAPPY":
                properties.put("redirect_to", "customer_happy_feedback_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("HAPPY", jobFilter);
                break;
            case "UNHAPPY":
                properties.put("redirect_to", "customer_unhappy_feedback_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("UNHAPPY", jobFilter);
                break;
        }
    }

    // Chart of jobs by category; its expand action lists every bar in showJobsByCategoryDialog.
    private BarChartItem buildFeedbackTile(BarChartModel data) {

        return new BarChartItem(data, (list, max) -> showJobsByCategoryDialog(list, max));
    }

    private void scrollToTop() {
        // Posted: the view may be gone when it runs.
        if (binding != null) binding.recyclerView.smoothScrollToPosition(0);
    }

    // recurring is unboxed by the if, so the StatsItem callback has to pass a non-null value; true
    // opens RECURRING_JOBS and false ONE_OFF_JOBS.
    private void openRecurringJobs(Boolean recurring) {

        jobFilter = new JobSortAndFilter();

        if(!TextUtils.isEmpty(selectedTeamId) && !TextUtils.isEmpty(selectedTeamName)) {
            jobFilter.setTeam(selectedTeamId, selectedTeamName);
        }

        jobFilter.setFromDate(DateFormats.API_DATE.format(new Date(fromMillis)));
        jobFilter.setToDate(DateFormats.API_DATE.format(new Date(toMillis)));

        if (DateUtils2.isToday(new Date(fromMillis))) {
            jobFilter.setDateRangeType("TODAY");
        } else {
            jobFilter.setDateRangeType("CUSTOM_RANGE");
        }

        jobFilter.setRecurring(recurring);

        EventProperties properties = new EventProperties();

        if(recurring) {
            properties.put("redirect_to", "recurring_jobs");
            analyticsService.logEvent("dashboard_stats_redirection", properties);
            ((ApiCallback) getActivity()).openJobs("RECURRING_JOBS", jobFilter);
        } else {
            properties.put("redirect_to", "one_off_jobs");
            analyticsService.logEvent("dashboard_stats_redirection", properties);
            ((ApiCallback) getActivity()).openJobs("ONE_OFF_JOBS", jobFilter);
        }
    }

    // Chart of jobs by customer category; its expand action lists every bar in a dialog.
    private BarChartSummaryItem buildTeamTile(BarChartSeries series) {

        return new BarChartSummaryItem(series, (list, max) -> showJobsByCustomerCategoryDialog(list, max));
    }

    // Broadcast feed handler. It remembers how many broadcasts the current card held, swaps in the
    // new card, then uses the scroll position to either jump to the top or show the new-items
    // indicator. EMPTY clears the card; other statuses change nothing.
    private void onOverviewLoaded(Resource resource) {

        if(resource != null) {

            switch (resource.status) {

                case SUCCESS:

                    List items = new ArrayList();

                    // In the order the server sends them.
                    List broadcastItems = (List) resource.data;

                    if(resource.data != null && ((List) resource.data).size() > 0) {
                        items.add(new BroadcastAdapter(Glide.with(this), this, this, () -> openBroadcasts(), broadcastItems));
                    }

                    // Read before the update so the previous count can be compared with the new
                    // list.
                    int oldBroadcastItems = 0;

                    if(broadcastSection.getItemCount() > 0) {
                        BroadcastAdapter broadcastAdapter = (BroadcastAdapter) broadcastSection.getItem(0);

                        if(broadcastAdapter != null)
                            oldBroadcastItems = broadcastAdapter.getBroadcastList().size();
                    }

                    broadcastSection.update(items);

                    final int offset = binding.recyclerView.computeVerticalScrollOffset();
                    final int extent = binding.recyclerView.computeVerticalScrollExtent();
                    final int range = binding.recyclerView.computeVerticalScrollRange();
                    // Percentage scrolled, 0 at the top. Example: offset 500, extent 1000, range
                    // 3000 gives 25. When the content fits on screen, range equals extent and 0/0
                    // gives NaN, which fails the top test below.
                    final float percentage = 100.0f * offset / (float)(range - extent);

                    // At the top, new broadcasts are revealed by scrolling up; further down, the
                    // indicator appears only when a card existed before and its size changed, such
                    // as 5 broadcasts before and 6 now.
                    if(percentage == 0 && sectionList.getItemCount() > 0) {
                        binding.recyclerView.post(() -> scrollToTop());
                        binding.newItemsIndicator.setVisibility(View.GONE);
                    } else if(broadcastItems != null && broadcastItems.size() > 0 && oldBroadcastItems > 0 && oldBroadcastItems != broadcastItems.size()) {
                        binding.newItemsIndicator.setVisibility(View.VISIBLE);
                    } else {
                        binding.newItemsIndicator.setVisibility(View.GONE);
                    }

                    break;

                case EMPTY:

                    broadcastSection.clear();
                    break;
            }
        }
    }

    // Graph positions map to three filters: 0 filters by due date, 1 by the usual from and to
    // dates, 2 by creation dates. Unlike the other redirects it sets no date range type, and
    // positions outside 0 to 2 do nothing.
    private void openJobsGraph(int position) {

        jobFilter = new JobSortAndFilter();

        if(!TextUtils.isEmpty(selectedTeamName) && !TextUtils.isEmpty(selectedTeamId))
            jobFilter.setTeam(selectedTeamId, selectedTeamName);

        switch (position) {
            case 0:
                jobFilter.setDueDateRange(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)));
                EventProperties properties = new EventProperties();
                properties.put("redirect_to", "due_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("JOBS_GRAPH_DUE", jobFilter);
                break;
            case 1:
                jobFilter.setFromDate(DateFormats.API_DATE.format(new Date(fromMillis)));
                jobFilter.setToDate(DateFormats.API_DATE.format(new Date(toMillis)));
                EventProperties eventProperties = new EventProperties();
                eventProperties.put("redirect_to", "scheduled_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", eventProperties);
                ((ApiCallback) getActivity()).openJobs("JOBS_GRAPH_SCHEDULED", jobFilter);
                break;
            case 2:
                jobFilter.setCreatedFrom(DateFormats.API_DATE.format(new Date(fromMillis)));
                jobFilter.setCreatedTo(DateFormats.API_DATE.format(new Date(toMillis)));
                EventProperties prop = new EventProperties();
                prop.put("redirect_to", "new_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", prop);
                ((ApiCallback) getActivity()).openJobs("JOBS_GRAPH_NEW", jobFilter);
                break;
        }
    }

    // Route card; the dialog version passes list.size() and false where this card passes 4 and
    // true.
    private RouteStatsItem buildRoutesTile(List<RouteStats> routeStats) {

        return new RouteStatsItem(routeStats, () -> showJobsByRouteDialog(routeStats), 4, true);
    }

    // Timesheet chip handler: binds data only on success with data, stops the spinner for every
    // status and makes timesheetSection the only list content.
    private void onInvoicesLoaded(Resource<TimesheetComponentsEntity> resource) {

        if (resource != null) {
            binding.setResource(resource);

            if (resource.status == ResourceStatus.SUCCESS) {

                if(resource.data != null) {
                    bindInvoiceData(resource.data);
                }
            }

            if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);

            sectionList.update(Collections.singletonList(timesheetSection));
        }
    }

    // Here the team comes from the tapped bar rather than the dashboard filter; an empty uid or
    // name leaves the filter on all teams while keeping the dates.
    private void openJobsByTeam(String id, String team) {

        jobFilter = new JobSortAndFilter();

        if (!TextUtils.isEmpty(team) && !TextUtils.isEmpty(id)) {
            jobFilter.setTeam(id, team);
        }

        jobFilter.setFromDate(DateFormats.API_DATE.format(new Date(fromMillis)));
        jobFilter.setToDate(DateFormats.API_DATE.format(new Date(toMillis)));

        if (DateUtils2.isToday(new Date(fromMillis))) {
            jobFilter.setDateRangeType("TODAY");
        } else {
            jobFilter.setDateRangeType("CUSTOM_RANGE");
        }

        EventProperties properties = new EventProperties();
        properties.put("redirect_to", "jobs_by_team");
        analyticsService.logEvent("dashboard_stats_redirection", properties);
        ((ApiCallback) getActivity()).openJobs("JOBS_BY_TEAM", jobFilter);
    }

    // Team chart whose expand action lists every team and whose bar taps open that team's jobs.
    private JobsByTeamItem buildTeamSection(final JobsByTeamUiModel model) {

        return new JobsByTeamItem(model, (list, max) -> showJobsByTeamDialog(model, list, max), position -> openJobsByTeamItem(model, position));
    }

    // Sales chip handler: binds estimates and invoices only on success with data, stops the
    // spinner and makes salesSection the only list content.
    private void onTimesheetsLoaded(Resource<QuotesAndInvoicesComponentsEntity> resource) {

        if(resource != null) {
            binding.setResource(resource);

            if(resource.status == ResourceStatus.SUCCESS) {

                if(resource.data != null) {
                    bindJobsData(resource.data);
                }
            }

            if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);

            sectionList.update(Arrays.asList(salesSection));
        }
    }

    // Adds the customer type to the usual team and date filter; NEW and REVISIT open the two
    // customer lists, and any other type opens nothing.
    private void openCustomerJobs(String customerType) {

        jobFilter = new JobSortAndFilter();

        if(!TextUtils.isEmpty(selectedTeamId) && !TextUtils.isEmpty(selectedTeamName)) {
            jobFilter.setTeam(selectedTeamId, selectedTeamName);
        }

        jobFilter.setFromDate(DateFormats.API_DATE.format(new Date(fromMillis)));
        jobFilter.setToDate(DateFormats.API_DATE.format(new Date(toMillis)));

        if (DateUtils2.isToday(new Date(fromMillis))) {
            jobFilter.setDateRangeType("TODAY");
        } else {
            jobFilter.setDateRangeType("CUSTOM_RANGE");
        }

        jobFilter.setCustomerType(customerType);

        EventProperties properties = new EventProperties();

        switch (customerType) {
            case "NEW":
                properties.put("redirect_to", "new_visit_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("CUSTOMER_NEW", jobFilter);
                break;
            case "REVISIT":
                properties.put("redirect_to", "return_visit_jobs");
                analyticsService.logEvent("dashboard_stats_redirection", properties);
                ((ApiCallback) getActivity()).openJobs("CUSTOMER_REVISIT", jobFilter);
                break;
        }
    }

    // Recurrence tile; its choice is passed to openRecurringJobs as recurring or one-off.
    private StatsItem buildStatsTile(final JobsByTypeUiModel model) {

        return new StatsItem(model, recurring -> openRecurringJobs(recurring));
    }

    // Jobs chip handler: binds sections only on success with data, stops the spinner, makes
    // jobsSection the only list content and then calls clearInvoiceState, as onQuotesLoaded also
    // does.
    private void onTeamsLoaded(Resource<JobComponentsEntity> resource) {

        if(resource != null) {
            binding.setResource(resource);

            if(resource.status == ResourceStatus.SUCCESS) {

                if(resource.data != null) {
                    bindStatsSections(resource.data);
                }
            }

            if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);

            sectionList.update(Collections.singletonList(jobsSection));
            dashboardViewModel.clearInvoiceState();
        }
    }

    private JobsByUserItem buildMembersTile(ChartViewModel model) {

        return new JobsByUserItem(model, (list, max) -> showJobsByUserDialog(list, max));
    }

    // Customers chip handler, with the same steps as the jobs handler but filling
    // customersSection.
    private void onQuotesLoaded(Resource<DashboardStats> resource) {

        if(resource!= null) {
            binding.setResource(resource);

            if(resource.status == ResourceStatus.SUCCESS) {

                if(resource.data != null) {
                    setInvoiceSection(resource.data);
                }
            }

            if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);

            sectionList.update(Collections.singletonList(customersSection));
            dashboardViewModel.clearInvoiceState();
        }
    }

    // Due graph tile; its position taps go to openJobsGraph.
    private JobGraphItem buildDueTile(final JobsScheduledUiModel model) {

        return new JobGraphItem(model, position -> openJobsGraph(position));
    }

    // Retry of the team-list snackbar: asks the view model for the teams again, whose states
    // return through onTeamsLiveData.
    private void onRetryClick(View v) {
        dashboardViewModel.loadCustomers();
    }

    // Estimate stats tile; each tapped type goes to openStatsQuotes.
    private EstimateStatsItem buildEstimateStatsTile(EstimateStats stats) {

        return new EstimateStatsItem(stats, type -> openStatsQuotes(type));
    }

    // On logout the toolbar logo or name is refreshed from the session.
    private void onSessionEvent(Object event) throws Exception {
        if (event instanceof SessionEvent.LoggedOut) updateLogo();
    }

    // Expiring estimates card; a row opens the estimate and the expand action lists all of them
    // under the date filter label.
    private EstimatesItem buildQuotesExpiringTile(List<Estimate> items) {

        return new EstimatesItem(items, session.getCurrency(), model -> openQuote(model), () -> showQuotesExpiringDialog(items), binding.dateFilter.getText().toString(), selectedDatePosition, 3, true);
    }

    // Team picker loader. Errors replace any previous retry snackbar with a new indefinite one;
    // success rebuilds both parallel lists and opens the picker; loading shows the blocking dialog
    // and dismisses an open snackbar. Each error and success value is followed by clearCustomers.
    private void onTeamsLiveData(Resource<List<TeamSummary>> teams) {

        if (teams != null) {
            Logger.d("tesst getTeamsLiveData res " + teams.status );

            switch (teams.status) {

                case ERROR:
                case OFFLINE_ERROR:
                    dashboardViewModel.clearCustomers();
                    loadingDialog.hideLoading();

                    if (snackbar != null) {
                        snackbar.dismiss();
                        snackbar = null;
                    }

                    snackbar = Snackbar.make(binding.getRoot(), getString(R.string.teams_load_failed), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAnchorView(R.id.snackbar_anchor);

                    snackbar.setAction(getString(R.string.retry), view -> onRetryClick(view));

                    snackbar.show();
                    break;
                case SUCCESS:
                    dashboardViewModel.clearCustomers();
                    loadingDialog.hideLoading();

                    // Both lists are cleared and refilled together, so each picker position maps
                    // to the same index in teamIds.
                    teamFilterItems.clear();
                    teamIds.clear();
                    List<TeamSummary> teamList = teams.data;
                    teamFilterItems.add(new ChatMessage(0, getString(R.string.all_teams)));
                    teamIds.add(null);

                    for (int i = 0; i < teams.data.size(); i++) {
                        teamFilterItems.add(new ChatMessage(i + 1, teamList.get(i).getTeamName()));
                        teamIds.add(teamList.get(i).getTeamUid());
                    }

                    // The listener reads the lists when a team is picked, so it always sees the
                    // teams of the latest load.
                    teamFilterAdapter.setSelectionListener((position, chatMessage) -> onTeamSelected(position, chatMessage));
                    teamFilterAdapter.show();
                    break;
                case LOADING:
                    loadingDialog.showLoading();
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Defaulters card; a row opens the user and the expand action lists all defaulters.
    private EnrollmentListItem buildDefaultersTile(List<UserEnrollment> list) {

        return new EnrollmentListItem(list, Glide.with(this), entity -> openDefaulterJob(entity), () -> showTimesheetDefaultersDialog(list), 3, true);
    }

    // A successful busy-state value re-reads the stored configuration and updates the overview
    // layout and menu.
    private void onPunchStateChanged(Resource<?> resource) {
        if (resource != null) {
            if (resource.status == ResourceStatus.SUCCESS) {
                updateTimesheetActions();
            }
        }
    }

    // Builds the punch status card. For CHECK_IN or RESUME_WORK the running time is measured from
    // the last check, for BREAK from the break start; other states leave it empty. Worked and
    // break totals come from the summary's minute counts.
    private PunchStatusItem buildTimesheetStatus() {

        final String punchedInAt = DateUtils2.formatLocalDateTime(featureAccess.getTimesheetSummary().getLastCheckTime());
        final String breakStartedAt = DateUtils2.formatLocalDateTime(featureAccess.getTimesheetSummary().getLastBreakTime());

        String action = "";

        if(timesheetState.equals("CHECK_IN") || timesheetState.equals("RESUME_WORK")) {

            long punchInTimeMillis = 0;

            try {
                // The time is formatted to local text and parsed back, so the milliseconds come
                // from that string; if parsing fails the start stays 0.
                punchInTimeMillis = DateUtils2.parseLocalDate(punchedInAt).getTime();
            } catch (ParseException e) {
                Logger.e(e);
            }

            long currentTime = System.currentTimeMillis() - punchInTimeMillis;
            // Example: 9,000,000 ms elapsed gives 9,000,000 / 3,600,000 = 2 hours and 150 % 60 =
            // 30 minutes.
            long hours = (currentTime) / (60 * 60 * 1000);
            long min = (currentTime / (60 * 1000)) % 60;
            action = getString(R.string.hours_minutes_format, hours, min);
        } else if(timesheetState.equals("BREAK")) {

            long breakStartedAtMillis = 0;

            try {

                breakStartedAtMillis = DateUtils2.parseLocalDate(breakStartedAt).getTime();
            } catch (ParseException e) {

                Logger.e(e);
            }

            long currentTime = System.currentTimeMillis() - breakStartedAtMillis;
            long hours = (currentTime) / (60 * 60 * 1000);
            long min = (currentTime / (60 * 1000)) % 60;
            action = getString(R.string.hours_minutes_format, hours, min);
        }

        long workedMinutes = featureAccess.getTimesheetSummary().getWorkMinutes();
        // Example: 135 worked minutes give 135 / 60 = 2 hours and 135 % 60 = 15 minutes.
        String workedHours = getString(R.string.hours_minutes_format, workedMinutes / 60, workedMinutes % 60);

        long breakMinutes = featureAccess.getTimesheetSummary().getBreakMinutes();
        String breakHours = getString(R.string.hours_minutes_format, breakMinutes / 60, breakMinutes % 60);

        TimeSheetUiModel model = new TimeSheetUiModel(timesheetState, punchedInAt, breakStartedAt, action, workedHours, breakHours);
        return new PunchStatusItem(timesheetState, model, this, session, new com.google.gson.Gson());
    }

    // On success, hands the user details to the host activity, which must implement ApiCallback as
    // for every redirect here, and records the company name as an analytics user property and,
    // when non-null, as a crash report key.
    private void onCompanyLoaded(Resource<LoggedInUserDetail> resource) {
        if (resource != null) {

            if (resource.status == ResourceStatus.SUCCESS) {

                if(resource.data != null) {
                    ((ApiCallback) getActivity()).onUserDetailLoaded(resource.data);
                }

                FirebaseAnalytics.getInstance(requireContext()).setUserProperty("company_name", session.getCompanyName());

                if (session.getCompanyName() != null)
                    CrashReporter.setCustomKey("company_name", session.getCompanyName());
            }
        }
    }

    // Timesheet summary tile. The three count taps open the timesheet list filtered by BREAK,
    // CHECK_IN or CHECK_OUT for the dashboard team starting at fromMillis; defaulters open their
    // own screen with fromMillis and the team uid; the by-team and by-location screens receive
    // toMillis instead.
    private UserStatsItem buildTimesheetMenu(final UserStats model) {

        return new UserStatsItem(model, featureFlags.isPermitted(Permission.TimesheetPermission.TimesheetDefaulters.INSTANCE), new UserStatsItem.UserStatsListener() {
            @Override
            public void onBreakCountClicked() {

                analyticsService.trackEvent("dashboard_timesheet_redirection");

                TimesheetFilter filter = new TimesheetFilter();
                filter.setType("BREAK");
                filter.setTeamName(selectedTeamName);
                filter.setTeamUid(selectedTeamId);

                ((ApiCallback) getActivity()).openTimesheet(fromMillis, filter);
            }

            @Override
            public void onDefaultersClicked() {

                analyticsService.trackEvent("dashboard_redirect_timesheet_defaulters");

                startActivity(navigator.createIntent(new ViewIntent.TimeStamped(fromMillis, selectedTeamId)));
            }

            @Override
            public void onCheckedInCountClicked() {

                analyticsService.trackEvent("dashboard_timesheet_redirection");

                TimesheetFilter filter = new TimesheetFilter();
                filter.setType("CHECK_IN");
                filter.setTeamName(selectedTeamName);
                filter.setTeamUid(selectedTeamId);

                ((ApiCallback) getActivity()).openTimesheet(fromMillis, filter);
            }

            @Override
            public void onByTeamClicked() {
                startActivity(TimesheetByTeamActivity.createIntent(requireContext(), toMillis));
            }

            @Override
            public void onCheckedOutCountClicked() {

                analyticsService.trackEvent("dashboard_timesheet_redirection");

                TimesheetFilter filter = new TimesheetFilter();
                filter.setType("CHECK_OUT");
                filter.setTeamName(selectedTeamName);
                filter.setTeamUid(selectedTeamId);

                ((ApiCallback) getActivity()).openTimesheet(fromMillis, filter);
            }

            @Override
            public void onByLocationClicked() {

                startActivity(TimesheetByLocationActivity.createIntent(requireContext(), Long.valueOf(toMillis)));
            }
        });
    }

    // Result of the check record. Success applies the local change through handleRedirect and
    // errors show a styled snackbar; every final status hides the loading dialog and is followed
    // by clearClockIn, while LOADING only shows the dialog.
    private void onTimesheetResult(Resource<?> resource) {

        if (resource != null) {
            Snackbar snackBar;

            switch (resource.status) {
                case SUCCESS:
                    loadingDialog.hideLoading();
                    handleRedirect();
                    dashboardViewModel.clearClockIn();
                    break;
                case ERROR:
                    loadingDialog.hideLoading();
                    snackBar = Snackbar.make(binding.getRoot(), R.string.something_went_wrong, Snackbar.LENGTH_SHORT);
                    SnackbarStyler.styleError(requireContext(), snackBar).show();
                    dashboardViewModel.clearClockIn();
                    break;
                case OFFLINE_ERROR:
                    loadingDialog.hideLoading();
                    snackBar = Snackbar.make(binding.getRoot(), R.string.no_internet_connection, Snackbar.LENGTH_SHORT);
                    SnackbarStyler.styleError(requireContext(), snackBar).show();
                    dashboardViewModel.clearClockIn();
                    break;
                case LOADING:
                    loadingDialog.showLoading();
                    break;
            }
        }
    }

    // Pending time-off card; rows report to this fragment and the expand action lists every
    // request.
    private TimeoffAdapter buildTimeoffsList(List<Timeoff> list) {

        return new TimeoffAdapter(list, this, this, () -> showTimeOffRequestsDialog(list), 3, true);
    }

    // Check-out feedback result (saveNote). On success the check-out is submitted with the result's
    // data, the facial URL passed to saveNote. The loading dialog stays up through that request and
    // is hidden by onTimesheetResult.
    private void onBreakResult(Resource<String> resource) {

        if (resource != null) {
            Snackbar snackBar;

            switch (resource.status) {
                case SUCCESS:
                    submitTimesheetAction("CHECK_OUT", resource.data);
                    dashboardViewModel.clearNoteResult();
                    break;
                case ERROR:
                    loadingDialog.hideLoading();
                    snackBar = Snackbar.make(binding.getRoot(), R.string.something_went_wrong, Snackbar.LENGTH_SHORT);
                    SnackbarStyler.styleError(requireContext(), snackBar).show();
                    dashboardViewModel.clearNoteResult();
                    break;
                case OFFLINE_ERROR:
                    loadingDialog.hideLoading();
                    snackBar = Snackbar.make(binding.getRoot(), R.string.no_internet_connection, Snackbar.LENGTH_SHORT);
                    SnackbarStyler.styleError(requireContext(), snackBar).show();
                    dashboardViewModel.clearNoteResult();
                    break;
                case LOADING:
                    loadingDialog.showLoading();
                    break;
            }
        }
    }

    // Restores the saved range, or falls back to today when any part is missing. A week or month
    // the arrows moved to is kept, labelled This week or This month again if it now contains
    // today; an unmoved one is recomputed for the current date. Positions 0 and 3 both take the
    // default branch.
    private void restoreDateFilter(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        if (fromDate == null || toDate == null || fromMillis == -1 || toMillis == -1 || selectedDateTitle == null) {
            setToday();
        } else {

            switch (selectedDatePosition) {

                case 1:
                    if (weekIncremented) {

                        Date date1 = new Date(fromMillis);
                        Date date2 = new Date(toMillis);
                        Date today = new Date();

                        if (today.getTime() >= date1.getTime() && today.getTime() <= date2.getTime()) {
                            binding.dateFilter.setText(R.string.this_week);
                        } else {
                            updateDateRangeTitle();
                        }
                    } else {
                        setThisWeek();
                    }

                    break;

                case 2:
                    if (monthIncremented) {

                        Date date1 = new Date(fromMillis);
                        Date date2 = new Date(toMillis);
                        Date today = new Date();

                        if (today.getTime() >= date1.getTime() && today.getTime() <= date2.getTime()) {
                            binding.dateFilter.setText(R.string.this_month);
                        } else {
                            try {
                                String dateDisplayText = DateUtils2.monthYearFormat.format(DateUtils2.isoDateFormat.parse(fromDate));
                                binding.dateFilter.setText(dateDisplayText);
                            } catch (ParseException e) {
                                Logger.e(e);
                                updateDateRangeTitle();
                            }
                        }

                    } else {
                        setThisMonth();
                    }
                    break;

                default:

                    // A saved single day equal to today's date is re-anchored with setToday, which
                    // also refreshes todayDate.
                    if (fromDate.equals(toDate) && fromDate.equals(DateUtils2.formatIsoDate(System.currentTimeMillis()))) {
                        setToday();
                    } else {
                        if (fromMillis < toMillis) {
                            try {
                                String dateDisplayText = getString(R.string.date_range_format, DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(fromDate)), DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(toDate)));
                                binding.dateFilter.setText(dateDisplayText);
                            } catch (ParseException e) {
                                Logger.e(e);
                            }
                        } else if (fromMillis == toMillis) {
                            String dateDisplayText = null;
                            try {
                                dateDisplayText = DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(fromDate));
                            } catch (ParseException e) {
                                Logger.e(e);
                            }
                            binding.dateFilter.setText(dateDisplayText);
                        } else {
                            // A start after the end cannot be shown, so the filter resets to
                            // today.
                            setToday();
                        }
                    }
                    break;
            }
        }
    }

    // A successful sync re-reads the last check type and refreshes the card and menu.
    private void onPunchStatusChanged(Resource<?> resource) {
        if (resource.status == ResourceStatus.SUCCESS) {
            refreshTimesheetState();
        }
    }

    // Preset choices apply and reload at once; Custom only opens the picker, which reloads on a
    // valid pick. Returning true for every item marks the click as consumed.
    private boolean onDateMenuItem(MenuItem item) {
        final int menuId = item.getItemId();

        EventProperties properties = new EventProperties();

        if (menuId == 1) {
            properties.put("type", "TODAY");
            analyticsService.logEvent("dashboard_using_date_filter", properties);
            setToday();
            reloadTimesheetData();
        } else if (menuId == 2) {
            properties.put("type", "THIS_WEEK");
            analyticsService.logEvent("dashboard_using_date_filter", properties);
            setThisWeek();
            reloadTimesheetData();
        } else if (menuId == 3) {
            properties.put("type", "THIS_MONTH");
            analyticsService.logEvent("dashboard_using_date_filter", properties);
            setThisMonth();
            reloadTimesheetData();
        } else if (menuId == 4) {
            properties.put("type", "CUSTOM");
            analyticsService.logEvent("dashboard_using_date_filter", properties);
            showDateRangePicker();
        }

        return true;
    }

    // PAID and OVERDUE set flags; any other key becomes the status, and only the three known
    // statuses get a title and an analytics target. The ISO bounds and the team uid are added for
    // every key.
    private void openInvoicesStat(String type) {

        InvoiceFilter filter = new InvoiceFilter();
        EventProperties properties = new EventProperties();
        String titleText = null;

        if (type.equalsIgnoreCase("PAID")) {
            filter.setPaid(true);
            titleText = getString(R.string.paid_invoices);
            properties.put("redirect_to", "invoices_paid");
        } else if (type.equalsIgnoreCase("OVERDUE")) {
            filter.setOverDue(true);
            titleText = getString(R.string.overdue_invoices);
            properties.put("redirect_to", "invoices_overdue");
        } else {

            filter.setStatus(type);

            if (type.equalsIgnoreCase(InvoiceStatus.AWAIT_PAYMENT.getValue())) {
                titleText = getString(R.string.awaiting_payment_invoices);
                properties.put("redirect_to", "invoices_pending_payments");
            } else if (type.equalsIgnoreCase(InvoiceStatus.PARTIALLY_PAID.getValue())) {
                titleText = getString(R.string.partially_paid_invoices);
                properties.put("redirect_to", "invoices_partially_paid");
            } else if (type.equalsIgnoreCase(InvoiceStatus.BAD_DEBT.getValue())) {
                titleText = getString(R.string.bad_debt_invoices);
                properties.put("redirect_to", "invoices_bad_debt");
            }
        }

        analyticsService.logEvent("dashboard_stats_redirection", properties);
        filter.setFromDate(fromDate);
        filter.setToDate(toDate);
        filter.setTeamUid(selectedTeamId);
        ((ApiCallback) getActivity()).openInvoices(titleText, filter);
    }

    // Non-cancelable prompt shown when the ready value is true; OK starts the normal punch-out
    // flow and Cancel only closes it.
    private void showPunchOutPrompt(Boolean showPrompt) {
        if (showPrompt) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.punch_out_title)
                    .setMessage(R.string.punch_out_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            punchOutAction();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    // Moves the range one step back or forward and reloads. Weeks move both ends by 7 days, months
    // move to the whole previous or next month, and single days or custom ranges move by their own
    // length plus one day.
    private void shiftDateRange(Boolean forward) {

        final int diff;
        final int unit;
        int val;
        Calendar calendar = Calendar.getInstance();

        // Whole days between the ends, truncated. Example: a custom range from the 3rd to the 5th
        // at the same time of day gives days = 2, so unit = 3 and a forward step yields the 6th to
        // the 8th.
        long dateDiff = Math.abs(fromMillis - toMillis);
        long days = TimeUnit.DAYS.convert(dateDiff, TimeUnit.MILLISECONDS);

        if (forward) {
            diff = 1;
            val = 7;
            unit = (int) days + 1;
        } else {
            diff = -1;
            val = -7;
            unit = (int) (-days - 1);
        }

        switch (selectedDatePosition) {
            case 1:
                calendar.setTimeInMillis(fromMillis);
                calendar.add(Calendar.DATE, val);
                fromDate = DateUtils2.formatIsoDate(calendar.getTime());
                fromMillis = calendar.getTimeInMillis();

                calendar.setTimeInMillis(toMillis);
                calendar.add(Calendar.DATE, val);
                toDate = DateUtils2.formatIsoDate(calendar.getTime());
                toMillis = calendar.getTimeInMillis();

                Date date1 = new Date(fromMillis);
                Date date2 = new Date(toMillis);
                Date today = new Date();

                // Back in the week containing now, the label returns to This week and the flag
                // resets; otherwise the flag marks a moved week for restoreDateFilter.
                if (today.getTime() >= date1.getTime() && today.getTime() <= date2.getTime()) {
                    binding.dateFilter.setText(R.string.this_week);
                    weekIncremented = false;
                } else {
                    weekIncremented = true;
                    updateDateRangeTitle();
                }
                break;
            case 2:
                calendar.setTimeInMillis(fromMillis);
                // Only the month moves here; start and end are then set to the first and last day
                // of that month. Example: from 1 March going back, the range becomes 1 February to
                // 28 or 29 February.
                calendar.add(Calendar.MONTH, diff);

                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(calendar.getTimeInMillis());
                start.set(Calendar.DAY_OF_MONTH, start.getActualMinimum(Calendar.DAY_OF_MONTH));

                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(calendar.getTimeInMillis());
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));

                fromDate = DateUtils2.formatIsoDate(start.getTime());
                fromMillis = start.getTimeInMillis();
                toDate = DateUtils2.formatIsoDate(end.getTime());
                toMillis = end.getTimeInMillis();

                date1 = new Date(fromMillis);
                date2 = new Date(toMillis);
                today = new Date();

                if (today.getTime() >= date1.getTime() && today.getTime() <= date2.getTime()) {
                    binding.dateFilter.setText(R.string.this_month);
                    monthIncremented = false;
                } else {

                    try {
                        monthIncremented = true;
                        String dateDisplayText = DateUtils2.monthYearFormat.format(DateUtils2.isoDateFormat.parse(fromDate));
                        binding.dateFilter.setText(dateDisplayText);
                    } catch (ParseException e) {
                        Logger.e(e);
                        updateDateRangeTitle();
                    }
                }

                break;
            default:

                // A single day moves by one and switches between the Today title at position 0 and
                // a dated title at position 3 by comparing the formatted date with todayDate.
                if (days == 0) {
                    calendar.setTimeInMillis(fromMillis);
                    calendar.add(Calendar.DATE, unit);
                    fromDate = toDate = DateUtils2.formatIsoDate(calendar.getTime());
                    fromMillis = toMillis = calendar.getTimeInMillis();
                    String dateDisplayText = DateUtils2.localDateLongFormat.format(new Date(fromMillis));

                    if (dateDisplayText.equals(todayDate)) {
                        selectedDateTitle = getString(R.string.today);
                        selectedDatePosition = 0;
                        binding.dateFilter.setText(selectedDateTitle);
                    } else {
                        selectedDatePosition = 3;
                        selectedDateTitle = dateDisplayText;
                        binding.dateFilter.setText(dateDisplayText);
                    }
                } else {
                    calendar.setTimeInMillis(fromMillis);
                    calendar.add(Calendar.DATE, unit);
                    fromDate = DateUtils2.formatIsoDate(calendar.getTime());
                    fromMillis = calendar.getTimeInMillis();

                    calendar.setTimeInMillis(toMillis);
                    calendar.add(Calendar.DATE, unit);
                    toDate = DateUtils2.formatIsoDate(calendar.getTime());
                    toMillis = calendar.getTimeInMillis();

                    updateDateRangeTitle();
                }

                break;
        }

        // Reloads the checked chip with the new range, whatever branch ran.
        reloadTimesheetData();
    }

    // Callback for SnackbarUtils.showDefault on the range-limit message; it does no further work.
    private static kotlin.Unit onDateLimitSnackbarShown(Snackbar show) {

        return null;
    }

    // Callback for SnackbarUtils.showDefault on the invalid-range message; it does no further
    // work.
    private static kotlin.Unit onDateInvalidSnackbarShown(Snackbar show) {

        return null;
    }

    // FAB visibility follows the create permissions; the quote FAB also needs the estimates
    // module, and the sales chip is hidden only when both estimates and invoices are off. The
    // toolbar becomes the action bar, so the host must be an AppCompatActivity.
    private void setupViews() {

        binding.fabNewBroadcast.setLabelText(getString(R.string.new_broadcast));
        binding.fabNewCustomer.setLabelText(getString(R.string.new_customer));
        binding.fabNewJob.setLabelText(getString(R.string.new_job));

        if (featureFlags.isPermitted(Permission.JobPermission.JobCreate.INSTANCE)) {
            binding.fabNewJob.setVisibility(View.VISIBLE);
        } else {
            binding.fabNewJob.setVisibility(View.GONE);
        }

        if (featureFlags.isPermitted(Permission.CustomerPermission.CustomerCreate.INSTANCE)) {
            binding.fabNewCustomer.setVisibility(View.VISIBLE);
        } else {
            binding.fabNewCustomer.setVisibility(View.GONE);
        }

        binding.fabNewQuote.setLabelText(getString(R.string.new_quote));
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);
        binding.toolbar.setNavigationIcon(R.drawable.ic_dashboard_menu);
        binding.toolbar.setTitle(getString(R.string.dashboard));

        loadingDialog = new LoadingDialog.Builder(requireActivity())
                .cancelable(false)
                .title(R.string.please_wait)
                .message(R.string.loading)
                .progress(true, 0)
                .build();

        if (featureAccess.isModuleEnabled(ModuleType.ESTIMATES) && featureFlags.isPermitted(Permission.EstimatePermission.EstimateCreate.INSTANCE)) {
            binding.fabNewQuote.setVisibility(View.VISIBLE);
        } else {
            binding.fabNewQuote.setVisibility(View.GONE);
        }

        updateLogo();

        if (!featureAccess.isModuleEnabled(ModuleType.ESTIMATES) && !featureAccess.isModuleEnabled(ModuleType.INVOICE)) {
            binding.chipGroup.findViewById(R.id.sell).setVisibility(View.GONE);
        } else {
            binding.chipGroup.findViewById(R.id.sell).setVisibility(View.VISIBLE);
        }
    }

    // True only when location services are on and fine location is granted. A missing permission
    // triggers a request under 999; services off shows a dialog linking to the system location
    // settings. Both of those return false.
    private boolean checkLocationPermission() {

        if (AppUtils.isLocationEnabled(requireContext())) {

            if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                return true;
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 999);

                return false;
            }
        } else {

            new MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.location_disabled_title)
                    .setMessage(R.string.location_disabled_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> openLocationSettings(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onLocationDialogDismissed(dialog, which))
                    .show();
        }

        return false;
    }

    // The picker returns a Pair of millisecond bounds. More than 31 whole days gets a limit
    // snackbar and a start after the end an invalid-range snackbar; a valid range or single day
    // sets position 3 and a title, then reloads. Any exception, including an unexpected selection
    // type, is logged.
    private void onDateRangePicked(Object selections) {

        try {
            Pair<Long, Long> dates = (Pair<Long, Long>) selections;
            fromMillis = dates.first;
            toMillis = dates.second;
            fromDate = DateUtils2.formatIsoDate(fromMillis);
            toDate = DateUtils2.formatIsoDate(toMillis);

            Logger.d("test DatePickerDialog " + fromMillis + " - " + toMillis);
            Long dateDiff = Math.abs(fromMillis - toMillis);
            // Example: 1 January to 2 February is 32 days and is rejected, while 1 January to 1
            // February is 31 and is accepted.
            long days = TimeUnit.MILLISECONDS.toDays(dateDiff);

            if (days > 31) {
                SnackbarUtils.showDefault(binding.getRoot(), getString(R.string.date_range_limit_exceeded),
                        Snackbar.LENGTH_LONG, snackbar -> onDateLimitSnackbarShown(snackbar));
            } else if (fromMillis < toMillis) {
                try {
                    selectedDateTitle = getString(R.string.custom_date_range_format, DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(fromDate)), DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(toDate)));
                    selectedDatePosition = 3;
                    binding.dateFilter.setText(selectedDateTitle);
                } catch (ParseException e) {
                    Logger.e(e);
                }

                reloadTimesheetData();
            } else if (fromMillis == toMillis) {
                String dateDisplayText = null;
                try {
                    dateDisplayText = DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(fromDate));
                    selectedDateTitle = dateDisplayText;
                    selectedDatePosition = 3;
                } catch (ParseException e) {
                    Logger.e(e);
                }

                binding.dateFilter.setText(dateDisplayText);
                reloadTimesheetData();
            } else {
                SnackbarUtils.showDefault(binding.getRoot(), getString(R.string.invalid_date_range),
                        Snackbar.LENGTH_LONG, snackbar -> onDateInvalidSnackbarShown(snackbar));
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    // True when the company configuration in memory has timesheets enabled; false while it has no
    // timesheet settings.
    private boolean isClockedIn() {

        RecurringJob timesheet = featureAccess.getCompanyConfig().getTimesheet();
        return timesheet != null && Boolean.TRUE.equals(timesheet.isEnabled());
    }

    // The same setting in the stored configuration that employee holds; false until it is loaded.
    private boolean hasTimesheetData() {

        return timesheetSettings() != null && Boolean.TRUE.equals(timesheetSettings().isEnabled());
    }

    // The timesheet settings of the stored company configuration; null until employee is loaded or
    // while the company has none.
    @Nullable
    private RecurringJob timesheetSettings() {

        return employee != null ? employee.getTimesheet() : null;
    }

    // Loads the checked chip's module for the current range and team: overview, timesheet, jobs,
    // sales or customers. The result arrives through the observers set up in observeViewModel;
    // with no chip checked nothing loads.
    private void reloadTimesheetData() {

        int id = binding.chipGroup.getCheckedChipId();

        if (id == R.id.info) {
            dashboardViewModel.loadJobDetail(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)), selectedTeamId);
        } else if (id == R.id.job_schedule) {
            dashboardViewModel.loadApprovalSummary(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)), selectedTeamId);
        } else if (id == R.id.history) {
            dashboardViewModel.loadDashboard(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)), selectedTeamId);
        } else if (id == R.id.sell) {
            dashboardViewModel.loadEstimatesAndInvoices(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)), selectedTeamId);
        } else if (id == R.id.persons) {
            dashboardViewModel.loadInvoice(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)), selectedTeamId);
        }
    }

    // Returns true when the stored configuration is present; otherwise asks the view model to load
    // the clock state, tells the user the details are unavailable and returns false, so the caller
    // stops.
    private boolean ensureEmployeeLoaded() {

        if (employee != null) return true;

        dashboardViewModel.loadClockState();
        Snackbar.make(binding.getRoot(), getString(R.string.employee_details_unavailable), Snackbar.LENGTH_SHORT).show();
        return false;
    }

    // Keys must match those written by saveDateFilter.
    private void restoreState(Bundle bundle) {
        fromDate = bundle.getString("DATE_FILTER_FROM_DATE");
        toDate = bundle.getString("DATE_FILTER_TO_DATE");
        fromMillis = bundle.getLong("DATE_FILTER_FROM_DATE_LONG");
        toMillis = bundle.getLong("DATE_FILTER_TO_DATE_LONG");
        selectedDateTitle = bundle.getString("DATE_FILTER_SELECTED_DATE_TITLE");
        weekIncremented = bundle.getBoolean("DATE_FILTER_IS_FILTER_INCREMENTED_BY_WEEK", false);
        monthIncremented = bundle.getBoolean("DATE_FILTER_IS_FILTER_INCREMENTED_BY_MONTH", false);
        selectedDatePosition = bundle.getInt("DATE_FILTER_SELECTED_DATE_POSITION");
    }

    private void showApprovedTimeoffDialog(List<Timeoff> list) {
        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.approved_timeoff_requests)));

        for (Timeoff entity : list) {

            items.add(new TimeoffItem(entity, Glide.with(this), this));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "TIMESHEET_APPROVED_TIMEOFF_REQUESTS_DIALOG");
    }

    // Restores the chip and the pending punch data saved by saveChipState, so a facial capture
    // that finishes after the fragment is recreated still finds its action, mood and note.
    private void restoreChipState(Bundle savedInstanceState) {

        selectedChipId = savedInstanceState.getInt("SELECTED_CHIP_ID");
        pendingAction = savedInstanceState.getString("PENDING_ACTION");
        pendingMood = savedInstanceState.getString("PENDING_MOOD");
        pendingNote = savedInstanceState.getString("PENDING_NOTE");
    }

    private void openStatsFeedback(String feedback) {

        openFeedbackJobs(feedback);
    }

    // Writes every date filter field, including the moved-week and moved-month flags, so
    // restoreDateFilter can rebuild the same label.
    private void saveDateFilter(Bundle outState) {
        outState.putString("DATE_FILTER_FROM_DATE", fromDate);
        outState.putString("DATE_FILTER_TO_DATE", toDate);
        outState.putLong("DATE_FILTER_FROM_DATE_LONG", fromMillis);
        outState.putLong("DATE_FILTER_TO_DATE_LONG", toMillis);
        outState.putString("DATE_FILTER_SELECTED_DATE_TITLE", selectedDateTitle);
        outState.putBoolean("DATE_FILTER_IS_FILTER_INCREMENTED_BY_WEEK", weekIncremented);
        outState.putBoolean("DATE_FILTER_IS_FILTER_INCREMENTED_BY_MONTH", monthIncremented);
        outState.putInt("DATE_FILTER_SELECTED_DATE_POSITION", selectedDatePosition);
    }

    // Shows the invoice stats in a dialog with no expand action and false as the last flag, unlike
    // the tile.
    private void showInvoicesStatsDialog(InvoiceStats entity) {

        ArrayList<Group> items = new ArrayList<>();
        items.add(new InvoiceStatsItem(entity, session.getCurrency(), filter -> openInvoicesStat(filter), null, false));
        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "INVOICES_STATS_DIALOG");
    }

    private void saveChipState(Bundle outState) {

        outState.putInt("SELECTED_CHIP_ID", selectedChipId);
        outState.putString("PENDING_ACTION", pendingAction);
        outState.putString("PENDING_MOOD", pendingMood);
        outState.putString("PENDING_NOTE", pendingNote);
    }

    // Opens the invoice's send screen by uid for the due-invoices card; openInvoiceDetail does the
    // same for the dialog rows.
    private void openInvoice(Invoice entity) {

        startActivity(navigator.createIntent(new ViewIntent.InvoiceSend(entity.getInvoiceUid())));
    }

    // From the first to the last day of the current month, both at the current time of day.
    // Example: on 14 April the range is 1 April to 30 April, position 2.
    private void setThisMonth() {

        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, start.getActualMinimum(Calendar.DAY_OF_MONTH));

        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));

        fromDate = DateUtils2.formatIsoDate(start.getTime());
        fromMillis = start.getTimeInMillis();
        toDate = DateUtils2.formatIsoDate(end.getTime());
        toMillis = end.getTimeInMillis();
        selectedDateTitle = getString(R.string.this_month);
        selectedDatePosition = 2;
        binding.dateFilter.setText(selectedDateTitle);
    }

    private void openInvoiceDetail(Invoice entity) {

        startActivity(navigator.createIntent(new ViewIntent.InvoiceSend(entity.getInvoiceUid())));
    }

    // Moves two calendars to Sunday and Saturday of the current week as that Calendar defines it,
    // keeping the current time of day; position 1.
    private void setThisWeek() {

        Calendar start = Calendar.getInstance(Locale.ROOT);
        start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        Calendar end = Calendar.getInstance(Locale.ROOT);
        end.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        fromDate = DateUtils2.formatIsoDate(start.getTime());
        fromMillis = start.getTimeInMillis();
        toDate = DateUtils2.formatIsoDate(end.getTime());
        toMillis = end.getTimeInMillis();
        selectedDateTitle = getString(R.string.this_week);
        selectedDatePosition = 1;
        binding.dateFilter.setText(selectedDateTitle);
    }

    // Every due invoice in one list dialog titled with the date filter label; a row opens the
    // invoice.
    private void showInvoicesDueDialog(List<Invoice> list) {
        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.invoices_due_title, binding.dateFilter.getText().toString())));

        for (Invoice entity : list) {

            items.add(new InvoiceItem(entity, session.getCurrency(), position -> openInvoiceDetail(position), selectedDatePosition));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "INVOICES_DUE_DIALOG");
    }

    // Both bounds become now; todayDate is captured here for shiftDateRange's single-day
    // comparison.
    private void setToday() {

        selectedDateMillis = fromMillis = toMillis = System.currentTimeMillis();
        fromDate = toDate = DateUtils2.formatIsoDate(selectedDateMillis);
        todayDate = DateUtils2.localDateLongFormat.format(new Date(fromMillis));
        selectedDateTitle = getString(R.string.today);
        selectedDatePosition = 0;
        binding.dateFilter.setText(selectedDateTitle);
    }

    // Every category bar in one list dialog; rows get index -1 and no listener.
    private void showJobsByCategoryDialog(List<BarEntry> list, int max) {

        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.jobs_by_category)));

        for (BarEntry item : list) {

            items.add(new JobCountItem(item, max, false, -1, null));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "JOBS_BY_TCUSTOMER_CATEGORY_MORE_DIALOG");
    }

    // Attaches sectionList once; reaching the top by scrolling hides the new-broadcasts indicator.
    private void setupTimesheetList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(sectionList);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final int offset = recyclerView.computeVerticalScrollOffset();

                if(offset == 0)
                    binding.newItemsIndicator.setVisibility(View.GONE);
            }
        });
    }

    // Every customer category bar in one list dialog; rows get index -1 and no listener.
    private void showJobsByCustomerCategoryDialog(List<BarEntry> mValues, int max) {

        ArrayList<Group> items = new ArrayList<>();
        items.add(new CardTitleItem(getString(R.string.jobs_by_customer_category)));

        for (BarEntry item : mValues) {

            items.add(new JobCountItem(item, max, false, -1, null));
        }

        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "JOBS_BY_CUSTOMER_CATEGORY_MORE_DIALOG");
    }

    // Local state after a successful check-in or resume. Coming from BREAK, adds the whole minutes
    // since the break began to the break total; example: break from 10:00, now 10:25, 15 prior
    // minutes gives 40. Otherwise shows the punch-in dialog. In both cases the state becomes
    // CHECK_IN with the punch-in time set to now.
    private void punchIn2() {
        if (timesheetState.equals("BREAK")) {

            long breakStartedAt = featureAccess.getTimesheetSummary().getLastBreakTime();
            long timeDiff = System.currentTimeMillis() - breakStartedAt;
            long diff = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
            long updatedBreakMinutes = featureAccess.getTimesheetSummary().getBreakMinutes() + diff;
            dashboardViewModel.setBreakMinutes(updatedBreakMinutes);
        } else {
            new PunchDialog(requireContext(), "PUNCH_IN").show();
        }

        dashboardViewModel.setTimesheetState("CHECK_IN");
        dashboardViewModel.setPunchInTime(DateUtils2.getNow().getTime());
        refreshTimesheetState();
    }

    private void showJobsByRouteDialog(List<RouteStats> list) {
        ArrayList<Group> items = new ArrayList<>();
        items.add(new RouteStatsItem(list, null, list.size(), false));
        GroupieListFragment fragment = new GroupieListFragment(items);
        fragment.show(getChildFragmentManager(), "JOBS_BY_ROUTE_MORE_DIALOG");
    }

    // Local state after check-out: state CHECK_OUT, worked and break totals reset to zero, the
    // card refreshed and the punch-out dialog shown.
    private void punchOut2() {

        dashboardViewModel.setTimesheetState("CHECK_OUT");
        dashboardViewModel.setWorkedMinutes(0L);
        dashboardViewModel.setBreakMinutes(0L);
        refreshTimesheetState();
        new PunchDialog(requireContext(), "PUNCH_OUT").show();
    }

    // Same position-to-team mapping as openJobsByTeamItem, used by the rows of the team dialog.
    private void openTeamJobsItem(final JobsByTeamUiModel model, int position) {

        openJobsByTeam(model.getTeams().get(position).getTeam().getTeamUid(), model.getTeams().get(position).getTeam().getTeamName());
    }

    // Adds the minutes since the last check to the worked total; example: last check at 09:00,
    // break at 11:30 and 0 prior minutes gives 150. Then records the break start and refreshes the
    // card.
    private void breakTimesheet() {

        long punchInTime = featureAccess.getTimesheetSummary().getLastCheckTime();
        long timeDiff = System.currentTimeMillis() - punchInTime;
        long diff = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
        long updatedWorkedMinutes = featureAccess.getTimesheetSummary().getWorkMinutes() + diff;
        dashboardViewModel.setTimesheetState("BREAK");
        dashboardViewModel.setBreakStartTime(DateUtils2.getNow().getTime());
        dashboardViewModel.setWorkedMinutes(updatedWorkedMinutes);
        refreshTimesheetState();
    }

    // Enabled options are stats keys for openStatsJobs. Others filter by status and open the job
    // list titled with the status and a date label: one date when both bounds format alike, else a
    // range. On a parse failure both title and label are null.
    @Override
    public void onFilterOptionClick(FilterOption item) {

        if (item.isEnabled()) {
            openStatsJobs(item.getSubtitle());
        } else {

            JobSortAndFilter jobSortAndFilter = new JobSortAndFilter();

            if(!TextUtils.isEmpty(selectedTeamId) && !TextUtils.isEmpty(selectedTeamName)) {
                jobSortAndFilter.setTeam(selectedTeamId, selectedTeamName);
            }

            jobSortAndFilter.setFromDate(fromDate);
            jobSortAndFilter.setToDate(toDate);
            // A status option carries the status uid as its subtitle (JobStatsCardItem).
            jobSortAndFilter.setStatusUid(item.getSubtitle());
            jobSortAndFilter.setStatus(item.getSubtitle());

            String dateTitle = "";
            try {
                dateTitle = DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(fromDate));

                String endDate = DateUtils2.localDateLongFormat.format(DateUtils2.isoDateFormat.parse(toDate));

                if(!dateTitle.equals(endDate)) {
                    dateTitle = getString(R.string.custom_date_range_format, dateTitle, endDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
                dateTitle = "";
            }

            if(!TextUtils.isEmpty(dateTitle)) {
                startActivity(navigator.createIntent(new ViewIntent.FilterChanged(jobSortAndFilter, getString(R.string.jobs_with_status_title, item.getTitle()), dateTitle)));
            } else {
                startActivity(navigator.createIntent(new ViewIntent.FilterChanged(jobSortAndFilter, null, null)));
            }
        }
    }

    // The break message comes from the break settings when the configuration is loaded; startPunch
    // repeats the employee and location checks.
    @Override
    public void takeBreak() {

        String message = ensureEmployeeLoaded() && timesheetSettings() != null && timesheetSettings().getBreakSettings() != null ? timesheetSettings().getBreakSettings().getBreakMessage() : null;

        if (checkLocationPermission()) startPunch("TAKE_BREAK", message);
    }

    @Override
    public void punchOut() {

        punchOutAction();
    }

    // Pull-to-refresh reloads the checked chip and the broadcast feed and syncs punch records; the
    // spinner stops when the chip's handler gets its next value.
    @Override
    public void onRefresh() {

        reloadTimesheetData();
        dashboardViewModel.loadTimeEntries();
        dashboardViewModel.syncPunchRecords();
    }

    @Override
    public void punchIn() {
        punchInAction();
    }

    // && short-circuits, so employee settings are read only once the employee is loaded. An
    // unloaded employee yields a null message, and startPunch then stops on ensureEmployeeLoaded.
    public void punchInAction() {

        String message = ensureEmployeeLoaded() && timesheetSettings() != null && timesheetSettings().getCheckIn() != null ? timesheetSettings().getCheckIn().getCheckInMessage() : null;

        if (checkLocationPermission()) startPunch("PUNCH_IN", message);
    }

    // The check-out message comes from the general settings section rather than a check-out
    // section.
    public void punchOutAction() {

        String message = ensureEmployeeLoaded() && timesheetSettings() != null && timesheetSettings().getSettings() != null ? timesheetSettings().getSettings().getCheckOutMessage() : null;

        if (checkLocationPermission()) startPunch("PUNCH_OUT", message);
    }

    // Separate facial capture under 210; on success only its time is recorded in the view model,
    // and no pending action is submitted.
    @Override
    public void onFaceAuth() {

        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CAMERA))
            startActivityForResult(navigator.createIntent(new ViewIntent.Reset()), 210);
        else
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 996);
    }

    // Opens the image full screen with a shared-element transition keyed by the thumbnail's
    // transition name, which the viewer receives too so the animation can match.
    @Override
    public void onAttachmentClick(int position, String url, ImageView thumbnail) {
        startActivity(SharedImageViewerActivity.newIntent(requireContext(), url, ViewCompat.getTransitionName(thumbnail)),
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), thumbnail, ViewCompat.getTransitionName(thumbnail))
                        .toBundle());
    }

    // Starts the link only when some app can handle it; startActivity would otherwise throw
    // ActivityNotFoundException.
    @Override
    public void onExternalLink(String url) {

        Intent intent = AppUtils.openUrlIntent(url);

        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    // Image loading for CreatedByView, done with Glide bound to this fragment's lifecycle.
    @Override
    public void loadImage(@NonNull ShapeableImageView imageView, @NonNull String url) {
        Glide.with(this)
                .load(url)
                .into(imageView);
    }

    // Check-out here needs timesheets on in the stored configuration. The dialog's mood and note go
    // to the server first (saveNote), and its result submits the check-out. When punch-out requires
    // facial auth, they wait in pendingMood and pendingNote until the capture returns.
    @Override
    public void onPunchOut(String mood, String note) {

        if (!ensureEmployeeLoaded()) return;

        // Without timesheets in the stored configuration the dialog's result is dropped.
        if (hasTimesheetData()) {
            pendingAction = "CHECK_OUT";

            if (timesheetSettings().getSettings() != null && Boolean.TRUE.equals(timesheetSettings().getSettings().getRequireFacialAuth())) {
                pendingMood = mood;
                pendingNote = note;
                requestCameraPermission();
            } else {
                dashboardViewModel.saveNote(mood, note, null);
            }
        }
    }

    // Opens the job by uid with no further arguments.
    @Override
    public void onJob(String uid) {

        startActivity(navigator.createIntent(new ViewIntent.JobRef(uid, null, null)));
    }

    // Opens the customer by uid.
    @Override
    public void onCustomer(String uid) {

        startActivity(navigator.createIntent(new ViewIntent.CustomerOpened(uid)));
    }

    // Breaks are not gated on the timesheet setting, unlike check-in and check-out.
    @Override
    public void onTakeBreak() {

        if (!ensureEmployeeLoaded()) return;

        pendingAction = "BREAK";

        if (timesheetSettings() != null && timesheetSettings().getBreakSettings() != null && Boolean.TRUE.equals(timesheetSettings().getBreakSettings().getRequireFacialAuth())) {
            requestCameraPermission();

        } else {
            // there is no camera or facial authentication requested
            submitTimesheetAction("BREAK", null);
        }
    }

    // Passes the last built status list and the current millisecond range to the category stats
    // screen.
    @Override
    public void onIconClick() {
        if(jobCategories != null) {
            startActivity(StatsByCategoryActivity.createIntent(requireContext(), jobCategories, fromMillis, toMillis));
        }
    }

    // Opens the punch-in dialog without a company message; onPunchIn then chooses between resume
    // and check-in by timesheetState.
    @Override
    public void resumeWork() {
        if (checkLocationPermission()) {
            startPunch("PUNCH_IN", null);
        }
    }

    // Needs the stored configuration with timesheets on; otherwise nothing happens. From BREAK it
    // prepares RESUME_WORK, else CHECK_IN, each with a facial capture when that step's settings
    // require it and a direct submit otherwise.
    @Override
    public void onPunchIn() {

        if (!ensureEmployeeLoaded()) return;

        if (hasTimesheetData()) {

            if (timesheetState.equals("BREAK")) {
                pendingAction = "RESUME_WORK";

                if (timesheetSettings().getResumeWork() != null && Boolean.TRUE.equals(timesheetSettings().getResumeWork().getRequireFacialAuth())) {
                    requestCameraPermission();
                } else {
                    submitTimesheetAction("RESUME_WORK", null);
                }
            } else {
                pendingAction = "CHECK_IN";

                if (timesheetSettings().getCheckIn() != null && Boolean.TRUE.equals(timesheetSettings().getCheckIn().getRequireFacialAuth())) {
                    requestCameraPermission();
                } else {
                    submitTimesheetAction("CHECK_IN", null);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled capture leaves pendingAction
        // set without submitting anything.
        if (resultCode == Activity.RESULT_OK) {

            // 209 is the facial capture started by requestCameraPermission for the pending action.
            // Check-out sends the stored mood and note first (saveNote, which hands the URL back);
            // the other actions are submitted directly with the captured URL.
            if (requestCode == 209) {
                // take action related to a result by facial authentication
                switch (pendingAction) {
                    case "CHECK_IN":
                        submitTimesheetAction("CHECK_IN", data.getStringExtra("FACIAL_AUTH_URL"));
                        break;
                    case "CHECK_OUT":
                        dashboardViewModel.saveNote(pendingMood, pendingNote, data.getStringExtra("FACIAL_AUTH_URL"));
                        break;
                    case "BREAK":
                        submitTimesheetAction("BREAK", data.getStringExtra("FACIAL_AUTH_URL"));
                        break;
                    case "RESUME_WORK":
                        submitTimesheetAction("RESUME_WORK", data.getStringExtra("FACIAL_AUTH_URL"));
                        break;
                }
            } else if (requestCode == 210) {
                dashboardViewModel.setFacialCaptureTime(DateUtils2.getNow().getTime());
            } else if(requestCode == 996) {

                Snackbar snackbar = Snackbar.make(binding.getRoot(), getString(R.string.camera_permission_required), Snackbar.LENGTH_SHORT);
                SnackbarStyler.style(requireContext(), snackbar).show();
            } else if (requestCode == 219) {
                dashboardViewModel.loadPendingApprovals(DateFormats.API_DATE.format(new Date(fromMillis)), DateFormats.API_DATE.format(new Date(toMillis)), selectedTeamId);
            } else if (requestCode == 1029) {
                reloadTimesheetData();
            }
        }
    }

    // Creates the view model and nests the four overview sections once per fragment instance. The
    // sections are fields, so they survive view recreation and are attached again in
    // setupTimesheetList.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dashboardViewModel = ViewModelProviders.of(this, viewModelFactory).get(DashboardViewModel.class);

        // Read before any view exists so the first refresh has a state to compare against.
        timesheetState = featureAccess.getTimesheetSummary().getLastTypeOfCheck();

        if (savedInstanceState != null) {
            // Only the chip and the pending punch data are restored here; the date filter needs
            // the binding and waits for onViewCreated.
            restoreChipState(savedInstanceState);
        }

        sectionList.add(overviewSection);
        overviewSection.add(punchStatusSection);
        overviewSection.add(broadcastSection);
        overviewSection.add(overviewStatsSection);
        overviewSection.add(timeoffRequestsSection);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Only inflates the layout; all wiring happens in onViewCreated.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);
        return binding.getRoot();
    }

    // Routes debounced clicks by view id: the team filter loads teams, the arrows shift the range,
    // the date labels open the preset menu, the punch actions open the punch dialog, the FABs open
    // create screens and the new-items pill scrolls to the top.
    @Override
    public void onDeBouncedClick(View v) {
        String message;

        if (v.getId() == R.id.updateTeam) {
            analyticsService.trackEvent("dashboard_using_team_filter");
            dashboardViewModel.loadCustomers();
        } else if (v.getId() == R.id.buttonPrevious) {
            EventProperties properties = new EventProperties();
            properties.put("type", "ARROW_NAVIGATION");
            analyticsService.logEvent("dashboard_using_date_filter", properties);
            shiftDateRange(false);
        } else if (v.getId() == R.id.buttonNext) {
            EventProperties properties = new EventProperties();
            properties.put("type", "ARROW_NAVIGATION");
            analyticsService.logEvent("dashboard_using_date_filter", properties);
            shiftDateRange(true);
        } else if (v.getId() == R.id.primaryAction || v.getId() == R.id.text5) {
            showDateFilterMenu(v);
        } else if (v.getId() == R.id.punch_out_action) {
            punchOutAction();
        } else if (v.getId() == R.id.break_action) {

            // Same break message lookup as takeBreak; startPunch repeats the employee and location
            // checks.
            message = ensureEmployeeLoaded() && timesheetSettings() != null && timesheetSettings().getBreakSettings() != null ? timesheetSettings().getBreakSettings().getBreakMessage() : null;

            if (checkLocationPermission()) startPunch("TAKE_BREAK", message);
        } else if (v.getId() == R.id.punching_action) {

            if (checkLocationPermission()) startPunch("PUNCH_IN", null);
        } else if (v.getId() == R.id.id_fab_one) {
            analyticsService.trackEvent("dashboard_new_job");
            startActivity(navigator.createIntent(new ViewIntent.NewJob()));
        } else if (v.getId() == R.id.id_fab_two) {
            analyticsService.trackEvent("dashboard_new_customer");
            startActivity(navigator.createIntent(new ViewIntent.CloseDialog()));
        } else if (v.getId() == R.id.id_fab_three) {
            analyticsService.trackEvent("dashboard_new_broadcast");

            // Started for a result so a new broadcast, returned under 1029, reloads the checked
            // chip.
            startActivityForResult(navigator.createIntent(new ViewIntent.Reload()), 1029);
        } else if (v.getId() == R.id.id_fab_four) {
            analyticsService.trackEvent("dashboard_new_quote");
            startActivity(navigator.createIntent(new ViewIntent.CloseSheet()));
        } else if(v.getId() == R.id.viewNew) {

            binding.newItemsIndicator.setVisibility(View.GONE);
            binding.recyclerView.smoothScrollToPosition(0);
        }

        super.onDeBouncedClick(v);
    }

    // Dismisses the retry snackbar and drops the binding, which view-bound and posted work checks
    // for null.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (snackbar != null) snackbar.dismiss();
        snackbar = null;
        binding = null;
    }

    // Returns true for every item, including ids not handled here.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.activities_menu) {
            startActivity(new Intent(getActivity(), ActivitiesActivity.class));
        } else if (id == R.id.punch_in_action) {
            punchInAction();
        } else if (id == R.id.onboard_employee) {
            startActivity(navigator.createIntent(new ViewIntent.OnboardEmployee()));
        } else if (id == R.id.broadcast) {
            startActivityForResult(navigator.createIntent(new ViewIntent.Reload()), 1029);
        } else if (id == R.id.job_template) {
            startActivity(navigator.createIntent(new ViewIntent.JobTemplates()));
        }

        return true;
    }

    // The punch-in entry is visible only while checkedOut is true; each invalidateOptionsMenu call
    // in this fragment re-runs this.
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.punch_in_action).setVisible(checkedOut);
    }

    // Each time the screen returns, tells the host activity, re-reads the stored configuration,
    // refreshes the punch card and syncs punch records.
    @Override
    public void onResume() {
        super.onResume();

        if ((ApiCallback) getActivity() != null) {
            ((ApiCallback) getActivity()).onDashboardResumed();
        }

        employee = dashboardViewModel.getCurrentUser();
        refreshTimesheetState();
        dashboardViewModel.syncPunchRecords();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Both helpers write before super so the extras are part of the saved state.
        saveDateFilter(outState);
        saveChipState(outState);
        super.onSaveInstanceState(outState);
    }

    // Order matters: views and observers exist before the loads start, and the date filter is
    // restored before the overview chip is checked, because checking fires onChipSelected and
    // loads with that range.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        jobManager = JobManager.create(requireContext());
        employee = dashboardViewModel.getCurrentUser();
        // The picker holds teamFilterItems itself, so onTeamsLiveData only refills that list
        // before showing it.
        teamFilterAdapter = new SearchableDialog(getActivity(), teamFilterItems, getString(R.string.select_team));
        setupViews();
        setupTimesheetList();
        observeViewModel();
        bindClickListeners();
        dashboardViewModel.loadClockState();
        dashboardViewModel.loadUserProfile();

        restoreDateFilter(savedInstanceState);

        if (selectedChipId == -1)
            binding.chipOverview.setChecked(true);

        // Also offers the important broadcasts not shown yet, through getReminderList.
        dashboardViewModel.loadTimeEntries();

        // Restores the team label when a team name is already set.
        if (selectedTeamName != null)
            binding.teamFilter.setText(selectedTeamName);
    }

    @Override
    public void onLocationReceived(Location location) {

        // Kept for the next check record; it is not cleared after use.
        this.currentLocation = location;
    }

    @Override
    public void onTimeoffClick(Timeoff entity) {
        // Opens the request under 219, so a RESULT_OK return reloads pending approvals.
        startActivityForResult(navigator.createIntent(new ViewIntent.TimeOffSelected(entity.getRequestUid())), 219);
    }

    @Override
    public void onStatusSelected(String name) {

        // Stored for the next job stats card built; cards already shown keep their old name.
        teamName = name;
    }

}
