/*
 * Fetches an employee's documents from ApiService and publishes each step as a Resource on the one
 * LiveData that getDocuments exposes. A loadDocuments call sets LOADING as soon as it subscribes,
 * then SUCCESS, EMPTY or an error state when the response arrives. The request runs on the io
 * scheduler, and results are set on the main thread.
 */
package app.viewmodel2;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import app.model.ApiResponse;
import app.prefs.PreferencesHelper;
import app.upload.UploadQueue;
import app.user.UserResource;

import resource.Resource;

import ui.base.DisposableViewModel;

import java.util.List;

import zuper.libraries.data.remote.NoConnectivityException;

/**
 * The documents (resources) of one employee, for the documents tab of the employee's detail.
 */
public class EmployeeUseCase extends DisposableViewModel {

    private final ApiService repository;
    private final PreferencesHelper preferencesHelper;
    private final UploadQueue uploadQueue;
    private final MutableLiveData<Resource<List<UserResource>>> documentsLiveData = new MutableLiveData<>();
    private String employeeUid;

    public EmployeeUseCase(ApiService repository, PreferencesHelper preferencesHelper, UploadQueue uploadQueue) {
        this.repository = repository;
        this.preferencesHelper = preferencesHelper;
        this.uploadQueue = uploadQueue;
    }

    public LiveData<Resource<List<UserResource>>> getDocuments() {
        return documentsLiveData;
    }

    public void setEmployeeUid(String employeeUid) {
        this.employeeUid = employeeUid;
    }

    /**
     * Each call starts a new request, and any earlier request still running is not cancelled, so
     * its result can still arrive afterwards.
     */
    public void loadDocuments(String userUid) {
        repository.getEmployeeDocuments(userUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<UserResource>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription joins the view model's disposables before the loading
                        // state is published.
                        getDisposables().add(d);
                        documentsLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<UserResource>> response) {
                        // For example, a successful response with two documents gives SUCCESS, and
                        // one with null data or an empty list gives EMPTY. An unsuccessful
                        // response gives ERROR with its message, whatever data it carries.
                        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
                            documentsLiveData.setValue(Resource.success(response.getData()));
                        } else if (response.isSuccess()) {
                            documentsLiveData.setValue(Resource.empty(null));
                        } else {
                            documentsLiveData.setValue(Resource.error(response.getMessage(), null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown NoConnectivityException becomes the no-connection state; any
                        // other error becomes ERROR with the exception's message.
                        if (e instanceof NoConnectivityException) {
                            documentsLiveData.setValue(Resource.noConnection());
                        } else {
                            documentsLiveData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }
}
