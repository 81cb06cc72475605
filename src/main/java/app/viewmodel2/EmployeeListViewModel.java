/*
 * Loads employee summaries for one skill id and publishes the request's lifecycle as Resource
 * states on a single LiveData. The request runs on the io scheduler and is handled on the main
 * thread, so observers see loading, then one of success, empty, no connection or error. The
 * subscription is handed to the inherited disposables container when it starts.
 */
package app.viewmodel2;

import io.reactivex.SingleObserver;

import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import app.helpers.AppUtils;
import app.model.ApiResponse;
import app.user.SummaryModel;

import resource.Resource;

import ui.base.DisposableViewModel;

import java.util.List;

public class EmployeeListViewModel extends DisposableViewModel {

    private ApiService repository;
    private MutableLiveData<Resource<List<SummaryModel>>> employeesLiveData;

    public EmployeeListViewModel(ApiService repository) {
        this.repository = repository;
        employeesLiveData = new MutableLiveData<>();
    }

    /**
     * Returns the mutable type, so callers can also write states to it.
     */
    public MutableLiveData<Resource<List<SummaryModel>>> getEmployeesLiveData() {
        return employeesLiveData;
    }

    public void loadEmployees(String skillId) {
        repository.getEmployeesBySkill(skillId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<SummaryModel>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                        employeesLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<SummaryModel>> listApiResponse) {
                        if (listApiResponse.isSuccess()) {
                            // Zero summaries give empty, any other count gives success; getData()
                            // is not null-checked here.
                            if (listApiResponse.getData().size() > 0)
                                employeesLiveData.setValue(Resource.success(listApiResponse.getData()));
                            else
                                employeesLiveData.setValue(Resource.empty(null));
                        } else {
                            // A response flagged unsuccessful carries neither a message nor data.
                            employeesLiveData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connectivity is judged by AppUtils rather than an instanceof check;
                        // every other failure is published without its message.
                        if (AppUtils.isNoConnectivity(e)) {
                            employeesLiveData.setValue(Resource.noConnection());
                        } else
                            employeesLiveData.setValue(Resource.error(null, null));

                    }
                });
    }
}
