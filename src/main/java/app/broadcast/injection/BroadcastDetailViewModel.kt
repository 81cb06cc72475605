/*
 * Loads one broadcast by uid in a coroutine and publishes loading, then success with the
 * broadcast, error or noConnectivity, through one LiveData. Any exception is logged before it is
 * classified.
 */
package app.broadcast.injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.broadcast.BroadcastRepository
import resource.Resource
import app.helpers.AppUtils
import logging.Logger
import broadcast.Broadcast
import kotlinx.coroutines.launch
import ui.base.DisposableViewModel

class BroadcastDetailViewModel(
    private val broadcastRepository: BroadcastRepository
) : DisposableViewModel() {

    private val _broadcastDetail = MutableLiveData<Resource<Broadcast>>()
    val detail: LiveData<Resource<Broadcast>> get() = _broadcastDetail

    fun loadBroadcastDetail(broadcastUid: String) {
        viewModelScope.launch {
            try {
                _broadcastDetail.value = Resource.loading(null)

                val response = broadcastRepository.loadBroadcast(broadcastUid)
                // A null payload and an unsuccessful response both give the same error with no
                // message, so success always carries a non-null broadcast.
                if (response.data == null || !response.isSuccess) {
                    _broadcastDetail.value = Resource.error(null, null)
                } else {
                    _broadcastDetail.value = Resource.success(response.data)
                }
            } catch (t: Exception) {
                Logger.log(t)
                // AppUtils.isNoConnectivity decides the classification, not a type check on the
                // exception. Anything it rejects becomes a plain error.
                if (AppUtils.isNoConnectivity(t)) {
                    _broadcastDetail.value = Resource.noConnectivity()
                } else {
                    _broadcastDetail.value = Resource.error(null, null)
                }
            }
        }
    }
}
