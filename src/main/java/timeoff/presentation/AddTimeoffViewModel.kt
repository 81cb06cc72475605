/*
 * Submits new or edited time-off requests and loads the list of teams, publishing each call's
 * progress and outcome as Resource values through LiveData. createTimeOff and updateTimeOff both
 * write to the single createResult stream, so an observer cannot tell from a value alone which
 * call produced it. getTeams writes only to teamsResult. Each call launches in viewModelScope,
 * awaits a repository Rx source subscribed on the io scheduler, and maps connectivity, HTTP and
 * other failures onto noConnectivity or error states.
 */
package timeoff.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.model.ApiResponse

import contact.ContactRepository

import team.TeamRepository

import ui.base.DisposableViewModel

import request.TimeoffRequestWrapper

import resource.Resource

import logging.Logger

import model.course.Team

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import zuper.libraries.data.remote.NoConnectivityException

import java.io.IOException
import java.util.Locale

/**
 * timesheetRepository serves both the create and the update calls, while teamRepository is used
 * only by getTeams.
 */
class AddTimeoffViewModel(private val timesheetRepository: ContactRepository, private val teamRepository: TeamRepository) : DisposableViewModel() {

    private val teamsResult = MutableLiveData<Resource<MutableList<Team>>>()
    /**
     * Each create or update call first sets loading, then sets exactly one of: success with null
     * data, noConnectivity, or error; observers never receive the response body.
     */
    private val createResult = MutableLiveData<Resource<ApiResponse<*>>>()

    fun getCreateResult(): LiveData<Resource<ApiResponse<*>>> {
        return createResult
    }

    /**
     * Unlike getCreateResult, this exposes the mutable type, so callers can also set values on it.
     */
    fun getTeamsResult(): MutableLiveData<Resource<MutableList<Team>>> {
        return teamsResult
    }

    fun createTimeOff(timeoffRequestWrapper: TimeoffRequestWrapper) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so setting value directly here is
                // allowed.
                createResult.value = Resource.loading(null)
                // subscribeOn moves the request off the main thread, and await resumes on the main
                // dispatcher, so the value assignments that follow stay on the main thread.
                val response = timesheetRepository.createTimeOff(timeoffRequestWrapper).subscribeOn(Schedulers.io()).await()
                // A null response and a response whose isSuccess is false both become an error
                // with no message.
                if (response != null && response.isSuccess()) {
                    createResult.value = Resource.success(null)
                } else {
                    createResult.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    createResult.value = Resource.noConnectivity()
                } else if (e is HttpException) {
                    try {
                        val s = e.response()!!
                        val body = s.errorBody()!!
                        // Reading the error body can throw IOException, which the handler below
                        // turns into a message-less error.
                        val re = body.string()
                        // Malformed JSON, or a missing "type" or "message" key, throws
                        // JSONException and falls to a generic error.
                        val respObj = JSONObject(re)
                        // The server describes failures with a "type" and a "message"
                        when (respObj.getString("type").lowercase(Locale.ROOT)) {
                            "error" -> {
                                // Both "error" and "failed" surface the server's text. For
                                // example, {"type":"Failed","message":"Overlaps"} lowercases to
                                // "failed" and yields error("Overlaps"); Locale.ROOT keeps the
                                // lowercasing independent of the device language.
                                createResult.value =
                                        Resource.error(respObj.getString("message"), null)
                            }
                            "failed" -> {
                                createResult.value =
                                        Resource.error(respObj.getString("message"), null)
                            }
                            else -> {
                                // Any other type value gives an error without a message.
                                createResult.value = Resource.error(null, null)
                            }
                        }
                    } catch (ex: IOException) {
                        Logger.logException(ex)
                        createResult.value = Resource.error(null, null)
                    } catch (ex: JSONException) {
                        Logger.logException(ex)
                        createResult.value = Resource.error(null, null)
                    }
                } else {
                    // Other exceptions are reported without their message, unlike getTeams, which
                    // forwards e.message.
                    createResult.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * Follows the same state sequence and error mapping as createTimeOff, but targets the existing
     * request identified by requestUid and reports through the same createResult.
     */
    fun updateTimeoff(requestUid: String, timeoffRequestWrapper: TimeoffRequestWrapper) {
        viewModelScope.launch {
            try {
                createResult.value = Resource.loading(null)
                val response = timesheetRepository.updateTimeOff(requestUid, timeoffRequestWrapper).subscribeOn(Schedulers.io()).await()
                if (response != null && response.isSuccess()) {
                    createResult.value = Resource.success(null)
                } else {
                    createResult.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    createResult.value = Resource.noConnectivity()
                } else if (e is HttpException) {
                    try {
                        val s = e.response()!!
                        val body = s.errorBody()!!
                        val re = body.string()
                        val respObj = JSONObject(re)
                        // The server describes failures with a "type" and a "message"
                        when (respObj.getString("type").lowercase(Locale.ROOT)) {
                            "error" -> {
                                createResult.value =
                                        Resource.error(respObj.getString("message"), null)
                            }
                            "failed" -> {
                                createResult.value =
                                        Resource.error(respObj.getString("message"), null)
                            }
                            else -> {
                                createResult.value = Resource.error(null, null)
                            }
                        }
                    } catch (ex: IOException) {
                        Logger.logException(ex)
                        createResult.value = Resource.error(null, null)
                    } catch (ex: JSONException) {
                        Logger.logException(ex)
                        createResult.value = Resource.error(null, null)
                    }
                } else {
                    createResult.value = Resource.error(null, null)
                }
            }
        }
    }

    fun getTeams() {
        viewModelScope.launch {
            try {
                teamsResult.value = Resource.loading(null)
                val response = teamRepository.getTeams().subscribeOn(Schedulers.io()).await()
                // Only a null teams list counts as failure; an empty list is still delivered as
                // success.
                if (response.teams != null) {
                    teamsResult.value = Resource.success(response.teams)
                } else {
                    teamsResult.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    teamsResult.value = Resource.noConnectivity()
                } else {
                    // Forwards the exception's message to the observer, and that message may be
                    // null.
                    teamsResult.value = Resource.error(e.message, null)
                }
            }
        }
    }
}
