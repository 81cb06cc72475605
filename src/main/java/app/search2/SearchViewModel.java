/*
 * Runs a location search through HistoryRepository and exposes its progress as LiveData holding
 * Resource values. search runs the repository's Single off the main thread and delivers its
 * outcome on the main thread. The state moves to loading, then to one of success, empty, error or
 * noConnection. getResults returns the same holder as read-only LiveData.
 */
package app.search2;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import history.HistoryRepository;

import logging.Logger;

import app.model.ApiResponse;

import resource.Resource;

import app.timesheet.model.TimeSheetByLocation;

import java.util.List;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class SearchViewModel extends DisposableViewModel {
    private HistoryRepository repository;
    /**
     * One holder is shared by every search call, so observers see whichever value was set last.
     */
    private MutableLiveData<Resource<List<TimeSheetByLocation>>> results;

    public SearchViewModel(HistoryRepository repository2) {
        this.repository = repository2;
        this.results = new MutableLiveData<>();
    }

    public void search(String query) {
        // onSubscribe runs on the thread that calls search, before subscribeOn switches threads,
        // so search must be called on the main thread for the setValue there to be allowed.
        this.repository.searchByLocation(query).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<List<TimeSheetByLocation>>>() {
            // Called on subscription: publish the loading state.
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Keeps the subscription in the collection from DisposableViewModel rather than
                // dropping it.
                SearchViewModel.this.getDisposables().add(d);
                SearchViewModel.this.results.setValue(Resource.loading(null));
            }

            @Override
            public void onSuccess(ApiResponse<List<TimeSheetByLocation>> result) {
                if (result.isSuccess()) {
                    // A list of three items becomes success with that list. A null or zero-size
                    // list becomes empty, since size can never fall below zero.
                    if (result.getData() == null || result.getData().size() <= 0) {
                        SearchViewModel.this.results.setValue(Resource.empty(null));
                    } else {
                        SearchViewModel.this.results.setValue(Resource.success(result.getData()));
                    }
                } else {
                    SearchViewModel.this.results.setValue(Resource.error(null, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                StringBuilder sb = new StringBuilder();
                sb.append("errr ");
                sb.append(e);
                Logger.d(sb.toString());
                // Only a NoConnectivityException maps to noConnection. Any other throwable ends in
                // the same error value as an unsuccessful response.
                if (e instanceof NoConnectivityException) {
                    SearchViewModel.this.results.setValue(Resource.noConnection());
                } else {
                    SearchViewModel.this.results.setValue(Resource.error(null, null));
                }
            }
        });
    }

    public LiveData<Resource<List<TimeSheetByLocation>>> getResults() {
        return this.results;
    }
}
