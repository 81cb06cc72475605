/*
 * Loads, saves and uploads checklist data and reports each outcome through LiveData for the screen
 * to observe. getChecklistDraft reads the stored draft for a job and status on the IO dispatcher
 * and publishes it as a map keyed by field name. saveDraft replaces that stored draft with the
 * given checklist and publishes true or false. uploadItems sends each path in turn through
 * miscRepository, collects the returned attachment paths, merges them with entries that were
 * already uploaded, and publishes the merged list.
 */
package checklist

import io.reactivex.Observable
import io.reactivex.Observer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import com.google.gson.Gson
import app.data.room.SyncService
import io.reactivex.disposables.Disposable
import entity.SyncFile
import entity.SyncItem
import app.helpers.AppUtils
import app.helpers.JsonUtils
import androidx.core.util.Pair
import app.jobs2.JobProduct
import jobupdate.JobCheckListPersistData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.ChecklistItem
import app.model.UploadProgress
import resource.Resource
import app.upload3.RemoteApi

class CheckListViewModel(
    private val miscRepository: RemoteApi,
    private val commonUtils: AppUtils,
    private val checklistDraftDao: SyncService
) : DisposableViewModel() {

    /**
     * Carries loading, success, no-network or error states; on success, each pair holds a key and
     * the comma-joined attachment paths for that key.
     */
    private val _uploadResult = MutableLiveData<Resource<List<Pair<Int, String>>>>()
    val uploadResult: LiveData<Resource<List<Pair<Int, String>>>> get() = _uploadResult
    
    private val _draftData = MutableLiveData<HashMap<String, JobCheckListPersistData>>()
    val draftData: LiveData<HashMap<String, JobCheckListPersistData>> get() = _draftData

    private val _saveState = MutableLiveData<Boolean>()
    val saveState: LiveData<Boolean> get() = _saveState

    fun clearUploadResult() {
        // postValue can be called from any thread, but the value reaches observers later and not
        // at once.
        _uploadResult.postValue(Resource.empty(null))
    }

    fun getChecklistDraft(jobUid: String, jobStatusUid: String, gson: Gson, jobProducts: ArrayList<JobProduct>) {
        viewModelScope.launch {
            try {
                val draftStatus = withContext(Dispatchers.IO) { checklistDraftDao.getDraft(jobUid, jobStatusUid) }
                val items = draftStatus.items
                // LinkedHashMap keeps the stored item order. If two items share a fieldName, the
                // later one wins.
                val result = items.associateTo(LinkedHashMap<String, JobCheckListPersistData>()) { item ->
                    item.fieldName to JobCheckListPersistData(
                        item.fieldValue,
                        item.metaData?.let {
                            // Job product lookups are resolved against the current job products
                            if (item.fieldType == "LOOKUP" && item.lookupModule == "JOB_PRODUCT") {
                                // Replaces the stored metadata with a value resolved against the
                                // jobProducts passed in; all other metadata is passed on as
                                // stored.
                                JsonUtils.mapJobProductLookup(gson, it, jobProducts)
                            } else {
                                it
                            }
                        }
                    )
                }
                // setValue is allowed here because viewModelScope runs on the main dispatcher;
                // only the DAO call is moved to IO.
                _draftData.setValue(result)
            } catch (e: Exception) {
                // Any failure, including a lookup mapping error, publishes an empty map, so
                // observers see the same thing as a draft with no items.
                _draftData.setValue(HashMap<String, JobCheckListPersistData>())
            }
        }
    }

    fun saveDraft(jobUid: String, jobStatusUid: String, checklist: List<ChecklistItem>) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Deleting first keeps a single draft per jobUid and jobStatusUid pair. The
                    // new row id then links every item through draftId.
                    checklistDraftDao.deleteDraft(jobUid, jobStatusUid)
                    // The returned row id is narrowed to Int before it is used as draftId.
                    val id = checklistDraftDao.insertDraft(SyncItem(jobUid = jobUid, jobStatusUid = jobStatusUid)).toInt()
                    val lines = checklist.map {
                        SyncFile(
                            fieldName = it.question,
                            fieldValue = it.answer,
                            metaData = it.metaData?.takeIf { m -> !m.isJsonNull }?.toString(),
                            fieldType = it.type,
                            lookupModule = it.module,
                            draftId = id
                        )
                    }
                    checklistDraftDao.insertDraftItems(lines)
                }
                _saveState.setValue(true)
            } catch (e: Exception) {
                _saveState.setValue(false)
            }
        }
    }

    /**
     * Each uploadData entry must have a non-null second value, or the !! fails inside the stream
     * and ends in onError.
     */
    fun uploadItems(uploadData: List<Pair<Int, String>>, alreadyUploadedList: MutableList<Pair<Int, String>>) {
        val attachments = ArrayList<Pair<Int, String>>()

        Observable.fromIterable(uploadData)
            .concatMap { pair -> miscRepository.downloadFile(pair.second!!, "OTHERS").toObservable() }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadProgress> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    _uploadResult.setValue(Resource.loading(null))
                }

                override fun onNext(uploadProgressResponse: UploadProgress) {
                    uploadProgressResponse.response?.let { uploadResponse ->
                        attachments.add(Pair(uploadData[attachments.size].first, uploadResponse.attachmentPath))
                    }
                }

                override fun onComplete() {
                    // Already uploaded entries come first; values sharing a key are joined with commas
                    attachments.addAll(0, alreadyUploadedList)
                    val mergedList = ArrayList<Pair<Int, String>>()
                    // Example: already uploaded [(1,"a")] plus attachments [(1,"b"),(2,"c")] gives
                    // [(1,"a,b"),(2,"c")]. The first occurrence of a key keeps its position.
                    attachments.forEach { pair ->
                        val index = mergedList.indexOfFirst { a -> a.first == pair.first }
                        if (index != -1) {
                            mergedList[index] = Pair(mergedList[index].first, "${mergedList[index].second},${pair.second}")
                        } else {
                            mergedList.add(pair)
                        }
                    }
                    _uploadResult.setValue(Resource.success(mergedList))
                }

                override fun onError(e: Throwable) {
                    // An error stops the remaining uploads. Paths already collected in attachments
                    // are not published.
                    if (!commonUtils.isNetworkConnected()) {
                        _uploadResult.setValue(Resource.noNetwork())
                    } else {
                        _uploadResult.setValue(Resource.error(null, null))
                    }
                }
            })
    }
}
