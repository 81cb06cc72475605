/*
 * Drives a paged job list and a single job's detail, publishing each as Resource states on
 * separate LiveData. Paged loads use loadJobs with the view model's own JobSortAndFilter, while
 * reset pushes the pager's search query into a debounced stream that reloads page 1. Both paths
 * write jobsLiveData and update pageCount from the response's total pages. Detail loads go through
 * JobService and write only jobDetailLiveData. Every subscription is handed to the inherited
 * disposables container.
 */
package app.viewmodel2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import app.job3.JobService;

import app.jobs2.JobDetail;
import app.jobs2.JobSortAndFilter;

import app.model.ApiResponse;

import resource.Resource;

import logging.Logger;

import ui.base.DisposableViewModel;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zuper.libraries.data.remote.NoConnectivityException;

public class JobListViewModel extends DisposableViewModel {

    private ApiService repository;
    private JobService detailRepository;

    /**
     * Total pages from the last response that updated it; stays 0 until then.
     */
    private int pageCount = 0;
    MutableLiveData<Resource<List<JobDetail>>> jobsLiveData;
    private MutableLiveData<Resource<JobDetail>> jobDetailLiveData;
    /**
     * Receives queries from reset and feeds the debounced search chain built in setupSearch.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject;

    /**
     * Shared sort and filter state used by every job request; callers change it through getPager.
     */
    private JobSortAndFilter pager;

    public JobListViewModel(ApiService repository, JobService detailRepository) {
        jobDetailLiveData = new MutableLiveData<>();
        searchSubject = io.reactivex.subjects.PublishSubject.create();
        pager = new JobSortAndFilter();

        this.repository = repository;
        this.detailRepository = detailRepository;
        jobsLiveData = new MutableLiveData<>();
        setupSearch();
    }

    // Debounced search: each new non-empty query reloads the first page
    private void setupSearch() {
        // Only a query with no newer one for 500 ms passes: reset at 0 ms and again at 300 ms
        // sends just the second query, at about 800 ms; switchMap then drops results of any
        // earlier search still in flight.
        searchSubject.debounce(500L, TimeUnit.MILLISECONDS)
                .filter(s -> isValidQuery(s))
                .switchMap(s -> searchJobs(s))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<List<JobDetail>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(ApiResponse<List<JobDetail>> resp) {
                        // A successful response with data sets page 1 as success or empty and
                        // updates pageCount even when the list is empty.
                        if (resp.isSuccess() && resp.getData() != null) {
                            if (resp.getData().size() > 0)
                                jobsLiveData.setValue(Resource.successPage(resp.getData(), 1));
                            else
                                jobsLiveData.setValue(Resource.emptyPage(resp.getData(), 1));

                            pageCount = resp.getTotalPages();
                        } else {
                            jobsLiveData.setValue(Resource.errorPage(null, null, 1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // InterruptedIOException publishes nothing; any error reaching here ends
                        // the chain, after which reset no longer triggers searches.
                        if (!(e instanceof InterruptedIOException)) {
                            if (e instanceof NoConnectivityException) {
                                jobsLiveData.setValue(Resource.noConnectionPage(1));
                            } else {
                                Logger.error(e);
                                jobsLiveData.setValue(Resource.errorPage(e.getMessage(), null, 1));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * False for null or empty strings, so such queries make no request.
     */
    private static boolean isValidQuery(String searchTerm) throws Exception {
        return !TextUtils.isEmpty(searchTerm);
    }

    /**
     * Always requests page 1 with 20 jobs built from pager; searchTerm only decides whether a
     * request is made.
     */
    private Observable searchJobs(String searchTerm) throws Exception {
        // postValue is used because this runs on the thread debounce emits on, not necessarily the
        // main thread.
        jobsLiveData.postValue(Resource.loadingPage(null, 1));
        return repository.getJobs(1, 20, pager)
                .toObservable()
                .doOnError(e -> {
                    if (!(e instanceof InterruptedIOException)) {
                        if (e instanceof NoConnectivityException) {
                            jobsLiveData.postValue(Resource.noConnectionPage(1));
                        } else {
                            Logger.error(e);
                            jobsLiveData.postValue(Resource.errorPage(e.getMessage(), null, 1));
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Requests pageIndex with 20 jobs per page built from this.pager, so the result reflects the
     * view model's own pager.
     */
    public void loadJobs(int pageIndex, JobSortAndFilter pager) {
        repository.getJobs(pageIndex, 20, this.pager)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<JobDetail>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                        // Only page 1 publishes loading, so fetching later pages emits no loading
                        // state.
                        if (pageIndex == 1)
                            jobsLiveData.setValue(Resource.loadingPage(null, pageIndex));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<JobDetail>> listApiResponse) {
                        // An empty or missing list leaves pageCount unchanged: with 5 total pages
                        // reported on page 1, an empty page 6 still leaves pageCount at 5.
                        if (listApiResponse != null && listApiResponse.getData() != null
                                && listApiResponse.getData().size() > 0) {
                            pageCount = listApiResponse.getTotalPages();
                            jobsLiveData.setValue(Resource.successPage(listApiResponse.getData(), pageIndex));
                        } else {
                            jobsLiveData.setValue(Resource.emptyPage(null, pageIndex));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("test joblistLivedata onError " + e);
                        // Failures keep the requested page index so observers know which page
                        // failed.
                        if (e instanceof NoConnectivityException) {
                            jobsLiveData.setValue(Resource.noConnectionPage(pageIndex));
                        } else
                            jobsLiveData.setValue(Resource.errorPage(e.getMessage(), null, pageIndex));
                    }
                });
    }

    public MutableLiveData<Resource<JobDetail>> getJobDetailLiveData() {
        return jobDetailLiveData;
    }

    /**
     * Publishes no loading state; a response flagged unsuccessful or with null data publishes
     * nothing.
     */
    public void loadJobDetail(String jobUid) {
        detailRepository.getJobDetail(jobUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<JobDetail>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(ApiResponse<JobDetail> resp) {
                        if (resp.isSuccess() && resp.getData() != null)
                            jobDetailLiveData.setValue(Resource.success(resp.getData()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connectivity failures get their own state; any other failure is
                        // published without its message.
                        if (e instanceof NoConnectivityException) {
                            jobDetailLiveData.setValue(Resource.noConnection());
                        } else
                            jobDetailLiveData.setValue(Resource.error(null, null));

                    }
                });
    }

    public LiveData<Resource<List<JobDetail>>> getJobsLiveData() {
        return jobsLiveData;
    }

    /**
     * Returns the live pager, so changes made through it affect later loadJobs and reset calls.
     */
    public JobSortAndFilter getPager() {
        return pager;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Starts a debounced reload of page 1 with the pager's current query; a null or empty query is
     * filtered out and nothing loads.
     */
    public void reset() {
        searchSubject.onNext(pager.getSearchQuery());
    }
}
