/*
 * Declares the remote calls the app makes: paged list and template fetches, deletes, attachment
 * and image uploads, profile, filter and location lookups, and file transfers. Each method fixes
 * how callers consume it. Suspend functions must run in a coroutine and return one ApiResponse.
 * Single calls do nothing until subscribed and then emit one value. The two uploadFile methods and
 * downloadFile emit a stream of UploadProgress. The path overload of uploadFile has a default body
 * that delegates to the Uri one, so implementers only need to supply the Uri version.
 */
package app.upload3

import android.net.Uri
import app.config.CompanyConfiguration
import model.filter.QuickFilter
import app.model2.LocationHistory
import app.master.MasterTag
import app.master.EmailTemplate
import app.model.ApiResponse
import app.model.UploadProgress
import io.reactivex.Flowable
import io.reactivex.Single
import report.ReportItem
import report.ReportStatus
import request.CustomRequest
import app.tracking.DeviceDetailRequest
import app.tracking.DeviceStatus
import app.tracking.FileUploadResponse
import app.tracking.UserLocation

/**
 * Mixes suspend calls returning ApiResponse directly with non-suspend calls wrapped in Single or
 * Flowable.
 */
interface RemoteApi {

    suspend fun fetchList(page: Int, size: Int): ApiResponse<List<ReportItem>>
    fun observeSummary(): Single<ReportStatus>
    /**
     * uid defaults to null, so callers may omit it, and the same ReportStatus type comes back as
     * from observeSummary.
     */
    fun getUnreadMessagesCount(uid: String? = null): Single<ReportStatus>
    /**
     * Removes several uids in one suspend call, while deleteItem takes a single uid and returns a
     * Single whose body is Void.
     */
    suspend fun deleteItems(uids: List<String>): ApiResponse<Any>
    fun deleteItem(uid: String): Single<ApiResponse<Void>>
    fun uploadAttachment(
        uri: Uri,
        linkedUid: String,
        linkedIdentifier: String
    ): Single<ApiResponse<FileUploadResponse>>

    suspend fun fetchPage(page: Int, size: Int, search: String): ApiResponse<List<EmailTemplate>>
    suspend fun fetchDetails(templateUid: String): ApiResponse<EmailTemplate>
    fun observeUserProfile(): Single<ApiResponse<CompanyConfiguration>>
    fun submitRequest(request: CustomRequest): Single<ApiResponse<Void>>
    suspend fun uploadImage(uri: Uri, userUid: String): ApiResponse<FileUploadResponse>
    suspend fun getProfile(userUid: String, moduleName: String): ApiResponse<FileUploadResponse>
    suspend fun searchChannels(groupName: String): ApiResponse<List<UserLocation>>
    suspend fun fetchGroupMembers(userId: String, groupName: String): ApiResponse<List<MasterTag>>
    fun saveFilter(filterRequest: DeviceDetailRequest): Single<ApiResponse<Void>>
    fun observeUsersByQuery(query: String): Single<ApiResponse<List<UserLocation>>>
    /**
     * Paged like fetchList, but scoped by moduleName and returned as a Single rather than a
     * suspend call.
     */
    fun getQuickFilters(page: Int, size: Int, moduleName: String): Single<ApiResponse<List<QuickFilter>>>
    fun getFilterDetail(filterUid: String, moduleName: String): Single<ApiResponse<LocationHistory>>
    fun getAccount(userUid: String, moduleName: String): Single<ApiResponse<FileUploadResponse>>
    suspend fun findNearby(lat: List<Double>, lng: List<Double>): ApiResponse<DeviceStatus>
    suspend fun refresh(): ApiResponse<Any>

    /**
     * Uploads and downloads report progress as a Flowable of UploadProgress instead of a single
     * response.
     */
    fun uploadFile(uri: Uri, fileName: String): Flowable<UploadProgress>

    /** A local file given by its path. */
    fun uploadFile(path: String, fileName: String): Flowable<UploadProgress> =
        uploadFile(Uri.fromFile(java.io.File(path)), fileName)

    /**
     * Emits the same UploadProgress type as the uploads, so one observer can follow transfers in
     * either direction.
     */
    fun downloadFile(url: String, fileName: String): Flowable<UploadProgress>

    /**
     * Unlike uploadImage, it also takes a moduleName.
     */
    suspend fun uploadProfileImage(uri: Uri, userUid: String, moduleName: String): ApiResponse<FileUploadResponse>

}
