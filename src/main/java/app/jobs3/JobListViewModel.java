/*
 * Holds the job list screen's state as LiveData of Resource wrappers: categories, a job page list,
 * a single job, and quick filters. Each load method subscribes to a Single on the io scheduler,
 * delivers results on the main thread, and adds its Disposable to the DisposableViewModel set.
 * Search and paging both write the same jobsLiveData and currentPage, so whichever response
 * arrives last wins. The search pipeline is wired in the constructor and reacts only to values
 * pushed into searchSubject.
 */
package app.jobs3;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;

import app.model.ApiResponse;

import resource.Resource;

import app.jobs2.JobDetail;
import app.jobs2.JobDetailsCategory;
import app.jobs2.JobSortAndFilter;

import app.job3.JobService;
import app.upload3.RemoteApi;
import app.config2.ModuleType;

import model.filter.QuickFilter;

import ui.base.DisposableViewModel;

import logging.Logger;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.subjects.PublishSubject;

import zuper.libraries.data.remote.NoConnectivityException;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class JobListViewModel extends DisposableViewModel {
    private MutableLiveData<Resource<List<JobDetailsCategory>>> categoriesLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<List<JobDetail>>> jobsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<JobDetail>> jobLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<List<QuickFilter>>> featuredModulesLiveData = new MutableLiveData<>();
    /**
     * Starts at 1, but responses overwrite it with the server's total page count, not the page
     * just loaded.
     */
    private int currentPage = 1;
    /**
     * Every search request uses this filter object. The typed query string itself is not sent.
     */
    private JobSortAndFilter searchFilter = new JobSortAndFilter();
    private PublishSubject<String> searchSubject = PublishSubject.create();
    private RemoteApi featureRepository;
    private JobService jobRepository;

    @Inject
    JobListViewModel(JobService jobService, RemoteApi remoteApi) {
        jobRepository = jobService;
        featureRepository = remoteApi;
        startSearchPipeline();
    }

    private void startSearchPipeline() {
        // Waits 500 ms of quiet, drops empty strings, and skips a repeat of the last query.
        // switchMap then discards any older in-flight search. For example, "ab" followed by "abc"
        // within 500 ms issues one request. Results are observed on the main thread, so setValue
        // is allowed in the callbacks.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS).filter(JobListViewModel::isValidQuery).distinctUntilChanged().switchMap(this::searchJobs).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResponse<List<JobDetail>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the subscription lets the base view model dispose the whole pipeline
                // together with the other requests.
                getDisposables().add(disposable);
            }

            @Override
            public void onNext(ApiResponse<List<JobDetail>> apiResponse) {
                // Unlike loadJobPage, an empty result list is reported as an error page rather
                // than an empty page.
                if (!apiResponse.isSuccess() || apiResponse.getData() == null || apiResponse.getData().size() <= 0) {
                    jobsLiveData.setValue(Resource.errorPage((String) null, (List<JobDetail>) null, 1));
                    return;
                }
                jobsLiveData.setValue(Resource.successPage(apiResponse.getData(), 1));
                currentPage = apiResponse.getTotalPages();
            }

            @Override
            public void onError(Throwable th) {
                // Under Rx rules, any onError ends this subscription, so later queries pushed into
                // searchSubject produce no results. An InterruptedIOException leaves jobsLiveData
                // untouched.
                if (th instanceof InterruptedIOException) {
                    // do nothing
                } else if (th instanceof NoConnectivityException) {
                    jobsLiveData.setValue(Resource.noConnectionPage(1));
                } else {
                    Logger.logException(th);
                    jobsLiveData.setValue(Resource.errorPage(th.getMessage(), (List<JobDetail>) null, 1));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static boolean isValidQuery(String str) throws Exception {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Runs on the debounce scheduler thread, so the loading state must use postValue, not
     * setValue. It always requests page 1 with 20 items.
     */
    private Observable<ApiResponse<List<JobDetail>>> searchJobs(String str) throws Exception {
        jobsLiveData.postValue(Resource.loadingPage((List<JobDetail>) null, 1));
        return jobRepository.requestJobList(1, 20, searchFilter).toObservable();
    }

    /**
     * Publishes no loading state. A failed response and a thrown error both become an error
     * Resource without a message.
     */
    public void loadCategories() {
        jobRepository.getJobStatuses().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<List<JobDetailsCategory>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposables().add(disposable);
            }

            @Override
            public void onSuccess(ApiResponse<List<JobDetailsCategory>> apiResponse) {
                if (apiResponse.isSuccess()) {
                    categoriesLiveData.setValue(Resource.success(apiResponse.getData()));
                } else {
                    categoriesLiveData.setValue(Resource.error((String) null, null));
                }
            }

            @Override
            public void onError(Throwable th) {
                categoriesLiveData.setValue(Resource.error((String) null, null));
            }
        });
    }

    public MutableLiveData<Resource<List<JobDetailsCategory>>> getCategories() {
        return categoriesLiveData;
    }

    public MutableLiveData<Resource<List<JobDetail>>> getJobs() {
        return jobsLiveData;
    }

    public MutableLiveData<Resource<JobDetail>> getJob() {
        return jobLiveData;
    }

    /**
     * An unsuccessful response or one with null data leaves jobLiveData unchanged, so observers
     * get no update at all.
     */
    public void loadJobById(String str) {
        jobRepository.getJobDetails(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<JobDetail>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposables().add(disposable);
            }

            @Override
            public void onSuccess(ApiResponse<JobDetail> apiResponse) {
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    jobLiveData.setValue(Resource.success(apiResponse.getData()));
                }
            }

            @Override
            public void onError(Throwable th) {
                if (th instanceof NoConnectivityException) {
                    jobLiveData.setValue(Resource.noConnection());
                } else {
                    jobLiveData.setValue(Resource.error((String) null, null));
                }
            }
        });
    }

    /**
     * Requests page i with 20 items. Only page 1 emits a loading Resource, so later pages load
     * without resetting the list state. For example, for i = 3 with 5 jobs, observers receive a
     * success page 3 carrying the total record count. With 0 jobs they receive an empty page 3.
     */
    public void loadJobPage(final int i, JobSortAndFilter jobSortAndFilter) {
        jobRepository.requestJobList(i, 20, jobSortAndFilter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<List<JobDetail>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposables().add(disposable);
                if (i == 1) {
                    jobsLiveData.setValue(Resource.loadingPage((List<JobDetail>) null, i));
                }
            }

            @Override
            public void onSuccess(ApiResponse<List<JobDetail>> apiResponse) {
                if (!apiResponse.isSuccess() || apiResponse.getData() == null) {
                    jobsLiveData.setValue(Resource.errorPage((String) null, (List<JobDetail>) null, i));
                    return;
                }
                // Set before the empty check, so an empty page still updates the stored total-page
                // count.
                currentPage = apiResponse.getTotalPages();
                if (apiResponse.getData().size() > 0) {
                    Resource<List<JobDetail>> resource = Resource.successPage(apiResponse.getData(), i);
                    resource.setTotalCount(apiResponse.getTotalRecords());
                    jobsLiveData.setValue(resource);
                } else {
                    jobsLiveData.setValue(Resource.emptyPage(apiResponse.getData(), i));
                }
            }

            @Override
            public void onError(Throwable th) {
                if (th instanceof NoConnectivityException) {
                    jobsLiveData.setValue(Resource.noConnectionPage(i));
                } else {
                    // Logged with logError here, while the search pipeline uses logException.
                    Logger.logError(th);
                    jobsLiveData.setValue(Resource.errorPage(th.getMessage(), (List<JobDetail>) null, i));
                }
            }
        });
    }

    /**
     * Fetches up to 100 quick filters for the jobs module from page 1, and emits a loading state
     * on subscribe.
     */
    public void loadFeaturedModules() {
        featureRepository.getQuickFilters(1, 100, ModuleType.JOBS.getModuleName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<List<QuickFilter>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                getDisposables().add(disposable);
                featuredModulesLiveData.setValue(Resource.loading((List<QuickFilter>) null));
            }

            @Override
            public void onSuccess(ApiResponse<List<QuickFilter>> apiResponse) {
                // Only null data counts as empty. A non-null empty list is still published as
                // success.
                if (apiResponse.getData() != null) {
                    featuredModulesLiveData.setValue(Resource.success(apiResponse.getData()));
                } else {
                    featuredModulesLiveData.setValue(Resource.empty((List<QuickFilter>) null));
                }
            }

            @Override
            public void onError(Throwable th) {
                if (th instanceof NoConnectivityException) {
                    featuredModulesLiveData.setValue(Resource.noConnection());
                } else {
                    featuredModulesLiveData.setValue(Resource.error((String) null, null));
                }
            }
        });
    }

    public LiveData<Resource<List<QuickFilter>>> getFeaturedModules() {
        return featuredModulesLiveData;
    }

    /**
     * Returns the totalPages value from the latest successful job-list response, or 1 before any
     * arrives.
     */
    public int getCurrentPage() {
        return currentPage;
    }
}
