/*
 * Loads a customer's saved addresses and saves a job's address. Both run through RxJava on the io
 * scheduler, with results delivered on the main thread. searchItems fills searchResultsLiveData
 * and updateAddress fills updateStatusLiveData. The two flows share no state other than the
 * disposables container, to which each subscription is added. Every request publishes loading
 * first, then success, empty or error, or noConnection when the failure is a
 * NoConnectivityException.
 */
package app.job2;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.address.Address2;

import app.address.CustomerDetail;

import app.job3.JobService;

import app.model.ApiResponse;

import customerapi.CustomerApi;

import io.reactivex.disposables.Disposable;

import resource.Resource;

import logging.Logger;

import java.util.List;

import jobaddress.JobAddressWrapper;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class AddressViewModel extends DisposableViewModel {

    private JobService service;
    private CustomerApi repository;

    private MutableLiveData<Resource<List<Address2>>> searchResultsLiveData;
    private MutableLiveData<Resource<String>> updateStatusLiveData;

    public AddressViewModel(JobService service, CustomerApi repository) {
        this.service = service;
        this.repository = repository;

        updateStatusLiveData = new MutableLiveData<>();
        searchResultsLiveData = new MutableLiveData<>();
    }


    /**
     * Call this on the main thread: onSubscribe runs synchronously on the caller's thread, and
     * setValue requires the main thread.
     */
    public void searchItems(String customerUid) {
        repository.getCustomerDetails(customerUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<CustomerDetail>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        searchResultsLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<CustomerDetail> response) {
                        // Success is published only for a non-empty address list. A null response,
                        // null data, a null list or a list of size 0 all become
                        // Resource.empty(null). For example, a customer with no addresses gets the
                        // empty state, not an error.
                        if (response!=null && response.getData()!=null
                            && response.getData().getAllAddresses()!=null
                            && response.getData().getAllAddresses().size()>0){
                            searchResultsLiveData.setValue(Resource.success(response.getData().getAllAddresses()));
                        }else {
                            searchResultsLiveData.setValue(Resource.empty(null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoConnectivityException) {
                            searchResultsLiveData.setValue(Resource.noConnection());

                        } else {
                            searchResultsLiveData.setValue(Resource.error(null, null));
                        }
                    }

                });

    }


    /**
     * Returned as LiveData so that observers see a read-only type; the mutable instance stays
     * private.
     */
    public LiveData<Resource<List<Address2>>> getSearchResults() {
        return searchResultsLiveData;
    }

    public LiveData<Resource<String>> getUpdateStatus() {
        return updateStatusLiveData;
    }


    /**
     * Publishes only a status with no payload; a success carries null data.
     */
    public void updateAddress(JobAddressWrapper request) {
        service.setJobAddress(request).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        Logger.d("updateAddress onSubscribe");
                        updateStatusLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Success depends on getType() equalling "success", case-sensitive. Any
                        // other value, for example "error" or "Success", publishes error(null,
                        // null).
                        if (response != null && response.getType().equals("success")) {
                            Logger.d("updateAddress onSuccess");
                            updateStatusLiveData.setValue(Resource.success(null));
                        } else {
                            updateStatusLiveData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is logged before it is classified, including no-connection
                        // failures.
                        Logger.d("updateAddress onError " + e);
                        if (e instanceof NoConnectivityException) {
                            updateStatusLiveData.setValue(Resource.noConnection());

                        } else {
                            updateStatusLiveData.setValue(Resource.error(null, null));
                        }
                    }
                });
    }
}
