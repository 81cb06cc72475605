/*
 * Runs two independent network calls for a bulk assignment screen, a team list load and a bulk job
 * assignment, and publishes each call's outcome as a Resource on its own LiveData. Each call
 * subscribes on the RxJava io scheduler and delivers results on the Android main thread, where
 * MutableLiveData.setValue is allowed. Every subscription is added to one CompositeDisposable,
 * which onCleared empties so pending calls stop delivering once the ViewModel is discarded.
 * Observers read state only through the getters, which return the read-only LiveData type.
 */
package app.bulkassign;

import io.reactivex.SingleObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.job3.JobService;

import app.model.ApiResponse;

import app.model.team.JobAssignment;

import team.TeamRepository;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import app.contracts.ContractsResponse;

import resource.Resource;

import logging.Logger;

import model.course.Team;

import ui.base.DisposableViewModel;

import java.util.List;

import zuper.libraries.data.remote.NoConnectivityException;

public class BulkAssignViewModel extends DisposableViewModel {

    private TeamRepository contractsRepository;
    private JobService assignRepository;

    public BulkAssignViewModel(TeamRepository contractsRepository, JobService assignRepository) {
        this.contractsRepository = contractsRepository;
        this.assignRepository = assignRepository;
    }

    /**
     * Holds the latest team-list outcome: loading, success with a non-empty list, empty, error or
     * no connectivity.
     */
    private MutableLiveData<Resource<List<Team>>> contractsState = new MutableLiveData<>();

    /**
     * Holds the latest assignment outcome; success carries null data, so observers learn only that
     * the call finished.
     */
    private MutableLiveData<Resource<ApiResponse>> assignState = new MutableLiveData<>();

    /**
     * Collects the Disposable of every request this ViewModel starts, so onCleared can cancel them
     * together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // Clearing disposes in-flight requests; without it a late response would still call
        // setValue after the ViewModel is cleared.
        disposables.clear();
        super.onCleared();
    }

    public void assignContracts(JobAssignment assignment) {

        // No loading state is published for this call, so observers see a value only once it
        // succeeds or fails.
        assignRepository.bulkAssignJobs(assignment)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Logger.d("bulkassign onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ApiResponse assignResponse) {
                        Logger.d("bulkassign onSuccess");
                        // A null response produces no update, leaving assignState at its previous
                        // value.
                        if(assignResponse!=null)
                        assignState.setValue(Resource.success(null));

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.d("bulkassign onError "+e);
                        // NoConnectivityException maps to its own state so the screen can tell
                        // being offline apart from other failures; any other error passes on its
                        // message.
                        if(e instanceof NoConnectivityException){
                            assignState.setValue(Resource.noConnectivity());
                        }else {
                            assignState.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });

    }

    public LiveData<Resource<ApiResponse>> getAssignState() {
        return assignState;
    }

    public LiveData<Resource<List<Team>>> getContractsState() {
        return contractsState;
    }


    public void loadContracts() {

        // onSubscribe runs on the thread that calls subscribe and calls setValue there, so this
        // method must be called on the main thread.
        contractsRepository.getContracts().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ContractsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                                contractsState.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(@NonNull ContractsResponse contracts) {

                        // A null team list becomes an error with no message, an empty list becomes
                        // empty, and otherwise, for example with three teams, success carries that
                        // same three-element list.
                        if(contracts.getTeams()!=null) {

                            if(contracts.getTeams().size()>0) {
                                contractsState.setValue(Resource.success(contracts.getTeams()));
                            }else {
                            contractsState.setValue(Resource.empty(null));
                             }
                        }else {
                            contractsState.setValue(Resource.error(null,null));
                         }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        if (e instanceof NoConnectivityException) {
                                contractsState.setValue(Resource.noConnectivity());
                        } else {
                            contractsState.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });

    }

}
