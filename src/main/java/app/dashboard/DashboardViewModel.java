/*
 * Backs a dashboard screen by loading data through the injected repositories and APIs with RxJava
 * and publishing each outcome as a Resource state (loading, success, empty, error or no internet)
 * into LiveData that the screen observes through the getters. The larger loads start several
 * requests in parallel on the io scheduler and join them with Observable.zip. A static builder
 * then turns the raw ApiResponse payloads into one combined entity, sorting chart lists by count
 * from highest to lowest. Every subscription's Disposable is added to getDisposables() from the
 * base class. Other methods copy profile, work-hour and timesheet values into PreferencesHelper
 * and ConfigManager, and keep a comma-separated preference of important broadcast uids already
 * shown.
 */
package app.dashboard;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.user.SummaryModel;

import com.google.gson.Gson;

import app.model.ApiResponse;

import ui.base.DisposableViewModel;

import resource.Resource;

import app.dashboard.model.ContractDetails;
import app.dashboard.model.JobComponentsEntity;
import app.dashboard.model.BarChartSeries;
import app.dashboard.model.JobsByTeamUiModel;
import app.dashboard.model.JobsByTypeUiModel;
import app.dashboard.model.ChartViewModel;
import app.dashboard.model.JobsCountByTeamUser;
import app.dashboard.model.JobsScheduledUiModel;
import app.dashboard.model.QuotesAndInvoicesComponentsEntity;
import app.dashboard.model.TimesheetComponentsEntity;
import app.dashboard.model.ImportantBroadcast;
import app.dashboard.model.BarChartModel;

import app.jobs.DashboardStats;
import app.jobs.EstimateStats;
import app.jobs.EmployeeFeedback;
import app.jobs.UserStats;
import app.jobs.InvoiceStats;
import app.jobs.JobsByCategory;
import app.jobs.JobsByCustomerCategory;
import app.jobs.JobsByTeam;
import app.jobs.RouteStats;
import app.jobs.CountByUser;
import app.jobs.CountByTeam;

import app.user.LoggedInUserResponse;
import app.user.LoggedInUserDetail;

import app.timesheet.model.UserEnrollment;

import app.config.CompanyConfiguration;

import app.model.checkin.CheckInRecord;

import app.helpers.AppUtils;

import app.common.ExceptionLogger;

import app.config2.ConfigManager;
import app.config2.ModuleType;

import app.data.repo.EstimateApi;

import app.upload3.RemoteApi;

import app.prefs.PreferencesHelper;

import app.user2.EventRelay;
import app.user2.SessionEvent;

import analytics.AnalyticsManager;
import analytics.AnalyticsUser;

import reminders.WorkHourReminderScheduler;

import timesheet.autopunch.AutoPunchOutScheduler;

import app.estimate.EstimateFilter;
import app.estimate.EstimateSort;

import app.invoice.InvoiceFilter;
import app.invoice.InvoiceSortOrder;

import estimate.Estimate;
import invoice.Invoice;
import timeoff.Timeoff;

import broadcast.Broadcast;

import model.course.TeamSummary;

import history.HistoryRepository;
import contact.ContactRepository;
import team.TeamRepository;
import api.ApiService;
import approval.ApprovalRequest;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import logging.Logger;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.Single;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zuper.libraries.data.remote.NoConnectivityException;

public class DashboardViewModel extends DisposableViewModel {

    /**
     * Each Resource field below is filled by one load method and read through its getter.
     * jobDetailData belongs to loadJobDetail; the fields created in the constructor behave the
     * same as those initialised here.
     */
    private MutableLiveData<Resource<ContractDetails>> jobDetailData = new MutableLiveData();
    /**
     * Posted as success by onClockInSuccess once a company configuration from loadClockState has
     * been stored; no failure state is ever written here.
     */
    private MutableLiveData<Resource<Boolean>> busyStateData;
    private MutableLiveData<Resource<LoggedInUserDetail>> userProfileData = new MutableLiveData();
    private MutableLiveData<Resource<List<Timeoff>>> approvalsData;
    /**
     * Holds the important broadcasts that processPunchRecords found unshown, together with their
     * joined uids. It is null when nothing is offered or after clearReminders.
     */
    private MutableLiveData<ImportantBroadcast> reminderData = new MutableLiveData();
    private MutableLiveData<Resource<List<TeamSummary>>> customersData = new MutableLiveData();
    private MutableLiveData<Resource<List<Broadcast>>> timeEntriesData = new MutableLiveData();
    private MutableLiveData<Integer> badgeCountData = new MutableLiveData();
    private MutableLiveData<Resource<TimesheetComponentsEntity>> approvalSummaryData = new MutableLiveData();
    private MutableLiveData<Resource<QuotesAndInvoicesComponentsEntity>> estimatesAndInvoicesData = new MutableLiveData();
    private MutableLiveData<Resource<JobComponentsEntity>> dashboardSnapshotData = new MutableLiveData();
    /**
     * Dashboard stats written by loadInvoice; clearInvoiceState resets it together with
     * dashboardSnapshotData.
     */
    private MutableLiveData<Resource<DashboardStats>> invoiceData = new MutableLiveData();
    private MutableLiveData<Resource<ApiResponse>> clockInResultData;
    private MutableLiveData<Resource<String>> noteResultData;
    private MutableLiveData<Resource<String>> syncResultData;
    private HistoryRepository historyRepository;
    private ContactRepository contactRepository;
    private EstimateApi estimateApi;
    private ApiService apiService;
    private RemoteApi remoteApi;
    private TeamRepository teamRepository;
    private AnalyticsManager analyticsManager;
    private EventRelay eventRelay;
    private PreferencesHelper preferences;
    private WorkHourReminderScheduler workHourReminderScheduler;
    private ConfigManager configManager;
    private Gson gson;
    private AutoPunchOutScheduler autoPunchOutScheduler;

    /**
     * Each dependency is stored in the field of its type, and several parameter names differ from
     * the field they fill (jobRepository goes to contactRepository, for example). When changing
     * the wiring, match arguments by type and position.
     */
    public DashboardViewModel(HistoryRepository remoteRepository,
                              RemoteApi syncRepository,
                              PreferencesHelper preferences, ContactRepository jobRepository,
                              ApiService punchRepository, Gson gson, ConfigManager userSession,
                              WorkHourReminderScheduler clockState, AnalyticsManager analytics,
                              EventRelay eventBus,
                              TeamRepository dashboardRepository,
                              EstimateApi timesheetRepository,
                              AutoPunchOutScheduler autoPunchOutScheduler) {
        this.busyStateData = new MutableLiveData();
        this.clockInResultData = new MutableLiveData();
        this.syncResultData = new MutableLiveData();
        this.noteResultData = new MutableLiveData();
        this.historyRepository = remoteRepository;
        this.remoteApi = syncRepository;
        this.preferences = preferences;
        this.contactRepository = jobRepository;
        this.apiService = punchRepository;
        this.gson = gson;
        this.configManager = userSession;
        this.approvalsData = new MutableLiveData();
        this.workHourReminderScheduler = clockState;
        this.analyticsManager = analytics;
        this.eventRelay = eventBus;
        this.teamRepository = dashboardRepository;
        this.estimateApi = timesheetRepository;
        this.autoPunchOutScheduler = autoPunchOutScheduler;
    }

    /**
     * A scheduler failure is logged here instead of thrown. That keeps it out of onSyncComplete,
     * whose doOnSuccess would otherwise route the exception into the sync chain after success has
     * already been posted.
     */
    private void scheduleAutoPunchOut() {
        try {
            autoPunchOutScheduler.schedule();
        } catch (Exception e) {
            ExceptionLogger.logOtherException(e, "Scheduling auto punch-out from dashboard");
        }
    }

    /**
     * Both subscribeOn and observeOn use io, so onClockInSuccess runs off the main thread and has
     * to post its value. Errors are only logged and the subscribe callbacks are empty, so a failed
     * request leaves every LiveData untouched.
     */
    public void loadClockState() {
        this.remoteApi.observeUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(this::onClockInError)
                .doOnSuccess(this::onClockInSuccess)
                .doOnError(Logger::e)
                .subscribe(response -> { }, throwable -> { });
    }

    /**
     * LiveData hands its last value to each new observer, so the screen resets this after handling
     * a result to keep it from being handled again. setValue must run on the main thread.
     */
    public void clearNoteResult() {
        this.noteResultData.setValue(null);
    }

    public void clearReminders() {
        this.reminderData.setValue(null);
    }

    /**
     * Adds the offered broadcasts' uids to the stored list of shown ones, which processPunchRecords
     * reads and trims, and clears the offer so it is not delivered again.
     */
    public void markRemindersShown() {
        ImportantBroadcast reminders = this.reminderData.getValue();
        if (reminders != null) {
            String shownIds = this.preferences.getShownImportantBroadcastIds();
            // TextUtils.isEmpty is true for both null and "", so nothing stored yields no leading
            // comma. Stored "a,b" with new ids "c,d" becomes "a,b,c,d"; nothing stored gives just
            // "c,d".
            this.preferences.setShownImportantBroadcastIds(TextUtils.isEmpty(shownIds)
                    ? reminders.getNewBroadcastIds() : shownIds + "," + reminders.getNewBroadcastIds());
        }
        clearReminders();
    }

    public LiveData<ImportantBroadcast> getReminderList() {
        return this.reminderData;
    }

    public LiveData<Resource<ContractDetails>> getJobDetail() {
        return this.jobDetailData;
    }

    public LiveData<Resource<LoggedInUserDetail>> getUserProfile() {
        return this.userProfileData;
    }

    public LiveData<Resource<String>> getNoteResult() {
        return this.noteResultData;
    }

    public LiveData<Resource<List<Timeoff>>> getApprovals() {
        return this.approvalsData;
    }

    public LiveData<Resource<List<Broadcast>>> getTimeEntries() {
        return this.timeEntriesData;
    }

    /**
     * Unlike the other getters this returns the mutable type, so a caller can set values on it
     * directly.
     */
    public MutableLiveData<Resource<String>> getSyncResult() {
        return this.syncResultData;
    }

    public LiveData<Resource<DashboardStats>> getInvoice() {
        return this.invoiceData;
    }

    public LiveData<Resource<TimesheetComponentsEntity>> getApprovalSummary() {
        return this.approvalSummaryData;
    }

    public LiveData<Resource<JobComponentsEntity>> getDashboardSnapshot() {
        return this.dashboardSnapshotData;
    }

    public LiveData<Resource<QuotesAndInvoicesComponentsEntity>> getEstimatesAndInvoices() {
        return this.estimatesAndInvoicesData;
    }

    public LiveData<Resource<List<TeamSummary>>> getCustomers() {
        return this.customersData;
    }

    public LiveData<Resource<ApiResponse>> getClockInResult() {
        return this.clockInResultData;
    }

    public LiveData<Integer> getBadgeCount() {
        return this.badgeCountData;
    }

    /**
     * The observer runs on the main thread, so setValue is used throughout. A response whose
     * success flag is true publishes the caller's note string as the payload; a false flag and any
     * non-connectivity error both publish an error with no message. AppUtils.isNoConnectivity
     * decides whether the no-internet state is used.
     */
    public void saveNote(String contactUid, String contactType, String note) {
        this.apiService.saveNote(contactUid, contactType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                        noteResultData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (apiResponse.isSuccess()) {
                            noteResultData.setValue(Resource.success(note));
                        } else {
                            noteResultData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppUtils.isNoConnectivity(e)) {
                            noteResultData.setValue(Resource.noInternet());
                        } else {
                            noteResultData.setValue(Resource.error(null, null));
                        }
                    }
                });
    }

    /**
     * flatMap sits before the schedulers and runs on the thread that delivers the response, which
     * here is io, so processPunchRecords must post. doOnSuccess comes after observeOn(mainThread),
     * so onTimeEntriesLoaded can use setValue. Failures are only logged and timeEntriesData keeps
     * its previous value.
     */
    public void loadTimeEntries() {
        this.historyRepository.getBroadcasts()
                .flatMap(this::processPunchRecords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onPunchError)
                .doOnSuccess(this::onTimeEntriesLoaded)
                .doOnError(Logger::e)
                .subscribe(response -> { }, throwable -> { });
    }

    private void onTimeEntriesLoaded(ApiResponse response) throws Exception {
        // Both null data and an empty list become Resource.empty, so observers never receive a
        // success with zero broadcasts.
        if (response.getData() != null && ((List) response.getData()).size() > 0) {
            this.timeEntriesData.setValue(Resource.success((List<Broadcast>) response.getData()));
        } else {
            this.timeEntriesData.setValue(Resource.empty(null));
        }
    }

    /**
     * Picks the important broadcasts not yet recorded as shown, offers them through reminderData,
     * and trims the stored uid list to broadcasts that still exist. With stored "b1,b3" and a
     * response of b1 and b2 (both important) plus b3 (not important), only b2 is offered with ids
     * "b2", and the stored list stays "b1,b3". The response is passed on unchanged.
     */
    private Single<ApiResponse> processPunchRecords(ApiResponse response) throws Exception {
        if (response.getData() != null && ((List) response.getData()).size() > 0) {
            String punchRecordsIds = this.preferences.getShownImportantBroadcastIds();
            ArrayList<Broadcast> punchRecords = new ArrayList<>();
            // Collects the uid of every returned broadcast, important or not, for the trimming
            // step below.
            ArrayList<String> broadcastUidList = new ArrayList<>();
            for (Broadcast broadcast : (List<Broadcast>) response.getData()) {
                broadcastUidList.add(broadcast.getBroadcastUid());
                // Matching is an exact comparison against the split stored string. A null stored
                // value means nothing has been shown, so every important broadcast qualifies.
                if (broadcast.getBroadcastType().getImportant() && (punchRecordsIds == null || !Arrays.asList(punchRecordsIds.split(",")).contains(broadcast.getBroadcastUid()))) {
                    punchRecords.add(broadcast);
                }
            }

            if (punchRecords.size() > 0) {
                // Joins the offered uids with commas and no trailing comma, so [x, y] gives "x,y".
                // markRemindersShown later appends exactly this string to the stored list.
                StringBuilder punchRecordsUidBuilder = new StringBuilder();
                for (int i = 0; i < punchRecords.size(); i++) {
                    punchRecordsUidBuilder.append(punchRecords.get(i).getBroadcastUid());
                    if (i != punchRecords.size() - 1) {
                        punchRecordsUidBuilder.append(",");
                    }
                }

                // postValue is used because this runs on the io thread. No value is posted when
                // nothing new qualifies, so an earlier offer that has not been cleared stays in
                // place.
                this.reminderData.postValue(new ImportantBroadcast(punchRecords,
                        punchRecordsUidBuilder.toString()));
            }

            // Keep only the stored ids that still belong to a returned broadcast
            if (!TextUtils.isEmpty(punchRecordsIds)) {
                String[] persistedUidList = punchRecordsIds.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < persistedUidList.length; i++) {
                    if (broadcastUidList.contains(persistedUidList[i])) {
                        stringBuilder.append(persistedUidList[i]);
                        stringBuilder.append(",");
                    }
                }

                // Each kept uid is followed by a comma, so the last one is cut off: kept "b1," and
                // "b3," give "b1,b3". When no stored uid survives, the preference is set to null
                // rather than an empty string.
                if (stringBuilder.length() > 0) {
                    stringBuilder.setLength(stringBuilder.length() - 1);
                    this.preferences.setShownImportantBroadcastIds(stringBuilder.toString());
                } else {
                    this.preferences.setShownImportantBroadcastIds(null);
                }
            }
        } else {
            // With no broadcasts returned, none of the stored uids can still match, so the whole
            // list is cleared.
            this.preferences.setShownImportantBroadcastIds(null);
        }

        return Single.just(response);
    }

    /**
     * This hook and onPunchEntryError, onProfileError and onClockInError each only add the
     * Disposable, so every fire-and-forget chain ends together with the view model's disposables.
     */
    private void onPunchError(Disposable disposable) throws Exception {
        getDisposables().add(disposable);
    }

    private void onPunchEntryError(Disposable disposable) throws Exception {
        getDisposables().add(disposable);
    }

    /**
     * Runs on io via loadUserProfile and so posts rather than sets. When the payload is null,
     * nothing is written and userProfileData gets no value. Names, email and phone numbers are
     * always overwritten, even with null. Role key, designation and profile picture keep their
     * stored values when the response lacks them.
     */
    private void applyUserProfile(LoggedInUserResponse response) throws Exception {
        if (response.getData() != null) {
            this.preferences.setFullName(response.getData().getFullName());
            this.preferences.setFirstName(response.getData().getFirstName());
            this.preferences.setLastName(response.getData().getLastName());
            this.preferences.setEmail(response.getData().getEmail());
            // The access role uid is cleared to null when absent, unlike the role key below, which
            // keeps its old value.
            if (response.getData().getAccessRole() != null) {
                this.preferences.setAccessRoleUid(response.getData().getAccessRole().getAccessRoleUid());
            } else {
                this.preferences.setAccessRoleUid(null);
            }
            if (response.getData().getRole() != null) {
                this.preferences.setRoleKey(response.getData().getRole().getRoleKey());
            }
            if (response.getData().getDesignation() != null) {
                this.preferences.setDesignation(response.getData().getDesignation());
            }
            this.preferences.setHomePhoneNumber(response.getData().getHomePhoneNumber());
            this.preferences.setWorkPhoneNumber(response.getData().getWorkPhoneNumber());
            if (!TextUtils.isEmpty(response.getData().getProfilePicture())) {
                this.preferences.setProfilePicture(response.getData().getProfilePicture());
            }
            // Work hours are stored as a JSON array of SummaryModel. Reminders are rescheduled
            // only after the new JSON is saved, and only when the response carries work hours.
            if (response.getWorkHours() != null) {
                Type listType = new TypeToken<ArrayList<SummaryModel>>() {
                }.getType();
                String workHours = this.gson.toJson(response.getWorkHours(), listType);
                this.preferences.saveWorkHours(workHours);
                this.workHourReminderScheduler.scheduleWorkHourReminders(false);
            }

            // Registration needs both a company uid and a company name already in preferences; if
            // either is empty, the user is not registered this time.
            if (!TextUtils.isEmpty(this.preferences.getCompanyUid()) && !TextUtils.isEmpty(this.preferences.getCompanyName())) {
                this.analyticsManager.registerUser(new AnalyticsUser(response.getData().getFirstName(), response.getData().getLastName(),
                        response.getData().getUserUid(), response.getData().getEmail(), this.preferences.getCompanyUid(),
                        this.preferences.getCompanyName(), response.getData().getCreatedAt()));
            }

            // Only an explicit false counts as deactivation; a null flag leaves the account alone.
            // The preference is set before the event is posted, so a listener that reads it sees
            // the new state.
            if (response.getData().isActive() != null && !response.getData().isActive()) {
                this.preferences.setAccountDeactivated(true);
                this.eventRelay.post(new SessionEvent.UserDeactivation("DEACTIVATE"));
            }

            // Posted last, so observers see the profile only after every preference above has been
            // written.
            this.userProfileData.postValue(Resource.success(response.getData()));
        }
    }

    private void onProfileError(Disposable disposable) throws Exception {
        this.getDisposables().add(disposable);
    }

    /**
     * Runs on io, hence postValue. The raw list payload goes to computeTimesheetSummary first;
     * success is then posted and auto punch-out scheduled, in that order.
     */
    private void onSyncComplete(ApiResponse response) throws Exception {
        this.configManager.computeTimesheetSummary((List) response.getData());
        this.syncResultData.postValue(Resource.success(null));
        scheduleAutoPunchOut();
    }

    /**
     * Requests punch records for the user id stored in preferences. A failure is only logged and
     * syncResultData is left as it was, so observers get no error state from this call.
     */
    public void syncPunchRecords() {
        this.contactRepository.getPunchRecords(this.preferences.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(this::onProfileError)
                .doOnSuccess(this::onSyncComplete)
                .doOnError(Logger::e)
                .subscribe(response -> { }, throwable -> { });
    }

    private void onClockInError(Disposable disposable) throws Exception {
        getDisposables().add(disposable);
    }

    /**
     * Nothing is stored or posted unless the response both reports success and carries data. The
     * payload is cast to CompanyConfiguration, so a payload of another type makes the chain fail
     * into the logging error path.
     */
    private void onClockInSuccess(ApiResponse response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            this.configManager.updateCompanyConfiguration((CompanyConfiguration) response.getData());
            this.busyStateData.postValue(Resource.success(null));
        }
    }

    /**
     * Same state flow as saveNote, but a success carries the whole ApiResponse so the caller can
     * read its contents.
     */
    public void clockIn(CheckInRecord checkInRecord) {
        this.contactRepository.checkIn(checkInRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                        clockInResultData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (apiResponse.isSuccess()) {
                            clockInResultData.setValue(Resource.success(apiResponse));
                        } else {
                            clockInResultData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppUtils.isNoConnectivity(e)) {
                            clockInResultData.setValue(Resource.noInternet());
                        } else {
                            clockInResultData.setValue(Resource.error(null, null));
                        }
                    }
                });
    }

    /**
     * Both schedulers are io, so applyUserProfile runs in the background; errors are only logged.
     */
    public void loadUserProfile() {
        this.apiService.getLoggedInUser()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(this::onPunchEntryError)
                .doOnSuccess(this::applyUserProfile)
                .doOnError(Logger::e)
                .subscribe(response -> { }, throwable -> { });
    }

    /**
     * The status is fixed to PENDING. The user uid is set only when non-empty, so a null or empty
     * userUid leaves that field unset on the request.
     */
    public void loadPendingApprovals(String fromDate, String toDate, String userUid) {
        ApprovalRequest request = new ApprovalRequest();
        request.setStatus("PENDING");
        request.setFromDate(fromDate);
        if (!TextUtils.isEmpty(userUid)) {
            request.setUserUid(userUid);
        }
        request.setToDate(toDate);
        this.contactRepository.getTimeoffs(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<Timeoff>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                        approvalsData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Timeoff>> response) {
                        if (response != null && response.getData() != null) {
                            // An empty list becomes Resource.empty rather than a success with no
                            // items.
                            if (response.getData().size() > 0) {
                                approvalsData.setValue(Resource.success(response.getData()));
                            } else {
                                approvalsData.setValue(Resource.empty(null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connectivity is detected by the exception type here, while saveNote and
                        // clockIn use AppUtils.isNoConnectivity.
                        if (e instanceof NoConnectivityException) {
                            approvalsData.setValue(Resource.noInternet());
                        } else {
                            approvalsData.setValue(Resource.error(null, null));
                        }
                    }
                });
    }

    /**
     * Starts four requests in parallel on io and zips them, so one result is emitted only after
     * all four answer, and any single failure fails the whole load. The user stats and feedback
     * calls use only fromDate and teamUid. The time-off request sets no status, and
     * buildApprovalSummary splits the returned time-offs by approval status.
     */
    public void loadApprovalSummary(String fromDate, String toDate, String teamUid) {
        ApprovalRequest request = new ApprovalRequest();
        request.setFromDate(fromDate);
        request.setToDate(toDate);
        request.setUserUid(teamUid);
        Observable observableProfileStats = this.historyRepository
                .getUserStats(fromDate, teamUid)
                .subscribeOn(Schedulers.io())
                .toObservable();

        Observable<ApiResponse<List<Timeoff>>> observablePendingApprovals = this.contactRepository.getTimeoffs(request)
                .toObservable()
                .subscribeOn(Schedulers.io());

        Observable<ApiResponse<List<UserEnrollment>>> observableTimesheetEnvolmentList = this.contactRepository.getEnrollments(
                fromDate,
                teamUid)
                .toObservable()
                .subscribeOn(Schedulers.io());
        Observable observableEmployeeFeedback = this.historyRepository
                .getEmployeeFeedback(fromDate, teamUid)
                .subscribeOn(Schedulers.io())
                .toObservable();

        // The zip function takes raw ApiResponse parameters because two of the sources are raw
        // Observables; the builder casts each payload itself.
        Observable.zip(
                observableProfileStats,
                observablePendingApprovals,
                observableTimesheetEnvolmentList,
                observableEmployeeFeedback,
                (ApiResponse userStatsResponse, ApiResponse timeoffResponse, ApiResponse enrollmentsResponse, ApiResponse feedbackResponse) ->
                        buildApprovalSummary(userStatsResponse, timeoffResponse, enrollmentsResponse, feedbackResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TimesheetComponentsEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        getDisposables().add(disposable);
                        approvalSummaryData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onNext(TimesheetComponentsEntity timesheetComponentsEntity) {
                        approvalSummaryData.setValue(Resource.success(timesheetComponentsEntity));
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        if (e instanceof NoConnectivityException) {
                            approvalSummaryData.setValue(Resource.noInternet());
                        } else {
                            approvalSummaryData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * Time-offs whose status equals APPROVED ignoring case go to the approved list, and every
     * other status to the pending list: APPROVED, approved and PENDING give two approved and one
     * pending. Null or empty lists become empty lists. The user stats payload is passed on as is,
     * null included.
     */
    private static TimesheetComponentsEntity buildApprovalSummary(ApiResponse userStatsResponse, ApiResponse timeoffResponse, ApiResponse enrollmentsResponse, ApiResponse feedbackResponse) throws Exception {
        ArrayList<Timeoff> pendingTimeOff = new ArrayList<>();
        ArrayList<Timeoff> timeoff = new ArrayList<>();
        ArrayList<UserEnrollment> userEnrollments = new ArrayList<>();
        ArrayList<EmployeeFeedback> employeeFeedbacks = new ArrayList<>();

        if (timeoffResponse.getData() != null && ((List) timeoffResponse.getData()).size() > 0) {
            for (Timeoff off : (List<Timeoff>) timeoffResponse.getData()) {
                // getApprovalStatus is dereferenced directly, so each returned time-off needs a
                // non-null status.
                if (off.getApprovalStatus().equalsIgnoreCase("APPROVED")) {
                    timeoff.add(off);
                } else {
                    pendingTimeOff.add(off);
                }
            }
        }

        if (enrollmentsResponse.getData() != null && ((List) enrollmentsResponse.getData()).size() > 0) {
            userEnrollments.addAll((List<UserEnrollment>) enrollmentsResponse.getData());
        }

        if (feedbackResponse.getData() != null && ((List) feedbackResponse.getData()).size() > 0) {
            employeeFeedbacks.addAll((List<EmployeeFeedback>) feedbackResponse.getData());
        }
        return new TimesheetComponentsEntity((UserStats) userStatsResponse.getData(), pendingTimeOff, timeoff, userEnrollments, employeeFeedbacks);
    }

    /**
     * Requests only page 1 with a page size of 1000, so any teams past the first 1000 are not
     * loaded. Null data becomes an error, while an empty list becomes Resource.empty.
     */
    public void loadCustomers() {
        this.teamRepository.getTeams(1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<TeamSummary>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                        customersData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<TeamSummary>> response) {
                        if (response.getData() != null) {
                            if (response.getData().size() > 0) {
                                customersData.setValue(Resource.success(response.getData()));
                            } else {
                                customersData.setValue(Resource.empty(null));
                            }
                        } else {
                            customersData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoConnectivityException) {
                            customersData.setValue(Resource.noInternet());
                        } else {
                            customersData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * Each disabled module contributes a freshly constructed ApiResponse through Observable.just,
     * so zip still receives one item from every source and emits. Each enabled module replaces its
     * two placeholders with a stats request and a list request (page 1, up to 500 items) built
     * from the same date range and user filter.
     */
    public void loadEstimatesAndInvoices(String from, String to, String userUid) {
        EstimateFilter estimateFilter = new EstimateFilter();
        EstimateSort estimateSort = new EstimateSort();
        estimateFilter.setFromDate(from);
        estimateFilter.setToDate(to);
        estimateFilter.setUserUid(userUid);

        InvoiceFilter invoiceFilter = new InvoiceFilter();
        InvoiceSortOrder invoiceSortOrder = new InvoiceSortOrder();
        invoiceFilter.setFromDate(from);
        invoiceFilter.setToDate(to);
        invoiceFilter.setUserUid(userUid);

        Observable<ApiResponse<EstimateStats>> estimateStatsObservable = Observable.just(new ApiResponse<>());
        Observable<ApiResponse<InvoiceStats>> jobStatusObservable = Observable.just(new ApiResponse<>());
        Observable<ApiResponse<List<Estimate>>> estimatesObservable = Observable.just(new ApiResponse<>());
        Observable<ApiResponse<List<Invoice>>> invoiceObservable = Observable.just(new ApiResponse<>());

        if (this.configManager.isModuleEnabled(ModuleType.ESTIMATES)) {
            estimateStatsObservable = this.historyRepository
                    .getEstimateStats(from, to, userUid)
                    .toObservable()
                    .subscribeOn(Schedulers.io());
            estimatesObservable = this.estimateApi
                    .listEstimatesFiltered(1, 500, estimateFilter, estimateSort)
                    .toObservable()
                    .subscribeOn(Schedulers.io());

        }

        if (this.configManager.isModuleEnabled(ModuleType.INVOICE)) {
            jobStatusObservable = this.historyRepository
                    .getInvoiceStats(from, to, userUid)
                    .toObservable()
                    .subscribeOn(Schedulers.io());
            invoiceObservable = this.estimateApi
                    .listInvoices(1, 500, invoiceFilter, invoiceSortOrder)
                    .toObservable()
                    .subscribeOn(Schedulers.io());

        }

        // Zip waits for all four sources, so one failing request turns the whole load into an
        // error even when the other module succeeded.
        Observable.zip(
                estimateStatsObservable,
                jobStatusObservable,
                estimatesObservable,
                invoiceObservable,
                (estimateStatsResponse, jobStatusResponse, estimatesResponse, invoicesResponse) ->
                        combineEstimatesAndInvoices(estimateStatsResponse, jobStatusResponse, estimatesResponse, invoicesResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuotesAndInvoicesComponentsEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        getDisposables().add(disposable);
                        estimatesAndInvoicesData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onNext(QuotesAndInvoicesComponentsEntity componentsEntity) {
                        estimatesAndInvoicesData.setValue(Resource.success(componentsEntity));
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        if (e instanceof NoConnectivityException) {
                            estimatesAndInvoicesData.setValue(Resource.noInternet());
                        } else {
                            estimatesAndInvoicesData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * List payloads that are null or empty become empty lists. The two stats payloads are cast and
     * passed through unchanged, so a disabled module yields whatever an empty ApiResponse holds.
     */
    private static QuotesAndInvoicesComponentsEntity combineEstimatesAndInvoices(ApiResponse estimateStatsResponse, ApiResponse jobStatusResponse, ApiResponse estimatesResponse, ApiResponse invoicesResponse) throws Exception {
        List<Estimate> estimates = new ArrayList<>();
        List<Invoice> invoices = new ArrayList<>();
        if (estimatesResponse.getData() != null && ((List) estimatesResponse.getData()).size() > 0) {
            estimates.addAll((List<Estimate>) estimatesResponse.getData());
        }
        if (invoicesResponse.getData() != null && ((List) invoicesResponse.getData()).size() > 0) {
            invoices.addAll((List<Invoice>) invoicesResponse.getData());
        }
        return new QuotesAndInvoicesComponentsEntity((EstimateStats) estimateStatsResponse.getData(), (InvoiceStats) jobStatusResponse.getData(), estimates, invoices);
    }

    /**
     * Three parallel requests. The jobs-by-team response is mapped through extractEstimateLists
     * before the zip, so the zip function receives a JobsCountByTeamUser instead of an
     * ApiResponse.
     */
    public void loadDashboard(String from, String to, String userUid) {
        Observable<ApiResponse<DashboardStats>> dashboardObservable = this.historyRepository
                .getDashboardStats(from, to, userUid)
                .subscribeOn(Schedulers.io())
                .toObservable();
        Observable jobStatsObservable = this.historyRepository
                .getRouteStats(from, to, userUid)
                .subscribeOn(Schedulers.io())
                .toObservable();
        Observable countByTeam = this.historyRepository
                .getJobsByTeam(from, to, userUid)
                .map(DashboardViewModel::extractEstimateLists)
                .subscribeOn(Schedulers.io())
                .toObservable();

        Observable.zip(
                dashboardObservable,
                countByTeam,
                jobStatsObservable,
                (ApiResponse dashboardResponse, JobsCountByTeamUser teamUserCounts, ApiResponse routeResponse) -> buildDashboard(dashboardResponse, teamUserCounts, routeResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JobComponentsEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                        dashboardSnapshotData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onNext(JobComponentsEntity componentsEntity) {
                        dashboardSnapshotData.setValue(Resource.success(componentsEntity));
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        if (e instanceof NoConnectivityException) {
                            dashboardSnapshotData.setValue(Resource.noInternet());
                        } else {
                            dashboardSnapshotData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * Copies each chart list before sorting it from highest to lowest count, so the response
     * objects keep their order. Each count falls back to 0 when its source is null. The three
     * scheduled values come from dueJobs, getScheduledJobs and getBookedJobs, in that order; the
     * type counts are total, one-time and recurring.
     */
    private static JobComponentsEntity buildDashboard(ApiResponse dashboardResponse, JobsCountByTeamUser teamUserCounts, ApiResponse routeResponse) throws Exception {
        List<RouteStats> routeStats = new ArrayList<>();
        if (routeResponse.getData() != null && ((List) routeResponse.getData()).size() > 0) {
            routeStats.addAll((List<RouteStats>) routeResponse.getData());
        }

        List<CountByTeam> countByTeams = new ArrayList<>(teamUserCounts.getCountByTeam());
        // For team counts of 3, 7 and 5, the sorted order is 7, 5, 3.
        Collections.sort(countByTeams, (o1, o2) -> compareEstimatesDescending(o1, o2));
        // getJobs() and its category lists are read without null checks, so the stats payload and
        // these lists must be present.
        ArrayList<JobsByCustomerCategory> customerCategories = new ArrayList<>(((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByCustomerCategory());
        Collections.sort(customerCategories, (o1, o2) -> compareItemsDescending(o1, o2));

        ArrayList<JobsByCategory> categories = new ArrayList<>(((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByCategory());
        Collections.sort(categories, (o1, o2) -> compareTaxesDescending(o1, o2));
        ArrayList<CountByUser> users = new ArrayList<>(teamUserCounts.getCountByUsers());

        Collections.sort(users, (o1, o2) -> compareEntryDescending(o1, o2));
        int onTime = dashboardResponse.getData() != null && ((DashboardStats) dashboardResponse.getData()).dueJobs != null ? ((DashboardStats) dashboardResponse.getData()).dueJobs : 0;
        int unScheduled = dashboardResponse.getData() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getScheduledJobs() != null ? ((DashboardStats) dashboardResponse.getData()).getJobs().getScheduledJobs() : 0;
        int scheduled = dashboardResponse.getData() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getBookedJobs() != null ? ((DashboardStats) dashboardResponse.getData()).getJobs().getBookedJobs() : 0;

        int totalCount = dashboardResponse.getData() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getTotalJobs() != null ? ((DashboardStats) dashboardResponse.getData()).getJobs().getTotalJobs() : 0;
        // getJobsByRecurrence is checked for null before its one-time count is read, and so is
        // each count, so a response without recurrence data yields 0 rather than failing.
        int lsCount = dashboardResponse.getData() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByRecurrence() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByRecurrence().getOneTime() != null ? ((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByRecurrence().getOneTime() : 0;
        int labCount = dashboardResponse.getData() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByRecurrence() != null && ((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByRecurrence().getRecurring() != null ? ((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByRecurrence().getRecurring() : 0;
        return new JobComponentsEntity((DashboardStats) dashboardResponse.getData(),
                routeStats,
                new JobsByTeamUiModel(countByTeams),
                new ChartViewModel(users),
                new BarChartSeries(customerCategories),
                new BarChartModel(categories),
                new JobsScheduledUiModel(onTime, unScheduled, scheduled),
                new JobsByTypeUiModel(totalCount, lsCount, labCount));
    }

    /**
     * Copies the team and user counts into new lists, using an empty list when either is null, so
     * buildDashboard can sort without null checks. The constructor takes users first, then teams.
     */
    private static JobsCountByTeamUser extractEstimateLists(ApiResponse response) throws Exception {
        List<CountByTeam> countByTeams = new ArrayList<>();
        List<CountByUser> countByUsers = new ArrayList<>();
        if (((JobsByTeam) response.getData()).getCountByTeams() != null) {
            countByTeams.addAll(((JobsByTeam) response.getData()).getCountByTeams());
        }
        if (((JobsByTeam) response.getData()).getCountByUsers() != null) {
            countByUsers.addAll(((JobsByTeam) response.getData()).getCountByUsers());
        }
        return new JobsCountByTeamUser(countByUsers, countByTeams);
    }

    /**
     * Fetches only the dashboard stats. Null data becomes an error with no message, while a
     * request failure carries the exception message.
     */
    public void loadInvoice(String from, String to, String userUid) {
        this.historyRepository.getDashboardStats(from, to, userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<DashboardStats>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getDisposables().add(disposable);
                        invoiceData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<DashboardStats> response) {
                        if (response.getData() != null) {
                            invoiceData.setValue(Resource.success(response.getData()));
                        } else {
                            invoiceData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        if (e instanceof NoConnectivityException) {
                            invoiceData.setValue(Resource.noInternet());
                        } else {
                            invoiceData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * Zips seven sources, so one result arrives only after every request answers, and any failure
     * fails the whole load. Estimate and invoice stats use the same placeholder pattern as
     * loadEstimatesAndInvoices when their module is disabled. User stats and employee feedback use
     * only the from date. The time-off request sets no status.
     */
    public void loadJobDetail(String from, String to, String userUid) {
        Observable<ApiResponse<UserStats>> observableProfileStats = this.historyRepository
                .getUserStats(from, userUid)
                .subscribeOn(Schedulers.io())
                .toObservable();
        Observable<ApiResponse<DashboardStats>> jobStatsObservable = this.historyRepository
                .getDashboardStats(from, to, userUid)
                .subscribeOn(Schedulers.io())
                .toObservable();

        // extractEstimateList turns the response into a plain team-count list, which is why the
        // zip function's third parameter is a raw List.
        Observable countByTeam = this.historyRepository
                .getJobsByTeam(from, to, userUid)
                .map(DashboardViewModel::extractEstimateList)
                .subscribeOn(Schedulers.io())
                .toObservable();
        Observable<ApiResponse<EstimateStats>> estimateStatsObservable = Observable.just(new ApiResponse<>());
        Observable<ApiResponse<InvoiceStats>> jobStatusObservable = Observable.just(new ApiResponse<>());
        Observable actvityObservable = this.historyRepository
                .getEmployeeFeedback(from, userUid)
                .subscribeOn(Schedulers.io())
                .toObservable();
        ApprovalRequest request = new ApprovalRequest();
        request.setFromDate(from);
        request.setToDate(to);
        request.setUserUid(userUid);
        Observable<ApiResponse<List<Timeoff>>> observablePendingApprovals = this.contactRepository
                .getTimeoffs(request)
                .toObservable()
                .subscribeOn(Schedulers.io());


        if (this.configManager.isModuleEnabled(ModuleType.ESTIMATES)) {
            estimateStatsObservable = this.historyRepository
                    .getEstimateStats(from, to, userUid)
                    .toObservable()
                    .subscribeOn(Schedulers.io());
        }

        if (this.configManager.isModuleEnabled(ModuleType.INVOICE)) {
            jobStatusObservable = this.historyRepository
                    .getInvoiceStats(from, to, userUid)
                    .toObservable()
                    .subscribeOn(Schedulers.io());
        }

        Observable.zip(
                observableProfileStats,
                jobStatsObservable,
                countByTeam,
                estimateStatsObservable,
                jobStatusObservable,
                actvityObservable,
                observablePendingApprovals,
                (ApiResponse userStatsResponse, ApiResponse dashboardResponse, List countByTeamList, ApiResponse estimateStatsResponse,
                 ApiResponse jobStatusResponse, ApiResponse itemsResponse, ApiResponse tagsResponse) ->
                        buildJobDetail(userStatsResponse, dashboardResponse, countByTeamList,
                                estimateStatsResponse, jobStatusResponse, itemsResponse, tagsResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContractDetails>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        getDisposables().add(disposable);
                        jobDetailData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onNext(ContractDetails contractDetails) {
                        jobDetailData.setValue(Resource.success(contractDetails));
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e);
                        if (e instanceof NoConnectivityException) {
                            jobDetailData.setValue(Resource.noInternet());
                        } else {
                            jobDetailData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * The team counts are copied into a new list before sorting, which keeps the list returned by
     * extractEstimateList unchanged. Customer categories are likewise copied and sorted by job
     * count, highest first. Feedback (itemsResponse) and time-offs (tagsResponse) are passed
     * without null replacement, unlike in buildApprovalSummary.
     */
    private static ContractDetails buildJobDetail(ApiResponse userStatsResponse, ApiResponse dashboardResponse, List countByTeamList, ApiResponse estimateStatsResponse, ApiResponse jobStatusResponse, ApiResponse itemsResponse, ApiResponse tagsResponse) throws Exception {
        ArrayList<CountByTeam> countByTeams = new ArrayList<>(countByTeamList);
        Collections.sort(countByTeams, (o1, o2) -> compareEstimatesByDate(o1, o2));
        ArrayList<JobsByCustomerCategory> customerCategories = new ArrayList<>(((DashboardStats) dashboardResponse.getData()).getJobs().getJobsByCustomerCategory());
        Collections.sort(customerCategories, (o1, o2) -> compareItemsByQuantity(o1, o2));
        return new ContractDetails((UserStats) userStatsResponse.getData(),
                (DashboardStats) dashboardResponse.getData(),
                new JobsByTeamUiModel(countByTeams),
                new BarChartSeries(customerCategories),
                (EstimateStats) estimateStatsResponse.getData(),
                (InvoiceStats) jobStatusResponse.getData(),
                (List<EmployeeFeedback>) itemsResponse.getData(),
                (List<Timeoff>) tagsResponse.getData());
    }

    /**
     * Returns the response's own team list, not a copy, or a new empty list when it is null.
     */
    private static List extractEstimateList(ApiResponse response) throws Exception {
        if (((JobsByTeam) response.getData()).getCountByTeams() != null) {
            return ((JobsByTeam) response.getData()).getCountByTeams();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Written to both the in-memory timesheet summary and preferences so the two agree. The
     * setters below follow the same pattern.
     */
    public void setTimesheetState(String state) {
        this.configManager.getTimesheetSummary().setLastTypeOfCheck(state);
        this.preferences.setLastTypeOfCheck(state);
    }

    public void setPunchInTime(long time) {
        this.configManager.getTimesheetSummary().setLastCheckTime(time);
        this.preferences.setLastCheckTime(time);
    }

    /**
     * Parses the stored company configuration JSON on each call, so every call returns a new
     * object. Gson returns null for a null input string.
     */
    public CompanyConfiguration getCurrentUser() {
        return this.gson.fromJson(this.preferences.getCompanyConfigJson(), CompanyConfiguration.class);

    }

    public LiveData<Resource<Boolean>> getBusyState() {
        return this.busyStateData;
    }

    /** The time of the last facial capture; only preferences keep it. */
    public void setFacialCaptureTime(long time) {
        this.preferences.setFacialCaptureTime(time);
    }

    public void setBreakStartTime(long time) {
        this.configManager.getTimesheetSummary().setLastBreakTime(time);
        this.preferences.setLastBreakTime(time);
    }

    public void setWorkedMinutes(long minutes) {
        this.configManager.getTimesheetSummary().setWorkMinutes(minutes);
        this.preferences.setWorkMinutes(minutes);
    }

    public void setBreakMinutes(long minutes) {
        this.configManager.getTimesheetSummary().setBreakMinutes(minutes);
        this.preferences.setBreakMinutes(minutes);
    }

    /**
     * Clearing lets the screen act on the next clock-in result without seeing the previous one
     * again. Like the other clear methods it uses setValue and so must run on the main thread.
     */
    public void clearClockIn() {
        this.clockInResultData.setValue(null);
    }

    /**
     * Resets both outputs that derive from dashboard stats: the snapshot from loadDashboard and
     * the stats from loadInvoice.
     */
    public void clearInvoiceState() {
        this.dashboardSnapshotData.setValue(null);
        this.invoiceData.setValue(null);
    }

    public void clearCustomers() {
        this.customersData.setValue(null);
    }

    /**
     * Passing o2 before o1 to Integer.compare sorts from highest to lowest: counts 2 and 9 order
     * as 9, 2. Integer.compare also avoids the overflow that subtracting counts could cause. The
     * five comparators below use the same descending pattern.
     */
    private static int compareEntryDescending(CountByUser o1, CountByUser o2) {
        return Integer.compare(o2.getStats().getCount(), o1.getStats().getCount());
    }

    private static int compareEstimatesDescending(CountByTeam o1, CountByTeam o2) {
        return Integer.compare(o2.getStats().getCount(), o1.getStats().getCount());
    }

    /**
     * Orders customer categories by job count from highest to lowest; buildDashboard sorts with
     * it.
     */
    private static int compareItemsDescending(JobsByCustomerCategory o1, JobsByCustomerCategory o2) {
        return Integer.compare(o2.getJobCount(), o1.getJobCount());
    }

    private static int compareTaxesDescending(JobsByCategory o1, JobsByCategory o2) {
        return Integer.compare(o2.getJobCount(), o1.getJobCount());
    }

    /**
     * Despite the name, this orders by count from highest to lowest, the same as
     * compareEstimatesDescending; buildJobDetail sorts with it.
     */
    private static int compareEstimatesByDate(CountByTeam o1, CountByTeam o2) {
        return Integer.compare(o2.getStats().getCount(), o1.getStats().getCount());
    }

    /**
     * Orders by job count from highest to lowest, the same as compareItemsDescending;
     * buildJobDetail sorts with it.
     */
    private static int compareItemsByQuantity(JobsByCustomerCategory o1, JobsByCustomerCategory o2) {
        return Integer.compare(o2.getJobCount(), o1.getJobCount());
    }

}
