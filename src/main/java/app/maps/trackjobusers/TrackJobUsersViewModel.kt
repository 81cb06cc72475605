/*
 * Exposes two LiveData streams for a screen: the locations of users on a job, and a travel
 * estimate from one user to a job. Each load method launches a coroutine in viewModelScope, posts
 * a loading state, calls RemoteApi, then posts success, empty, no-internet or error. The estimate
 * falls back to a straight-line distance when the response lacks route data. Each call only
 * overwrites its own LiveData, so the two loads can run in any order.
 */
package app.maps.trackjobusers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tracking.UserLocation
import app.upload3.RemoteApi
import logging.Logger
import resource.Resource
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LatLngUtil
import org.json.JSONObject
import retrofit2.HttpException
import zuper.libraries.data.remote.NoConnectivityException
import ui.base.DisposableViewModel

class TrackJobUsersViewModel(
    private val miscRepository: RemoteApi
) : DisposableViewModel() {

    private val usersResult = MutableLiveData<Resource<List<UserLocation>>>()
    /**
     * Holds only the latest estimate; JobEta carries the caller's position back, which lets an
     * observer tell which request a result answers when several loads overlap.
     */
    private val etaResult = MutableLiveData<Resource<JobEta>>()

    fun loadJobEta(userLatLng: LatLng, jobLatLng: LatLng, position: Int) {
        // Both points are rebuilt as Google Maps LatLng values, the type passed to
        // LatLngUtil.distanceBetween in the fallback.
        val fromLatLng = com.google.android.gms.maps.model.LatLng(userLatLng.latitude, userLatLng.longitude)
        val toLatLng = com.google.android.gms.maps.model.LatLng(jobLatLng.latitude, jobLatLng.longitude)
        viewModelScope.launch {
            try {
                etaResult.value = Resource.loading(null)
                var distance = 0.0
                var time = 0.0
                // Coordinates go as [latitude, longitude] lists, and only the first element of the
                // first customer entry is read.
                val deviceStatus = miscRepository.findNearby(listOf(userLatLng.latitude, userLatLng.longitude), listOf(jobLatLng.latitude, jobLatLng.longitude))
                val element = deviceStatus.data?.customers?.firstOrNull()?.elements?.firstOrNull()
                val distanceMatrix = element?.distance
                val durationMatrix =  element?.duration
                // Both distance and duration must be present; if either is missing, both values
                // come from the fallback, so one result never mixes sources.
                if (distanceMatrix != null && durationMatrix != null) {
                    distance = distanceMatrix.value.toDouble()
                    time = durationMatrix.value.toDouble()
                } else {
                    // No route data: estimate from the straight-line distance
                    withContext(Dispatchers.Default) {
                        distance = LatLngUtil.distanceBetween(fromLatLng, toLatLng)
                        // A distance of 1000 gives a time of 200.
                        time = distance / 5
                    }
                }
                etaResult.value = Resource.success(JobEta(distance, time, position))
            } catch (e: Exception) {
                Logger.LoggerInstance.error(e)
                // Any exception, including one from the fallback, ends in a no-internet or a
                // message-less error state, and no position is sent with it.
                when (e) {
                    is NoConnectivityException -> etaResult.value = Resource.noInternet()
                    else -> etaResult.value = Resource.error(null, null)
                }
            }
        }
    }

    fun observeEta(): LiveData<Resource<JobEta>> = etaResult

    fun observeUsers(): LiveData<Resource<List<UserLocation>>> = usersResult

    fun loadUsersLocation(jobUid: String) {
        viewModelScope.launch {
            try {
                usersResult.value = Resource.loading(null)
                val usersLocations = miscRepository.searchChannels(jobUid).data
                // A null list and an empty list both give the empty state, never success.
                if (usersLocations.isNullOrEmpty())
                    usersResult.value = Resource.empty(null)
                else
                    usersResult.value = Resource.success(usersLocations)
            } catch (e: Exception) {
                Logger.LoggerInstance.error(e)
                when (e) {
                    is NoConnectivityException -> usersResult.value = Resource.noInternet()
                    is HttpException -> { // Used to obtain e.response().errorBody().string()
                        // Reads the "message" field of the error body; a missing response or body,
                        // bad JSON or a missing key gives null, and a blank message is treated
                        // like none.
                        val errorMessage = try {
                            val body = e.response()!!.errorBody()!!.string()
                            JSONObject(body).getString("message")
                        } catch (e: Exception) {
                            null
                        }
                        if (!errorMessage.isNullOrBlank()) {
                            usersResult.value = Resource.error(errorMessage, null)
                        } else {
                            usersResult.value = Resource.error(null, null)
                        }
                    } else -> usersResult.value = Resource.error(null, null)
                }
            }
        }
    }
}
