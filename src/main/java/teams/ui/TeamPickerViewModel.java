/*
 * Loads the team list for a picker screen and publishes its state through LiveData wrapped in
 * Resource. loadTeams asks the repository for a response on the IO scheduler and handles the
 * result on the main thread. teamsLiveData moves from loading to success, empty, error or network
 * error. detailsLiveData is set only together with a non-empty success.
 */
package teams.ui;

import io.reactivex.SingleObserver;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import team.TeamRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.contracts.ContractsResponse;
import model.TeamDetails;

import resource.Resource;

import model.course.Team;

import ui.base.DisposableViewModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

import zuper.libraries.data.remote.NoConnectivityException;

public class TeamPickerViewModel extends DisposableViewModel {

    public ObservableField<String> nameField;
    public ObservableField<String> codeField;

    private TeamRepository repository;

    private MutableLiveData<Resource<List<Team>>> teamsLiveData;
    private MutableLiveData<Resource<TeamDetails>> detailsLiveData;

    public TeamPickerViewModel(TeamRepository repository) {
        this.teamsLiveData = new MutableLiveData<>();
        this.detailsLiveData = new MutableLiveData<>();
        this.nameField = new ObservableField<>();
        this.codeField = new ObservableField<>();
        this.repository = repository;
    }

    public MutableLiveData<Resource<List<Team>>> getTeams() {
        return teamsLiveData;
    }

    public MutableLiveData<Resource<TeamDetails>> getDetails() {
        return detailsLiveData;
    }

    public void loadTeams() {
        repository.getTeams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ContractsResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the inherited disposables collection instead of
                        // leaving it untracked.
                        getDisposables().add(d);
                        // Loading is published before any result so observers can show progress;
                        // setValue is synchronous, so loadTeams must be called from the main
                        // thread.
                        teamsLiveData.setValue(Resource.loading(null));
                    }

                    @Override
                    public void onSuccess(ContractsResponse contractsResponse) {
                        if (contractsResponse.isSuccess()) {
                            // A successful response with zero teams is reported as empty rather
                            // than success, and the details stay unchanged.
                            if (contractsResponse.getTeams().size() > 0) {
                                teamsLiveData.setValue(Resource.success(contractsResponse.getTeams()));
                                detailsLiveData.setValue(Resource.success(contractsResponse.getDetails()));
                            } else {
                                teamsLiveData.setValue(Resource.empty(null));
                            }
                        } else {
                            // A response flagged as unsuccessful becomes an error with no message.
                            teamsLiveData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoConnectivityException) {
                            // Lack of connectivity gets its own network-error state; every other
                            // failure carries the exception's message.
                            teamsLiveData.setValue(Resource.networkError());
                        } else {
                            teamsLiveData.setValue(Resource.error(e.getMessage(), null));
                        }
                    }
                });
    }
}
