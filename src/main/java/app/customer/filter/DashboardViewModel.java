/*
 * Loads customers and categories together and publishes one Resource for the screen through
 * resultLiveData. loadCategories runs both CustomerApi requests on the io scheduler and pairs
 * their results with zip. combineResponses then turns the pair into either a success holding both
 * lists or an error. The observer posts loading on subscription, then the combined result, or
 * noConnection or a generic error if anything fails. The Disposable from the latest subscription
 * is kept so that onCleared can cancel it.
 */
package app.customer.filter;

import io.reactivex.Observable;

import androidx.lifecycle.MutableLiveData;

import app.address.CustomerFilterDataWrapper;

import app.model.ApiResponse;

import customerapi.CustomerApi;

import io.reactivex.disposables.Disposable;

import resource.Resource;

import java.util.List;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class DashboardViewModel extends DisposableViewModel {

    private CustomerApi repository;

    private MutableLiveData<Resource<CustomerFilterDataWrapper>> resultLiveData;

    private Disposable loadDisposable;

    public DashboardViewModel(CustomerApi repository) {
        this.repository = repository;
        resultLiveData = new MutableLiveData<>();
    }

    // Succeeds only when both responses succeeded
    private static Resource<CustomerFilterDataWrapper> combineResponses(ApiResponse responseOne, ApiResponse responseTwo) throws Exception {

        // Each getData() is cast to a raw List. A payload that is not a List throws
        // ClassCastException, which zip routes to onError as a generic error.
        if (responseOne.isSuccess() && responseTwo.isSuccess()) return Resource.success(new CustomerFilterDataWrapper((List) responseOne.getData(), (List) responseTwo.getData()));
        else {
            return Resource.error(null,null);
        }
    }


    /**
     * Must be called on the main thread, because onSubscribe runs synchronously on the caller's
     * thread and MutableLiveData.setValue requires the main thread.
     */
    public void loadCategories() {
        Observable<? extends ApiResponse> obs1 =
                repository.getCustomers()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .toObservable();

        Observable<? extends ApiResponse> obs2 =
                repository.getCategories()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .toObservable();


        // zip emits only once both sources have produced an item. If either source errors, the zip
        // errors too, so a result holding just one of the two lists is never published.
        Observable
                .zip(obs1, obs2,
                        (response1, response2) -> combineResponses(response1, response2)
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Resource<CustomerFilterDataWrapper>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept for onCleared; a second loadCategories call replaces this reference
                        // with the new subscription.
                        loadDisposable = d;
                        resultLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onNext(Resource<CustomerFilterDataWrapper> responses) {
                        resultLiveData.setValue(responses);
                    }

                    @Override
                    public void onError(Throwable e) {
                            // NoConnectivityException maps to Resource.noConnection(). Any other
                            // throwable, including one thrown by combineResponses, becomes
                            // error(null, null).
                            if (e instanceof NoConnectivityException) {
                                resultLiveData.setValue(Resource.noConnection());

                            } else {
                                resultLiveData.setValue(Resource.error(null, null));
                            }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void onCleared() {
        // The field is null if loadCategories was never called.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onCleared();
    }

    public MutableLiveData<Resource<CustomerFilterDataWrapper>> getResultLiveData() {
        return resultLiveData;
    }

}
