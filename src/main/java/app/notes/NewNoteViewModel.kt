/*
 * Holds observable state for a new-note screen: an upload status as a Resource-wrapped flag, plus
 * loading and submitting flags, alongside job, remote, customer, upload queue, analytics and
 * string services passed in through the constructor.
 */
package app.notes

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.LokaliseStringProvider
import app.job3.JobService
import app.upload.UploadQueue
import app.upload3.RemoteApi
import resource.Resource
import customerapi.CustomerApi
import ui.base.DisposableViewModel

class NewNoteViewModel(private val appContext: Context,
                       private val jobRepository: JobService,
                       private val miscRepository: RemoteApi,
                       private val customerRepository: CustomerApi,
                       private val uploadQueue: UploadQueue,
                       private val analyticsService: AnalyticsManager,
                       private val resourceProvider: LokaliseStringProvider): DisposableViewModel() {

  /**
   * Exposed as read-only LiveData but created as a MutableLiveData, so only code inside the class
   * can post values.
   */
  val uploadStatus: LiveData<Resource<Boolean>> = MutableLiveData()
  val loading = MutableLiveData<Boolean>()
  private val submitting = MutableLiveData<Boolean>()
}
