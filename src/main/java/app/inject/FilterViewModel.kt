/*
 * Loads user locations and teams in parallel and exposes their combined result as a Resource in
 * state, which the filter sheet observes. loadData zips both requests on the io scheduler and
 * merges them in combineResponses. It then sets loading, success, offline error or generic error,
 * with results delivered on the main thread.
 */
package app.inject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiService
import ui.base.DisposableViewModel
import app.contracts.ContractsResponse
import app.user.UserLocation
import app.inject.UserLocationsAndTeamsWrapper as UserLocationsAndTeams
import app.model.ApiResponse
import team.TeamRepository
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class FilterViewModel(
    private val userRepository: ApiService,
    private val teamRepository: TeamRepository
) : DisposableViewModel() {

    /**
     * Stays null until the first loadData; the sheet treats null as not yet loaded.
     */
    private val _state = MutableLiveData<Resource<UserLocationsAndTeams>>()
    val state: LiveData<Resource<UserLocationsAndTeams>> get() = _state


    /**
     * Teams are passed through unchanged. Locations are filtered so that later code can
     * dereference timesheetLocation.
     */
    private fun combineResponses(

        userLocationsResponse: ApiResponse<List<UserLocation>>,
        teamsResponse: ContractsResponse
    ): UserLocationsAndTeams {

        // Keep only the user locations that carry a timesheet location
        val filteredUserLocations = ArrayList<UserLocation>()
        userLocationsResponse.data.forEach { userLocation ->
            if (userLocation.timesheetLocation != null) {
                filteredUserLocations.add(userLocation)
            }
        }
        return UserLocationsAndTeams(filteredUserLocations, teamsResponse.data)
    }

    /**
     * zip waits for one item from each source before combining them. A failure in either source
     * ends the stream through onError. Each call starts a new pair of requests.
     */
    fun loadData() {
        io.reactivex.Observable.zip(
            userRepository.getUserLocations().toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
            teamRepository.getTeams().toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
            { t1, t2 ->
                combineResponses(t1, t2)
            }
        )
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<UserLocationsAndTeams> {

                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    disposables.add(d)
                    // onSubscribe runs on the thread that calls loadData, and setValue must be
                    // called on the main thread, so loadData must be called from there.
                    _state.setValue(Resource.loading(null))
                }

                override fun onNext(userLocationsAndTeamsWrapper: UserLocationsAndTeams) {
                    _state.setValue(Resource.success(userLocationsAndTeamsWrapper))
                }


                override fun onError(e: Throwable) {
                    // Both error states make the sheet show its retry button; only the message
                    // text differs.
                    if (e is NoConnectivityException) {
                        _state.setValue(Resource.offlineError<UserLocationsAndTeams>())
                    } else {
                        _state.setValue(Resource.error(null))
                    }
                }

                override fun onComplete() {}
            })
    }
}
