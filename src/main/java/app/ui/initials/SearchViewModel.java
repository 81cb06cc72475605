/*
 * Holds customer list and customer detail state as LiveData and fills it from CustomerApi calls. A
 * debounced search stream, wired by bindSearch in the constructor, turns queries pushed through
 * dispose() into page-one searches that use the shared pagingRequest. loadPage and refresh fetch
 * any page directly, and search loads one customer's details into detailState. Each Rx
 * subscription is added to getDisposables(). lastPage follows the total page count of each
 * successful list response.
 */
package app.ui.initials;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.address.Customer;
import app.address.CustomerDetail;
import app.address.CustomerDetailMapperKt;
import app.customers.CustomerSortAndFilter;
import logging.Logger;
import app.model.ApiResponse;
import resource.Resource;
import app.upload3.RemoteApi;

import customerapi.CustomerApi;

import io.reactivex.disposables.Disposable;

import model.filter.QuickFilter;

import ui.base.DisposableViewModel;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zuper.libraries.data.remote.NoConnectivityException;

public class SearchViewModel extends DisposableViewModel {

    private MutableLiveData<Resource<List<Customer>>> listState = new MutableLiveData<>();
    private MutableLiveData<Resource<Customer>> detailState = new MutableLiveData<>();
    private MutableLiveData<Resource<List<QuickFilter>>> reviewsState = new MutableLiveData<>();

    /**
     * Shared by the search stream, refresh and getPaging, so changes made through getPaging apply
     * to the next fetch.
     */
    private CustomerSortAndFilter pagingRequest = new CustomerSortAndFilter();
    private CustomerApi repository;
    private RemoteApi service;

    /**
     * Stays 0 until the first successful list response arrives from either the search stream or
     * loadPage.
     */
    public int lastPage = 0;


    private io.reactivex.subjects.PublishSubject<String> searchSubject = io.reactivex.subjects.PublishSubject.create();

    SearchViewModel(CustomerApi repository, RemoteApi service) {
        this.repository = repository;
        this.service = service;
        bindSearch();
    }

    private void bindSearch() {
        // A query must rest 500 ms, be non-empty and differ from the previous query before a fetch
        // starts. switchMap then drops the result of any older fetch still in flight. Example:
        // typing a, ab, abc within 500 ms fetches once, for abc.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS).filter(query -> isNotBlank(query)).distinctUntilChanged()
                .switchMap(query -> fetchPage(query))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResponse<List<Customer>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                getDisposables().add(d);
            }

            @Override
            public void onNext(ApiResponse<List<Customer>> value) {
                // Search results are always tagged as page 1. A failed response, or one with null
                // data, becomes an error without a message.
                if (value.isSuccess() && value.getData() != null) {
                    if (value.getData().size() > 0) {
                        listState.setValue(Resource.success(value.getData(), 1));
                    } else {
                        listState.setValue(Resource.empty(value.getData(), 1));
                    }
                    lastPage = value.getTotalPages();
                } else {
                    listState.setValue(Resource.error(null, null, 1));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached only when an error escapes the chain, since fetchPage swallows request
                // errors. It ends this subscription, and retry() builds a new one.
                if (!(e instanceof InterruptedIOException)) {
                    if (e instanceof NoConnectivityException)
                        listState.setValue(Resource.noConnectivity(1));
                    else {
                        Logger.logError(e);
                        listState.setValue(Resource.error(e.getMessage(), null, 1));
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A successful response is mapped through toSummary; any other becomes an error Resource with
     * no message.
     */
    private static Resource<Customer> toResource(ApiResponse<CustomerDetail> response) throws Exception {
        if (response.isSuccess())
            return Resource.success(CustomerDetailMapperKt.toSummary(response.getData()));
        else
            return Resource.error(null, null);
    }


    /**
     * TextUtils.isEmpty is true only for null and "", so a query of spaces such as " " still
     * passes and triggers a fetch.
     */
    private static boolean isNotBlank(String query) throws Exception {
        return !TextUtils.isEmpty(query);
    }

    private Observable<ApiResponse<List<Customer>>> fetchPage(String query) throws Exception {
        // Uses postValue rather than setValue because debounce emits on the computation scheduler,
        // so this runs off the main thread.
        listState.postValue(Resource.loading(null, 1));
        // Request errors are reported to listState here and then replaced by an empty Observable,
        // which keeps the outer search stream running. InterruptedIOException is skipped and
        // leaves the state unchanged.
        return repository.searchCustomers(1, 20, pagingRequest).toObservable().doOnError(e -> {
            if (!(e instanceof InterruptedIOException)) {
                if (e instanceof NoConnectivityException)
                    listState.postValue(Resource.noConnectivity(1));
                else {
                    Logger.logError(e);
                    listState.postValue(Resource.error(e.getMessage(), null, 1));
                }
            }
        }).onErrorResumeNext(Observable.empty());
    }

    public void search(String id) {
        // onSubscribe runs on the calling thread and uses setValue, so search must be called on
        // the main thread.
        repository.getCustomerDetails(id).map(it -> toResource(it)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Resource<Customer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        detailState.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(Resource<Customer> value) {
                        detailState.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logException(e);
                        if (e instanceof NoConnectivityException) {
                            detailState.setValue(Resource.noConnectivity());
                        } else {
                            detailState.setValue(Resource.error(null, null));
                        }

                    }
                });
    }

    public LiveData<Resource<Customer>> getDetail() {
        return detailState;
    }

    public void loadPage(int page, CustomerSortAndFilter pagingRequest) {

        // The request runs on the io scheduler and results are set on the main thread. The loading
        // state is posted because onSubscribe runs on the caller's thread.
        repository.searchCustomers(page, 20, pagingRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<Customer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        listState.postValue(Resource.loading(null, page));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Customer>> listApiResponse) {
                        // Unlike the search stream, a failed or null-data response shows as empty
                        // for the requested page. A success also records the total record count.
                        if (listApiResponse.isSuccess() && listApiResponse.getData() != null) {
                            if (listApiResponse.getData().size() > 0) {
                                Resource resource = Resource.success(listApiResponse.getData(), page);
                                resource.setTotalRecords(listApiResponse.getTotalRecords());
                                listState.setValue(resource);
                            } else {
                                listState.setValue(Resource.empty(listApiResponse.getData(), page));
                            }
                            lastPage = listApiResponse.getTotalPages();
                        } else {
                            listState.setValue(Resource.empty(null, page));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoConnectivityException)
                            listState.setValue(Resource.noConnectivity(page));
                        else
                            listState.setValue(Resource.error(e.getMessage(), null, page));
                    }
                });

    }

    public MutableLiveData<Resource<List<Customer>>> getList() {
        return listState;
    }

    public LiveData<Resource<List<QuickFilter>>> getReviews() {
        return reviewsState;
    }

    public CustomerSortAndFilter getPaging() {
        return pagingRequest;
    }

    /**
     * Reloads the given page with the shared pagingRequest, including any changes made through
     * getPaging.
     */
    public void refresh(int page) {
        loadPage(page,pagingRequest);
    }

    public void retry() {
        // With a fresh subject, new queries reach only the new chain; the old subscription stays
        // registered in getDisposables().
        searchSubject = io.reactivex.subjects.PublishSubject.create();
        bindSearch();
    }


    // Pushes the current search query into the debounced search stream.
    public void dispose(){
        // distinctUntilChanged drops a query equal to the last one searched. So if only the
        // filters changed and the query is still "ab", this fetches nothing.
        searchSubject.onNext(pagingRequest.getSearchQuery());
    }
}
