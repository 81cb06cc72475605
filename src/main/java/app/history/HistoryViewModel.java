/*
 * Loads paged lists of Broadcast items through HistoryRepository into two independent streams,
 * each with its own LiveData and its own total-page count. loadPage and loadSecondPage run the
 * same chain: fetch 20 items for a page and date-range index on the io scheduler, observe on the
 * main thread, then post a loading, success, empty, no-connectivity or error Resource tagged with
 * the page number. Subscriptions go into the disposables of DisposableViewModel. The total-page
 * getters hold a value only after a successful response.
 */
package app.history;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import resource.Resource;

import app.model.ApiResponse;

import history.HistoryRepository;

import broadcast.Broadcast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

import ui.base.DisposableViewModel;

import io.reactivex.schedulers.Schedulers;

import zuper.libraries.data.remote.NoConnectivityException;

public class HistoryViewModel extends DisposableViewModel {

    private HistoryRepository repository;

    private MutableLiveData<Resource<List<Broadcast>>> pagesLiveData;

    /**
     * Both counts are updated by each successful response of their stream and stay 0 until the
     * first one arrives.
     */
    private int totalPages = 0;
    private int secondTotalPages = 0;

    private MutableLiveData<Resource<List<Broadcast>>> secondPagesLiveData;

    public HistoryViewModel(HistoryRepository repository) {

        this.repository = repository;

        pagesLiveData = new MutableLiveData<>();

        secondPagesLiveData = new MutableLiveData<>();

    }

    /**
     * Only page 1 posts a loading state, so later pages post nothing until their result arrives.
     * dateRangeIndex is passed unchanged to the repository, and the page size is fixed at 20.
     */
    public void loadPage(final int page, String dateRangeIndex) {

        // Rx chain: the result is delivered on the main thread
        repository.fetchPage(page,20,dateRangeIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<Broadcast>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // The request is registered with the base class's disposables so it can be
                        // cancelled along with the others.
                        getDisposables().add(d);

                        if (page == 1) {

                            // onSubscribe runs on the thread that called subscribe, and setValue
                            // needs the main thread, so loadPage must be called from the main
                            // thread.
                            pagesLiveData.setValue(Resource.loading(null,page));
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Broadcast>> response) {

                        // A null response, or one where isSuccess is false, posts nothing, so
                        // observers keep the previous state, such as loading.
                        if (response != null) {
                            if (response.isSuccess()) {
                                // totalPages is set before the data check, so an empty page still
                                // updates it.
                                totalPages = response.getTotalPages();
                                // A non-empty list becomes a success Resource, and an empty list
                                // becomes Resource.empty with null data.
                                if (response.getData().size() > 0 ) {
                                    pagesLiveData.setValue(Resource.success(response.getData(),page));
                                } else {
                                    pagesLiveData.setValue(Resource.empty(null,page));
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A NoConnectivityException posts its own state, distinct from other
                        // failures; every other error becomes Resource.error with two null
                        // arguments and the page.
                        if (e instanceof NoConnectivityException) {
                            pagesLiveData.setValue(Resource.noConnectivity(page));
                        } else {
                            pagesLiveData.setValue(Resource.error(null,null,page));
                        }

                    }
                });
    }

    public int getTotalPages() {
        return totalPages;
    }

    public LiveData<Resource<List<Broadcast>>> getPagesLiveData() {
        return pagesLiveData;
    }

    /**
     * Follows the same flow as loadPage but writes only secondPagesLiveData and secondTotalPages,
     * so the two streams never overwrite each other. It must also be called from the main thread,
     * because page 1 calls setValue in onSubscribe.
     */
    public void loadSecondPage(final int page, String dateRangeIndex) {
        // Rx chain: the result is delivered on the main thread
        repository.fetchPage(page,20,dateRangeIndex)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<ApiResponse<List<Broadcast>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                    getDisposables().add(d);

                    if (page == 1) {

                        secondPagesLiveData.setValue(Resource.loading(null,page));
                    }
                }

                @Override
                public void onSuccess(ApiResponse<List<Broadcast>> response) {

                    if (response != null) {
                        if (response.isSuccess()) {
                            // As in loadPage, the count is set even when the returned list is
                            // empty.
                            secondTotalPages = response.getTotalPages();

                            if (response.getData().size() > 0 ) {

                                secondPagesLiveData.setValue(Resource.success(response.getData(),page));
                            } else {

                                secondPagesLiveData.setValue(Resource.empty(null,page));
                            }

                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof NoConnectivityException) {
                        secondPagesLiveData.setValue(Resource.noConnectivity(page));
                    } else {
                        secondPagesLiveData.setValue(Resource.error(null,null,page));
                    }

                }
            });

    }

    public int getSecondTotalPages() {
        return secondTotalPages;
    }

    public LiveData<Resource<List<Broadcast>>> getSecondPagesLiveData() {
        return secondPagesLiveData;
    }
}
