/*
 * Fetches the team list as an RxJava single on the io scheduler and publishes the outcome through
 * teams as Resource states on the main thread. Each loadTeams call starts a separate request whose
 * subscription joins the shared disposables.
 */
package timesheet.enrollment

import io.reactivex.SingleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import model.course.Team
import resource.Resource
import app.contracts.ContractsResponse
import team.TeamRepository
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class TeamListViewModel(
    private val teamRepository: TeamRepository
) : DisposableViewModel() {

    private val teamsLiveData = MutableLiveData<Resource<List<Team>>>()

    val teams: LiveData<Resource<List<Team>>>
        get() = teamsLiveData

    fun loadTeams() {
        teamRepository.getTeams()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ContractsResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        // Runs synchronously on the thread that calls loadTeams, so loadTeams must
                        // be called on the main thread for this value assignment.
                        teamsLiveData.value = Resource.loading(null)
                    }

                    override fun onSuccess(teamsResponse: ContractsResponse) {
                        // A non-empty list is success, an empty list is empty, and a null list is
                        // treated as an error.
                        if (teamsResponse.teams?.isNotEmpty() == true) {
                            teamsLiveData.value = Resource.success(teamsResponse.teams!!)
                        } else if (teamsResponse.teams?.isEmpty() == true) {
                            teamsLiveData.value = Resource.empty(null)
                        } else {
                            teamsLiveData.value = Resource.error(null, null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (e is NoConnectivityException) {
                            teamsLiveData.value = Resource.noConnectivity()
                        } else {
                            // Any other failure is reported without its message.
                            teamsLiveData.value = Resource.error(null, null)
                        }
                    }
                })
    }
}
