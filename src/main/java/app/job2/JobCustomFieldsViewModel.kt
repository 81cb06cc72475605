/*
 * Loads the master custom fields for a job, merges them with the job's saved values, and saves
 * edited values after uploading any local files. fetchCustomFields reads both lateinit inputs, so
 * setJobCustomFields and setJobCategoryUid must be called first. It fills jobFields with the
 * category's hidden fields, filteredCustomFields with the category's other fields, and
 * existingCustomFields with saved values that matched no master field, then reports through
 * customFieldsState. updateCustomFields uploads each local FILE value, swaps in the returned path,
 * sends the payload and reports through operationState.
 */
package app.job2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.CustomField
import app.common.isConnectivityError
import app.customfield.CustomFieldMatcher
import resource.Resource
import app.job3.JobService
import app.master.MasterCustomField
import app.model.UpdateCustomFieldsPayload
import app.model.JobStatus
import app.model.request.CustomFieldRequest
import app.upload3.RemoteApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class JobCustomFieldsViewModel(
    private val jobRepository: JobService,
    private val miscRepository: RemoteApi
) : DisposableViewModel() {

    /**
     * Assigned only inside fetchCustomFields, and set to an empty list when the response has no
     * data.
     */
    private lateinit var masterCustomFields: List<MasterCustomField>

    private val customFieldsState: MutableLiveData<Resource<List<MasterCustomField>?>> =
        MutableLiveData()

    fun getCustomFieldsState(): LiveData<Resource<List<MasterCustomField>?>> {
        return customFieldsState
    }

    fun getMiscRepository() = miscRepository

    private val _operationState: MutableLiveData<Resource<Any?>> = MutableLiveData()

    val operationState: LiveData<Resource<Any?>>
        get() = _operationState

    /**
     * If this is not set before fetchCustomFields, reading it inside map throws, and the error
     * branch posts Resource.error.
     */
    private lateinit var jobCustomFields: List<CustomField>

    fun setJobCustomFields(customFields: List<CustomField>) {
        jobCustomFields = customFields
    }

    private val _filteredCustomFields: MutableList<MasterCustomField> = mutableListOf()

    // Master fields of the job category that are not collected in jobFields
    val filteredCustomFields: List<MasterCustomField>
        get() = _filteredCustomFields

    private val _existingCustomFields: MutableList<CustomField> = mutableListOf()
    val existingCustomFields: List<CustomField>
        get() = _existingCustomFields

    /**
     * Rebuilt on each successful fetch with the category's hidden master fields.
     */
    val jobFields: MutableList<MasterCustomField> = mutableListOf()

    /**
     * Keyed by CustomFieldMatcher.buildKey of label and group uid. When two saved fields share a
     * key, mapOf keeps the later one, so the earlier one appears in neither result.
     */
    private lateinit var existingCustomFieldsByKey: Map<String, CustomField>

    /**
     * Must be set before fetchCustomFields, which filters every master field by it.
     */
    private lateinit var jobCategoryUid: String

    fun setJobCategoryUid(jobCategoryUid: String) {
        this.jobCategoryUid = jobCategoryUid
    }

    fun fetchCustomFields() {
        jobRepository.getModules()
            .map { masterCFResponse ->
                val data = masterCFResponse.data
                // A null or empty response skips all clearing, so jobFields, filteredCustomFields
                // and existingCustomFields keep their earlier contents, and that earlier filtered
                // list is what gets returned.
                if (data != null && data.isNotEmpty()) {
                    masterCustomFields = data
                    existingCustomFieldsByKey = mapOf(
                        *jobCustomFields.map { cf ->
                            CustomFieldMatcher.buildKey(cf.label, cf.groupUid) to cf
                        }.toTypedArray()
                    )

                    val masterFields = masterCustomFields.toMutableList()

                    _filteredCustomFields.clear()
                    _existingCustomFields.clear()

                    // Existing values that were matched to a master field
                    val merged = mutableListOf<CustomField>()

                    // Writes answer and refUid directly into the master field objects, so
                    // masterCustomFields carries the job's values afterwards. A key hit counts
                    // only if CustomFieldMatcher.matches also agrees.
                    fun mergeExisting(sourceFields: List<MasterCustomField>) {
                        sourceFields
                            .forEach { field ->
                                val existing =
                                    existingCustomFieldsByKey[CustomFieldMatcher.buildKey(
                                        field.fieldName,
                                        field.group?.groupUid
                                    )]
                                if (existing != null && CustomFieldMatcher.matches(existing, field)) {
                                    field.answer = existing.value
                                    field.refUid = existing.refUid
                                    merged += existing
                                }
                            }
                    }

                    // Example: hidden A in category X, hidden B in category Y, and visible C in X.
                    // With jobCategoryUid X, hiddenMaster is [A], jobFiltered is [C], and B lands
                    // in no list.
                    val hiddenMaster = masterFields.filter { !it.isVisible }.filter {
                        CustomFieldMatcher.belongsToCategory(it, jobCategoryUid)
                    }

                    mergeExisting(hiddenMaster)
                    jobFields.clear()
                    jobFields += hiddenMaster

                    // Remaining master fields of the job category
                    val remainingFields = masterFields.minus(hiddenMaster)
                    val jobFiltered =
                        remainingFields
                            .filter { CustomFieldMatcher.belongsToCategory(it, jobCategoryUid) }
                    // After both merges, merged holds every matched saved value. The map's
                    // remaining values become existingCustomFields below.
                    mergeExisting(jobFiltered)

                    // Store results

                    _existingCustomFields += existingCustomFieldsByKey.values.minus(merged)
                    _filteredCustomFields += jobFiltered

                } else {
                    masterCustomFields = emptyList()
                }

                // Return final rendered list
                filteredCustomFields
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Registering the subscription in disposables ties it to the view model's
                // lifetime. Loading is posted at subscribe time, before the io work starts.
                disposables.add(it)
                customFieldsState.setValue(Resource.loading(null))
            }
            .doOnSuccess { customFields ->
                if (customFields.isNotEmpty()) {
                    // An empty result is posted as Resource.empty rather than as a success.
                    customFieldsState.setValue(Resource.success(customFields))
                } else {
                    customFieldsState.setValue(Resource.empty(null))
                }
            }
            .doOnError {
                // Only NoConnectivityException maps to noConnection. The empty subscribe handlers
                // swallow the error after this state has been posted.
                if (it is NoConnectivityException) customFieldsState.setValue(Resource.noConnection())
                else customFieldsState.setValue(Resource.error(null, null))
            }
            .subscribe({}, {})


    }

    /**
     * Uploads run one after another, and each is awaited before the next starts. Any exception
     * from an upload or from the save stops the work and posts a single failure state.
     */
    fun updateCustomFields(jobUid: String, customFieldRequests: List<CustomFieldRequest>) {
        viewModelScope.launch {
            try {
                _operationState.value = Resource.loading(null)
                // Extract local file URIs to be uploaded
                val localFiles =
                    customFieldRequests.filter { it.type == "FILE" && !it.value.isNullOrBlank() && it.value?.startsWith("http") != true && it.value?.startsWith("https") != true }

                // localFiles keeps FILE requests whose non-blank value does not start with "http".
                // A value like a content URI or a file path is uploaded, while a remote URL is
                // sent unchanged.
                val allCustomFields =
                    customFieldRequests.toMutableList() // mutable copy

                if (localFiles.isNotEmpty()) {
                    for (file in localFiles) {
                        val uri = Uri.parse(file.value!!)
                        // A content URI uses the Uri overload. Any other value, such as a file
                        // path, is passed as the raw string.
                        val progress = if (uri.scheme == "content") {
                            miscRepository.uploadFile(uri, "OTHERS")
                                .subscribeOn(Schedulers.io())
                                .toObservable()
                                .awaitFirst()
                        } else {
                            miscRepository.uploadFile(file.value!!, "OTHERS")
                                .subscribeOn(Schedulers.io())
                                .toObservable()
                                .awaitFirst()
                        }
                        // awaitFirst takes only the upload stream's first emission. If that
                        // emission has no response or path, the field's value becomes null.
                        val result = progress.response?.attachmentPath
                        // Update the specific field in list
                        val index =
                            allCustomFields.indexOfFirst { it.label == file.label && it.groupName == file.groupName }
                        // The first request with the same label and groupName gets the path. An
                        // index of -1 leaves the list unchanged.
                        if (index != -1) {
                            val updated = allCustomFields[index].copy(value = result)
                            allCustomFields[index] = updated
                        }

                    }
                }

                val jobRequest = UpdateCustomFieldsPayload(allCustomFields, jobUid)

                // await suspends until the save completes, so success is posted only after the
                // server accepts it.
                jobRepository.updateCustomFields(JobStatus(jobRequest))
                    .subscribeOn(Schedulers.io())
                    .await()

                _operationState.value = Resource.success(null)
            } catch (e: Exception) {
                // isConnectivityError selects noConnection, and every other exception becomes a
                // generic error.
                if (e.isConnectivityError()) {
                    _operationState.value = Resource.noConnection()
                } else {
                    _operationState.value = Resource.error(null, null)
                }
            }
        }
    }



}
