/*
 * Fetches the per-team timesheet totals for a date, subscribing on the IO scheduler and delivering
 * results on the main thread. The result is exposed as LiveData. Each fetch passes through loading
 * and ends in empty, success, no-internet or error.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.model.ApiResponse;
import app.timesheet.model.TimeSheetByTeam;
import history.HistoryRepository;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import resource.Resource;
import ui.base.DisposableViewModel;
import zuper.libraries.data.remote.NoConnectivityException;

/**
 * The check-in and check-out totals of each team for one day (yyyy-MM-dd).
 */
public class TimesheetByTeamViewModel extends DisposableViewModel {
    private final HistoryRepository repository;
    /**
     * Holds the state of the fetch that reported last. If fetches overlap, whichever finishes last
     * wins.
     */
    private final MutableLiveData<Resource<List<TimeSheetByTeam>>> timesheetResult = new MutableLiveData<>();

    public TimesheetByTeamViewModel(HistoryRepository repository) {
        this.repository = repository;
    }

    public void fetchTimesheet(String date) {
        repository.searchByTeam(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<TimeSheetByTeam>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the inherited disposables.
                        getDisposables().add(d);
                        // Published at subscription time, before any result arrives.
                        timesheetResult.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<TimeSheetByTeam>> result) {
                        // A null list and an empty list both show the empty state. Checking for
                        // null first keeps isEmpty from being called on null.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            timesheetResult.setValue(Resource.empty(null));
                        } else {
                            timesheetResult.setValue(Resource.success(result.getData()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only NoConnectivityException is reported as no internet. Every other
                        // failure becomes an error with no message and no data.
                        timesheetResult.setValue(e instanceof NoConnectivityException
                                ? Resource.noInternet() : Resource.error(null, null));
                    }
                });
    }

    /**
     * A read-only view for observers; the mutable holder stays private.
     */
    public LiveData<Resource<List<TimeSheetByTeam>>> getTimesheetResult() {
        return timesheetResult;
    }
}
