/*
 * Holds screen state for listing users page by page, searching them, assigning or unassigning a
 * user on a job, and loading teams and filtered Timeoff records. Each load starts an RxJava call
 * on the io scheduler, moves the result to the main thread and reports loading, success, empty,
 * error or no-network through its own MutableLiveData, which observers reach via the getters.
 * Paged loads and the debounced search both write to the same jobs LiveData and totalCount, so the
 * latest result replaces the earlier one. Subscriptions go into either the base class's
 * getDisposables() or the local disposables2, which onCleared disposes itself.
 */
package jobdetail.presentation;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.helpers.AppUtils;
import app.job.JobAssignmentData;
import app.job3.JobService;
import app.jobs2.JobDetailsAssignedTo;
import app.model.ApiResponse;
import app.user.User;

import contact.ContactRepository;
import filter.FilterRequest;
import logging.Logger;
import model.course.TeamSummary;
import paging.Pager;
import resource.Resource;
import api.ApiService;
import team.TeamRepository;
import timeoff.Timeoff;
import ui.base.DisposableViewModel;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zuper.libraries.data.remote.NoConnectivityException;

public class JobViewModel extends DisposableViewModel {
    private TeamRepository teamRepository;
    private JobService api;

    /**
     * Set to true after a successful assign or unassign and never reset; isUpdated exposes it.
     */
    private boolean updated = false;

    private MutableLiveData<Resource<List<TeamSummary>>> teams = new MutableLiveData<>();

    private MutableLiveData<List<JobDetailsAssignedTo>> members = new MutableLiveData<>();

    /**
     * Holds the assignment and team-load subscriptions apart from getDisposables(), so onCleared
     * can dispose them explicitly.
     */
    private io.reactivex.disposables.CompositeDisposable disposables2 = new io.reactivex.disposables.CompositeDisposable();

    private MutableLiveData<Resource<JobAssignmentData>> assignResult = new MutableLiveData<>();

    private MutableLiveData<Resource<String>> unassignResult = new MutableLiveData<>();

    private MutableLiveData<Resource<List<Timeoff>>> filterResults = new MutableLiveData<>();

    private ContactRepository filterRepository;

    private MutableLiveData<Resource<List<User>>> jobs = new MutableLiveData<>();

    private ApiService jobRepository;

    /**
     * searchPager goes into every search fetch and jobPager into every page load; setSearchQuery
     * writes the same query into both.
     */
    private Pager searchPager = new Pager();

    private Pager jobPager = new Pager();

    /**
     * Receives queries from refreshSearch; loadJobs(1) replaces it with a new subject and
     * subscribes a new chain.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = io.reactivex.subjects.PublishSubject.create();

    /**
     * The current search chain's subscription, kept so loadJobs can remove it from
     * getDisposables().
     */
    private io.reactivex.disposables.Disposable searchDisposable;

    /**
     * Holds getTotalPages from the last successful response, whether it came from search or from
     * paging.
     */
    public int totalCount = 0;

    /**
     * Package-private, so instances come from JobViewModel_Factory or other code in this package;
     * the search chain is subscribed at once, so refreshSearch works before any load.
     */
    JobViewModel(TeamRepository teamRepository, JobService api, ContactRepository filterRepository, ApiService jobRepository) {
        this.teamRepository = teamRepository;
        this.api = api;
        this.filterRepository = filterRepository;
        this.jobRepository = jobRepository;

        observeSearch();
    }

    /**
     * A query is used only after 500 ms without a newer one, empty strings are dropped, a repeat
     * of the previous query is skipped, and switchMap drops an older query's response once a newer
     * one starts. Example: "a" then "ab" sent 200 ms apart cause a single fetch, for "ab"; sending
     * "ab" again later causes none.
     */
    private void observeSearch() {
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .filter(p -> isValidQuery(p))
                .distinctUntilChanged()
                .switchMap(query -> loadSearchPage(query))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ApiResponse<List<User>>>() {
        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable d){
            // Kept so loadJobs can remove this chain later, and also added to the shared
            // container.
            searchDisposable = d;
            getDisposables().add(d);
        }

        @Override
        public void onNext (ApiResponse < List < User >> response){
            // A failed flag and a null list both become a page-1 error, and only a success updates
            // totalCount.
            if (response.isSuccess() && response.getData() != null) {

                if (response.getData().size() > 0) {
                    // new records
                    jobs.setValue(Resource.pagedSuccess(response.getData(), 1));
                } else {
                    // no records
                    jobs.setValue(Resource.pagedEmpty(response.getData(), 1));
                }

                totalCount = response.getTotalPages();
            } else {
                jobs.setValue(Resource.pagedError(null, null, 1));
            }
        }

        @Override
        public void onError (Throwable t){
            // An InterruptedIOException leaves jobs unchanged. Any error that reaches here ends
            // the chain under the Rx contract, so later queries go unanswered until loadJobs(1)
            // builds a new chain.
            if (t instanceof InterruptedIOException) {
                // interrupted requests are ignored
            } else if (t instanceof NoConnectivityException) {
                jobs.setValue(Resource.pagedNoNetwork(1));
            } else {
                Logger.logError(t);
                jobs.setValue(Resource.pagedError(t.getMessage(), null, 1));
            }
        }

        @Override
        public void onComplete () {
        }
    }

                );
    }

    /**
     * TextUtils.isEmpty rejects the empty string; the throws clause fits RxJava's Predicate, whose
     * test method may throw checked exceptions.
     */
    private static boolean isValidQuery(final String Projects)throws Exception {
        return !TextUtils.isEmpty(Projects);
    }

    /**
     * Runs inside switchMap after debounce, off the main thread, which is why postValue is used
     * instead of setValue. The query string is not sent: the fetch asks for page 1 with 20 items
     * using searchPager, so the query must already be in searchPager via setSearchQuery.
     */
    private io.reactivex.Observable<ApiResponse<List<User>>> loadSearchPage(String Projects_search)throws Exception {
        jobs.postValue(Resource.pagedLoading(null, 1));

        // Fetch errors are reported here and turned into an empty Observable, so the outer chain
        // does not terminate and later queries still run.
        return jobRepository.fetchPage(1, 20, searchPager).toObservable().onErrorResumeNext((Throwable t) -> {
            if (t instanceof NoConnectivityException) {
                jobs.postValue(Resource.pagedNoNetwork(1));
            } else if (!(t instanceof InterruptedIOException)) {
                Logger.logError(t);
                jobs.postValue(Resource.pagedError(t.getMessage(), null, 1));
            }
            return io.reactivex.Observable.<ApiResponse<List<User>>>empty();
        });
    }

    /**
     * Builds a body of the form {job_uid, type, users:[{user_uid, team_uid}]} holding one user and
     * sends it. Every outcome goes to assignResult when assignmentAction equals "ASSIGN" and to
     * unassignResult for any other string. teamName is not sent; it only goes into the
     * JobAssignmentData on success.
     */
    public void assignUser(String jobUid, String contactUid, String assignmentAction, String teamUid, String teamName) {
        JSONObject jobObj = new JSONObject();
        try {
            jobObj.put("job_uid", jobUid);
            jobObj.put("type", assignmentAction);

            JSONArray usersArr = new JSONArray();

            JSONObject userObj = new JSONObject();
            userObj.put("user_uid", contactUid);
            userObj.put("team_uid", teamUid);

            usersArr.put(userObj);

            jobObj.put("users", usersArr);

            // RequestBody.create(MediaType, String) encodes the text with the charset named in the
            // media type, here UTF-8.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jobObj.toString());

            api.uploadJobImages(body).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.SingleObserver<ApiResponse>() {
                @Override
                public void onSubscribe (io.reactivex.disposables.Disposable d){
                    // Tracked in disposables2, so onCleared cancels an assignment still in flight.
                    disposables2.add(d);

                    if (assignmentAction.equals("ASSIGN")) {
                        assignResult.setValue(Resource.loading(null));
                    } else {
                        unassignResult.setValue(Resource.loading(null));
                    }
                }

                @Override
                public void onSuccess (ApiResponse response){
                    if (response.isSuccess()) {
                        // Only a successful response sets updated; failures leave it unchanged.
                        updated = true;

                        if (assignmentAction.equals("ASSIGN")) {
                            JobAssignmentData data = new JobAssignmentData(contactUid, teamUid, teamName);
                            assignResult.setValue(Resource.success(data));
                        } else {
                            unassignResult.setValue(Resource.success(contactUid));
                        }
                    } else {
                        if (assignmentAction.equals("ASSIGN")) {
                            assignResult.setValue(Resource.error(null, null));
                        } else {
                            unassignResult.setValue(Resource.error(null, null));
                        }
                    }
                }

                @Override
                public void onError (Throwable throwable){
                    if (throwable instanceof NoConnectivityException) {
                        if (assignmentAction.equals("ASSIGN")) {
                            assignResult.setValue(Resource.noNetwork());
                        } else {
                            unassignResult.setValue(Resource.noNetwork());
                        }
                    } else {
                        if (assignmentAction.equals("ASSIGN")) {
                            assignResult.setValue(Resource.error(null, null));
                        } else {
                            unassignResult.setValue(Resource.error(null, null));
                        }
                    }
                }
            }

                    );
        } catch (JSONException e) {
            // Reached only while building the JSON, so no request has been sent; the error is
            // reported and then logged.
            if (assignmentAction.equals("ASSIGN")) {
                assignResult.setValue(Resource.error(null, null));
            } else {
                unassignResult.setValue(Resource.error(null, null));
            }

            Logger.logError(e);
        }
    }

    public MutableLiveData<Resource<JobAssignmentData>> getAssignResult() {
        return assignResult;
    }

    /**
     * Fetches the given page with 20 items using jobPager and publishes it under that page number.
     * setRefresh(TRUE) runs on every call, not only for page 1.
     */
    public void loadJobs(final int page) {
        jobPager.setRefresh(Boolean.TRUE);
        if (page == 1) {
            // Page 1 replaces any search results: a fresh subject and chain end the old search and
            // reset distinctUntilChanged, so the last query can be searched again.
            getDisposables().remove(searchDisposable);
            searchSubject = io.reactivex.subjects.PublishSubject.create();
            observeSearch();
        }

        jobRepository.fetchPage(page, 20, jobPager)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.SingleObserver<ApiResponse<List<User>>>() {
        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable d){
            getDisposables().add(d);

            if (page == 1) {
                // only the first page posts a loading state
                jobs.postValue(Resource.pagedLoading(null, page));
            }
        }

        @Override
        public void onSuccess (ApiResponse < List < User >> response){
            if (response.isSuccess()) {
                // Here a null list counts as empty, while the search path treats it as an error;
                // empty pages publish null instead of the empty list.
                if (response.getData() != null && response.getData().size() > 0) {
                    // new records
                    jobs.setValue(Resource.pagedSuccess(response.getData(), page));
                } else {
                    // no records
                    jobs.setValue(Resource.pagedEmpty(null, page));
                }

                totalCount = response.getTotalPages();
            } else {
                jobs.setValue(Resource.pagedError(null, null, page));
            }
        }

        @Override
        public void onError (Throwable throwable){
            // AppUtils.isNoConnectivity decides the no-network case here instead of an instanceof
            // check, and the error is not logged.
            if (AppUtils.isNoConnectivity(throwable)) {
                jobs.setValue(Resource.pagedNoNetwork(page));
            } else {
                jobs.setValue(Resource.pagedError(throwable.getMessage(), null, page));
            }
        }
    }

                );
    }

    public MutableLiveData<List<JobDetailsAssignedTo>> getMembers() {
        return members;
    }

    public Pager getSearchPager() {
        return searchPager;
    }

    /**
     * Loads teams in one request with arguments 1 and 1000, tracked in disposables2. isSuccess is
     * not checked: a non-null list is success or empty, and only a null list is an error.
     */
    public void loadTeams() {
        teamRepository.fetchTeams(1, 1000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.SingleObserver<ApiResponse<List<TeamSummary>>>() {
        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable d){
            disposables2.add(d);

            teams.setValue(Resource.loading(null));
        }

        @Override
        public void onSuccess (ApiResponse < List < TeamSummary >> response){
            if (response.getData() != null) {
                if (response.getData().size() > 0) {
                    teams.setValue(Resource.success(response.getData()));
                } else {
                    teams.setValue(Resource.empty(null));
                }
            } else {
                teams.setValue(Resource.error(null, null));
            }
        }

        @Override
        public void onError (Throwable throwable){

            if (throwable instanceof NoConnectivityException) {
                teams.setValue(Resource.noNetwork());
            } else {
                teams.setValue(Resource.error(throwable.getMessage(), null));
            }
        }
    }

                );
    }

    /**
     * Disposing disposables2 first cancels pending assignment and team requests before the base
     * class clears its own state.
     */
    @Override
    protected void onCleared() {
        disposables2.dispose();
        super.onCleared();
    }

    public MutableLiveData<Resource<List<TeamSummary>>> getTeams() {
        return teams;
    }

    /**
     * Builds a FilterRequest with group set explicitly to null and the given project, name and
     * option. As in loadTeams, isSuccess is ignored: a non-empty list is success, an empty one is
     * empty, and a null one is an error.
     */
    public void filterJobs(String projectId, String filterName, String filterOption) {
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setOption(filterOption);
        filterRequest.setGroup(null);
        filterRequest.setProjectId(projectId);
        filterRequest.setName(filterName);

        filterRepository.fetchFiltered(filterRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.SingleObserver<ApiResponse<List<Timeoff>>>() {
        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable d){
            getDisposables().add(d);
            filterResults.setValue(Resource.loading(null));
        }

        @Override
        public void onSuccess (ApiResponse < List < Timeoff>> response){
            if (response.getData() != null && response.getData().size() > 0) {
                filterResults.setValue(Resource.success(response.getData()));
            } else if (response.getData() != null && response.getData().size() == 0) {
                filterResults.setValue(Resource.empty(null));
            } else {
                filterResults.setValue(Resource.error(null, null));
            }
        }

        @Override
        public void onError (Throwable throwable){
            if (throwable instanceof NoConnectivityException) {
                filterResults.setValue(Resource.noNetwork());
            } else {
                filterResults.setValue(Resource.error(null, null));
            }
        }
    }

                );
    }

    /**
     * Returned as read-only LiveData, whereas the other getters hand out the mutable object.
     */
    public LiveData<Resource<List<Timeoff>>> getFilterResults() {
        return filterResults;
    }

    public MutableLiveData<Resource<String>> getUnassignResult() {
        return unassignResult;
    }

    public MutableLiveData<Resource<List<User>>> getJobs() {
        return jobs;
    }

    public boolean isUpdated() {
        return updated;
    }

    /**
     * Sends searchPager's current query into the chain. distinctUntilChanged drops it if it equals
     * the last query on this chain, so refreshing unchanged text fetches nothing until loadJobs(1)
     * rebuilds the chain.
     */
    public void refreshSearch() {
        searchSubject.onNext(searchPager.getQuery());
    }

    /**
     * Only stores the query in both pagers; nothing is fetched until refreshSearch or loadJobs
     * runs.
     */
    public void setSearchQuery(final String query) {
        searchPager.setQuery(query);
        jobPager.setQuery(query);
    }

}
