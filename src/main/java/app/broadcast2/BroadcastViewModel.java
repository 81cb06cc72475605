/*
 * Sends a broadcast through BroadcastRepository and reports the outcome in one LiveData of
 * Resource values. The states are loading when the request is subscribed, success for a successful
 * ApiResponse, noConnection for a connectivity failure, and an error otherwise. load sends the
 * request as given; loadFiltered first fetches data through RemoteApi, copies its attachment path
 * into the request and then sends it. Both subscriptions are added to the view model's disposables
 * and deliver results on the Android main thread.
 */
package app.broadcast2;

import io.reactivex.SingleObserver;
import androidx.lifecycle.MutableLiveData;
import app.broadcast.BroadcastRepository;
import app.model.ApiResponse;
import broadcast.request.BroadcastRequest;
import resource.Resource;
import app.tracking.FileUploadResponse;
import app.upload3.RemoteApi;
import io.reactivex.disposables.Disposable;
import ui.base.DisposableViewModel;
import zuper.libraries.data.remote.NoConnectivityException;

public class BroadcastViewModel extends DisposableViewModel {


    private BroadcastRepository repository;

    public BroadcastViewModel(BroadcastRepository repository, RemoteApi settings) {
        this.repository = repository;
        this.settings = settings;
        resultLiveData = new MutableLiveData<>();
    }

    private MutableLiveData<Resource<ApiResponse>> resultLiveData;

    private RemoteApi settings;

    /**
     * onSubscribe runs on the thread that calls load, not on the main-thread scheduler. So load
     * must be called on the main thread for the loading LiveData.setValue to be allowed.
     */
    public void load(BroadcastRequest request, Boolean onlyPushNotification) {
        repository.createBroadcast(request, onlyPushNotification)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        resultLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        // A null response, or one whose isSuccess is false, is reported as
                        // Resource.error(null, null), the same as a thrown failure.
                        if (response != null && response.isSuccess()) {
                            resultLiveData.setValue(Resource.success(response));
                        } else {
                            resultLiveData.setValue(Resource.error(null, null));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoConnectivityException
                        ) {
                            resultLiveData.setValue(Resource.noConnection());
                        } else {
                            resultLiveData.setValue(Resource.error(null, null));

                        }
                    }
                });
    }


    /**
     * The passed request is changed in place: its broadcast gets the attachment path before it is
     * sent, and the change stays on the caller's object. getAccount is called with the fixed
     * "OTHERS" argument, and subscribeOn places both network steps on the io scheduler.
     */
    public void loadFiltered(BroadcastRequest request, String boardId, Boolean onlyPushNotification) {
        settings.getAccount(boardId, "OTHERS")
                .flatMap(response -> {
                    FileUploadResponse data = response.getData();

                    // Set the file path in the request
                    request.getBroadcast().setAttachmentPath(data.getAttachmentPath());

                    return repository.createBroadcast(request, onlyPushNotification);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                        resultLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (response != null && response.isSuccess()) {
                            resultLiveData.setValue(Resource.success(response));
                        } else {
                            resultLiveData.setValue(Resource.error(null, null));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures from either step arrive here, including anything thrown inside
                        // the flatMap lambda. They are logged before being turned into a state.
                        timber.log.Timber.e(e);
                        if (e instanceof NoConnectivityException
                        ) {
                            resultLiveData.setValue(Resource.noConnection());
                        } else {
                            resultLiveData.setValue(Resource.error(null, null));

                        }
                    }
                });


    }


    /**
     * Returns the mutable LiveData itself, so anyone holding it can also set values.
     */
    public MutableLiveData<Resource<ApiResponse>> getResultLiveData() {
        return resultLiveData;
    }
}
