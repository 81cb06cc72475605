/*
 * Loads the employee list from ApiService in pages of 20 and publishes loading, success, empty,
 * error and no-connectivity states through one LiveData, each tagged with its page number. Two
 * routes feed it: loadPage for plain paging, and a debounced search pipeline fed by submitSearch
 * that always reloads page 1. listFilter records which SearchFilter the last first page used, so
 * later pages keep that filter, and totalPages is updated from every successful response.
 */
package app.sydetec;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.model.ApiResponse;
import app.user.User;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import api.ApiService;

import io.reactivex.disposables.Disposable;

import resource.Resource;

import logging.Logger;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import search.SearchFilter;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class SydeTecViewModel extends DisposableViewModel {

    private ApiService repository;
    private MutableLiveData<Resource<List<User>>> employeesLiveData = new MutableLiveData<>();

    /**
     * The search filter: submitSearch reads its query, fetchEmployees sends it, and
     * getDisposables2 hands it out for editing.
     */
    private SearchFilter disposables3 = new SearchFilter();
    /**
     * The filter loadPage switches to whenever it starts again at page 1.
     */
    private SearchFilter pageDisposables = new SearchFilter();
    /**
     * The filter of the list's first page, which its later pages keep.
     */
    private SearchFilter listFilter = pageDisposables;
    /**
     * 0 until the first successful response; both the search and the paging route set it, so it
     * holds whichever answered last.
     */
    public int totalPages = 0;
    /**
     * Receives raw queries from submitSearch; it is subscribed once in the constructor, so the
     * pipeline exists for the whole life of the model.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = io.reactivex.subjects.PublishSubject.create();

    SydeTecViewModel(ApiService repository) {
        this.repository = repository;
        setupSearchPipeline();
    }

    // Non-empty search input, after a 500 ms wait, reloads the first page.
    private void setupSearchPipeline() {
        // debounce emits only after 500 ms without new input, so typing "a", "ab", "abc" inside
        // that window sends just "abc"; distinctUntilChanged then drops a repeat of the last
        // query, and switchMap disposes the previous request when a new query arrives so older
        // results cannot overwrite newer ones.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .filter(query -> {
                    // An empty query is dropped, so it fires no request and the list keeps its
                    // current state.
                    return !TextUtils.isEmpty(query);
                })
                .distinctUntilChanged()
                .switchMap(query -> this.fetchEmployees(query))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<List<User>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add((d));
                    }

                    @Override
                    public void onNext(ApiResponse<List<User>> response) {
                        // A failed or data-less response becomes an error state with no message,
                        // and totalPages keeps its previous value.
                        if (response.isSuccess() && response.getData() != null) {
                            if (response.getData().size() > 0) {
                                // Always page 1, since a search reloads the list from its start.
                                Resource<List<User>> resource = Resource.success(response.getData(), 1);
                                // The list's title counts all the employees the server holds, not only this page's.
                                resource.setTotalCount(response.getTotalRecords());
                                employeesLiveData.setValue(resource);
                            } else {
                                employeesLiveData.setValue(Resource.empty(response.getData(), 1));
                            }
                            totalPages = response.getTotalPages();
                        } else {
                            employeesLiveData.setValue(Resource.error(null, null, 1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are absorbed in fetchEmployees, so only errors from
                        // elsewhere in the chain arrive here, and by Rx rules the pipeline stops
                        // after any of them.
                        if (e instanceof InterruptedIOException) {
                            return;
                        }
                        if (e instanceof NoConnectivityException) {
                            employeesLiveData.setValue(Resource.noConnectivity(1));
                        } else {
                            Logger.logException(e);
                            employeesLiveData.setValue(Resource.error(e.getMessage(), null, 1));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * The query string is not read: the request uses disposables3, whose query submitSearch
     * already pushed, so the string only decides whether and when a request fires.
     */
    private Observable fetchEmployees(String it) throws Exception {
        // postValue because this runs on the debounce scheduler's thread, not the main thread,
        // where setValue would throw.
        employeesLiveData.postValue(Resource.loading(null, 1));
        // Makes later loadPage calls for pages 2 and up keep paging through the search results.
        listFilter = disposables3;
        // doOnError posts the state, then onErrorResumeNext swaps the error for an empty stream so
        // it never reaches the observer and the pipeline keeps accepting searches; for example a
        // lost connection posts noConnectivity(1) and the next query still sends a request.
        return repository.getUsers(1, 20,disposables3).toObservable().doOnError(e -> {
            if (!(e instanceof InterruptedIOException)) {
                if (e instanceof NoConnectivityException) {
                    employeesLiveData.postValue(Resource.noConnectivity(1));
                } else {
                    Logger.logException(e);
                    employeesLiveData.postValue(Resource.error(e.getMessage(), null, 1));
                }
            }
        }).onErrorResumeNext(Observable.empty());
    }


    public MutableLiveData<Resource<List<User>>> getEmployees() {
        return employeesLiveData;
    }

    public void loadPage(final int page) {
        // Page 1 resets to the plain paging filter; pages above 1 reuse whatever filter the last
        // page 1 used, so after a search loadPage(2) fetches page 2 of the results, while
        // loadPage(1) drops the search.
        if (page == 1) listFilter = pageDisposables;
        this.repository.getUsers
                (page, 20,listFilter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<User>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add((d));
                        // Only page 1 posts loading; later pages publish nothing until their
                        // result arrives.
                        if (page == 1) {
                            employeesLiveData.postValue(Resource.loading(null, page));
                        }
                    }

                    @Override
                    public void onSuccess(final ApiResponse<List<User>> response) {
                        // Same handling as the search route, but tagged with the requested page.
                        if (response.isSuccess() && response.getData() != null) {
                            if (response.getData().size() > 0) {
                                Resource<List<User>> resource = Resource.success(response.getData(), page);
                                // The list's title counts all the employees the server holds, not only this page's.
                                resource.setTotalCount(response.getTotalRecords());
                                employeesLiveData.setValue(resource);
                            } else {
                                employeesLiveData.setValue(Resource.empty(response.getData(), page));
                            }
                            totalPages = response.getTotalPages();
                        } else {
                            employeesLiveData.setValue(Resource.error(null, null, page));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Unlike the search route, interrupted I/O is not skipped and nothing is
                        // logged; every error becomes a state for this page.
                        if (e instanceof NoConnectivityException) {
                            employeesLiveData.setValue(Resource.noConnectivity(page));
                        } else {
                            employeesLiveData.setValue(Resource.error(e.getMessage(), null, page));
                        }
                    }
                });
    }

    /**
     * Returns the search filter object itself, so changes to it affect the next submitSearch and
     * any later page fetched after a search.
     */
    public SearchFilter getDisposables2() {
        return this.disposables3;
    }

    // Pushes the filter's current query into the search pipeline.
    public void submitSearch() {
        // RxJava 2 rejects null items, so a null query throws NullPointerException here; and
        // because distinctUntilChanged compares only this string, resubmitting the same query
        // after changing other parts of the filter sends no new request.
        searchSubject.onNext(disposables3.getQuery());
    }
}
