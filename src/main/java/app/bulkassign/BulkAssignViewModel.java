package app.bulkassign;

import al.t_2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.g0_2;

import app.job3.JobService;

import app.model.ApiResponse;

import app.model.team.JobAssignment;

import team.TeamRepository;

import dl.a_2;

import dl.b_2;

import contracts.ContractsResponse;

import resource.Resource;

import logging.Logger;

import model.course.Team;

import ui.base.DisposableViewModel;

import java.util.List;

import zuper.libraries.data.remote.NoConnectivityException;

/**
 * Publishes contract loading and bulk assignment results as Resource LiveData. Every subscription
 * is added to one disposables container.
 */
public class BulkAssignViewModel extends DisposableViewModel {

    private TeamRepository contractsRepository;
    private JobService assignRepository;

    public BulkAssignViewModel(TeamRepository contractsRepository, JobService assignRepository) {
        this.contractsRepository = contractsRepository;
        this.assignRepository = assignRepository;
    }

    private g0_2<Resource<List<Team>>> contractsState = new g0_2<>();

    private g0_2<Resource<ApiResponse>> assignState = new g0_2<>();

    private a_2 disposables = new a_2();

    public void assignContracts(JobAssignment assignment) {

        // The callbacks use setValue, which LiveData allows only on the main thread, so the
        // scheduler passed to k must deliver there.
        assignRepository.bulkAssignJobs(assignment)
                .p(wl.a_2.b())
                .k(cl.a_2.c())
                .a(new t_2<ApiResponse>() {
                    @Override
                    public void a(@NonNull b_2 d) {
                        Logger.d("bulkassign onSubscribe");
                        disposables.a(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ApiResponse assignResponse) {
                        Logger.d("bulkassign onSuccess");
                        // The response body is not passed on, so observers get success with null
                        // data.
                        if(assignResponse!=null)
                        assignState.setValue(Resource.success(null));

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.d("bulkassign onError "+e);
                        // Connectivity failures get their own state, and all other errors carry
                        // only the exception message.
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

        contractsRepository.getContracts().p(wl.a_2.b())
                .k(cl.a_2.c())
                .a(new t_2<ContractsResponse>() {
                    @Override
                    public void a(@NonNull b_2 d) {
                        disposables.a(d);
                                // Loading is published on subscribe, before any result arrives.
                                contractsState.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(@NonNull ContractsResponse contracts) {

                        // Three outcomes: a null list is an error with no message, an empty list
                        // is Resource.empty, and a non-empty list is success.
                        if(contracts.getContracts()!=null) {

                            if(contracts.getContracts().size()>0) {
                                contractsState.setValue(Resource.success(contracts.getContracts()));
                            }else {
                            contractsState.setValue(Resource.empty(null));
                             }
                        }else {
                            contractsState.setValue(Resource.error(null,null));
                         }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // Same split as assignContracts: no connectivity versus an error with the
                        // exception message.
                        if (e instanceof NoConnectivityException) {
                                contractsState.setValue(Resource.noConnectivity());
                        } else {
                            contractsState.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });

    }

}
