/*
 * Fetches one employee's record and, separately, that user's skill sets through the ApiService,
 * and publishes each request's progress as Resource states on its own LiveData. Each load
 * subscribes to a Single on the io scheduler and handles the result on the Android main thread,
 * which is why every state is written with setValue. Each subscription is handed to the inherited
 * disposables container as soon as it starts. The two loads share only the repository and may be
 * called in any order or repeatedly.
 */
package app.viewmodel2;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import app.model.ApiResponse;
import app.user.User;
import app.user.UserSkillSet;

import resource.Resource;

import logging.Logger;

import ui.base.DisposableViewModel;

import java.util.List;

import zuper.libraries.data.remote.NoConnectivityException;

public class EmployeeDetailViewModel extends DisposableViewModel {

    ApiService repository;
    /**
     * Written only by loadEmployeeDetail; observers read it through getEmployeeLiveData.
     */
    MutableLiveData<Resource<User>> employeeLiveData;
    /**
     * Holds skill-set results despite its name; written only by loadEmployees.
     */
    MutableLiveData<Resource<List<UserSkillSet>>> employeesLiveData;

    public EmployeeDetailViewModel(ApiService repository) {
        this.repository = repository;
        employeeLiveData = new MutableLiveData<>();
        employeesLiveData = new MutableLiveData<>();
    }

    public void loadEmployeeDetail(String userUid) {
        // Observers see loading first, then exactly one of success, empty, no connection or error.
        repository.getEmployeeDetail(userUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<User>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        Logger.debug("getEmployeeDetail onSubscribe");
                        // The Disposable goes to the base view model's container before the
                        // loading state is set, so the subscription is tracked from its first
                        // callback.
                        getDisposables().add(d);
                        employeeLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<User> userApiResponse) {
                        Logger.debug("getEmployeeDetail onSuccess");
                        // A null response or null data is reported as empty rather than as an
                        // error.
                        if (userApiResponse != null && userApiResponse.getData() != null) {
                            employeeLiveData.setValue(Resource.success(userApiResponse.getData()));
                        } else {
                            employeeLiveData.setValue(Resource.empty(null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("getEmployeeDetail onError " + e);
                        // Only a NoConnectivityException maps to the no-connection state; any
                        // other failure becomes an error carrying the exception's message.
                        if (e instanceof NoConnectivityException) {
                            employeeLiveData.setValue(Resource.noConnection());
                        } else {
                            employeeLiveData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }

    /**
     * Same loading-then-result sequence as loadEmployeeDetail, but a response flagged unsuccessful
     * is treated as an error instead of empty.
     */
    public void loadEmployees(String userUid) {
        repository.getUserSkillSets(userUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<UserSkillSet>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                        employeesLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<UserSkillSet>> listApiResponse) {
                        // When isSuccess is false, an error state is published.
                        // On success, data is assumed non-null.
                        if (listApiResponse.isSuccess()) {
                            // A list of 3 skill sets gives success with that list; a list of 0
                            // gives empty with no data.
                            if (listApiResponse.getData().size() > 0)
                                employeesLiveData.setValue(Resource.success(listApiResponse.getData()));
                            else
                                employeesLiveData.setValue(Resource.empty(null));
                        } else {
                            // An unsuccessful response carries neither a message nor data.
                            employeesLiveData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connectivity failures get their own state; other errors keep the
                        // exception message.
                        if (e instanceof NoConnectivityException) {
                            employeesLiveData.setValue(Resource.noConnection());
                        } else
                            employeesLiveData.setValue(Resource.error(e.getMessage(), null));

                    }
                });
    }

    /**
     * Exposed as read-only LiveData so observers cannot post states themselves.
     */
    public LiveData<Resource<User>> getEmployeeLiveData() {
        return employeeLiveData;
    }

    public LiveData<Resource<List<UserSkillSet>>> getEmployeesLiveData() {
        return employeesLiveData;
    }
}
