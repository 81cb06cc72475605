/*
 * Loads one user's tracked locations for one date from RemoteApi and publishes the result on
 * LiveData as loading, then success with the history, an error with the message, or a network
 * error. It must be called on the main thread, because it sets the value before subscribing.
 */
package mapsviewmodel;

import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import app.model2.LocationHistory;
import app.upload3.RemoteApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import resource.Resource;
import ui.base.DisposableViewModel;
import zuper.libraries.data.remote.NoConnectivityException;

/**
 * The tracked locations of one user on one day.
 */
public class LocationHistoryViewModel extends DisposableViewModel {

    private final RemoteApi remoteApi;
    private final MutableLiveData<Resource<LocationHistory>> locationHistory = new MutableLiveData<>();

    @Inject
    public LocationHistoryViewModel(RemoteApi remoteApi) {
        this.remoteApi = remoteApi;
    }

    public MutableLiveData<Resource<LocationHistory>> getLocationHistory() {
        return locationHistory;
    }

    /** date: yyyy-MM-dd */
    public void loadLocationHistory(String date, String userUid) {
        // Loading is set first, which replaces any history shown earlier.
        locationHistory.setValue(Resource.loading(null));
        // The request runs on the io scheduler and results arrive on the main thread. A lost
        // connection is reported as networkError, separately from a server message.
        getDisposables().add(remoteApi.getFilterDetail(date, userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> locationHistory.setValue(response.isSuccess()
                                ? Resource.success(response.getData()) : Resource.error(response.getMessage(), null)),
                        e -> locationHistory.setValue(e instanceof NoConnectivityException
                                ? Resource.networkError() : Resource.error(e.getMessage(), null))));
    }
}
