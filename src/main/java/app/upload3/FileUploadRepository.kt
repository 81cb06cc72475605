/*
 * Implements RemoteApi by forwarding each call to a MiscApi service that Retrofit builds, either
 * passing arguments through or wrapping them in request objects. Upload calls build a multipart
 * "attachment" part from either a content Uri or a file path, plus a text part carrying a type or
 * id string. The progress variants wrap the body in ProgressRequestBody and push UploadProgress
 * values into a Flowable emitter while bytes are written. When the server replies, they emit a
 * final value carrying the response data. The only state shared between calls is the context and
 * the service instance.
 */
package app.upload3

import io.reactivex.Single
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import app.config.CompanyConfiguration
import model.filter.QuickFilter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.io.File
import java.util.UUID
import app.model2.LocationHistory
import app.master.EmailTemplate
import app.master.MasterTag
import app.model.ApiResponse
import app.model.UploadProgress
import network.ContentUriRequestBody
import notification2.NotificationMarkAsRead
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import progress.ProgressRequestBody
import report.ReportItem
import report.ReportStatus
import request.CustomRequest
import request.CustomRequestWrapper
import retrofit2.Retrofit
import api.service.MiscApi
import app.tracking.DeviceDetailRequest
import app.tracking.DeviceIdRequest
import app.tracking.DeviceRegistrationEntity
import app.tracking.DeviceStatus
import app.tracking.FileUploadResponse
import app.tracking.UserLocation

/**
 * Retrofit is only used to build the service. The context supplies the ContentResolver that reads
 * Uri names, MIME types and content.
 */
class FileUploadRepository(
    retrofit: Retrofit,
    private val context: Context
) : RemoteApi {

    /**
     * The service is created once per repository and reused by every call.
     */
    private val miscServices: MiscApi = retrofit.create(MiscApi::class.java)

    /**
     * The name comes from the first source that yields a value: the provider's DISPLAY_NAME
     * column, then the Uri's last path segment, then a random UUID. A null cursor, a null column
     * value or an exception inside the query (for example a missing column index) all fall through
     * to the next source.
     */
    private fun createUriPart(uri: Uri): MultipartBody.Part {
        val fileName = context.contentResolver
            .query(uri, null, null, null, null)
            ?.use {
                try {
                    it.moveToFirst()
                    it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } catch (e: Exception) {
                    null
                }
            }
            ?: uri.lastPathSegment
            ?: UUID.randomUUID().toString()
        // Only the first dot counts, and split > 0 means a leading-dot name like ".profile" counts
        // as having no extension. For example, "report.pdf" gives "pdf" and stays unchanged, and
        // "archive.tar.gz" gives "tar.gz". "photo" gives "", so the extension is derived from the
        // MIME type instead.
        val split = fileName.indexOf(".")
        var finalFileName = fileName
        val fileExtension = if (split > 0) fileName.substring(split + 1) else ""
        if (fileExtension.isBlank()) {
            val extensionFromMimeType = MimeTypeMap
                .getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(uri))
            // The check covers both a null result for an unknown MIME type and an empty extension.
            // In either case the name is sent as is.
            if (!TextUtils.isEmpty(extensionFromMimeType)) {
                finalFileName += ".$extensionFromMimeType"
            }
        }
        // The server reads the upload from the form field named "attachment", which every part
        // builder here uses.
        return MultipartBody.Part.createFormData("attachment", finalFileName, createUriRequestBody(uri))
    }

    /**
     * Resolves the file name the same way as createUriPart. The only difference is that the body
     * reports write progress to the emitter.
     */
    private fun createUriPartWithProgress(uri: Uri, emitter: FlowableEmitter<UploadProgress>): MultipartBody.Part {
        val fileName = context.contentResolver
            .query(uri, null, null, null, null)
            ?.use {
                try {
                    it.moveToFirst()
                    it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } catch (e: Exception) {
                    null
                }
            }
            ?: uri.lastPathSegment
            ?: UUID.randomUUID().toString()
        val split = fileName.indexOf(".")
        var finalFileName = fileName
        val fileExtension = if (split > 0) fileName.substring(split + 1) else ""
        if (fileExtension.isBlank()) {
            val extensionFromMimeType = MimeTypeMap
                .getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(uri))
            if (!TextUtils.isEmpty(extensionFromMimeType)) {
                finalFileName += ".$extensionFromMimeType"
            }
        }
        return MultipartBody.Part.createFormData("attachment", finalFileName, createUriRequestBodyWithProgress(uri, emitter))
    }

    /**
     * For path uploads, the name is the path's last component, with no extension fix-up.
     */
    private fun createFilePart(filePath: String): MultipartBody.Part {
        val file = File(filePath)
        return MultipartBody.Part.createFormData("attachment", file.name, createFileRequestBody(file))
    }

    private fun createFilePartWithProgress(filePath: String, emitter: FlowableEmitter<UploadProgress>): MultipartBody.Part {
        val file = File(filePath)
        return MultipartBody.Part.createFormData("attachment", file.name, createFileRequestBodyWithProgress(file, emitter))
    }

    private fun createUriRequestBody(uri: Uri): RequestBody {
        val resolver: ContentResolver = context.contentResolver
        // The body streams from the resolver when OkHttp writes the request, so the Uri must still
        // be readable at that time.
        return ContentUriRequestBody(resolver, uri)
    }

    private fun createFileRequestBody(file: File): RequestBody {
        // Each file body is labelled "multipart/form-data", whatever the file's real type.
        return file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    /**
     * Plain string form values, such as the note type or uaID, are sent with this helper.
     */
    private fun createTextRequestBody(text: String): RequestBody {
        return text.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    private fun createUriRequestBodyWithProgress(uri: Uri, emitter: FlowableEmitter<UploadProgress>): RequestBody {
        val requestFile = createUriRequestBody(uri)
        // lastProgressPercent is captured by this body's callback alone, so throttling state is
        // per upload. For example, if the last emitted value was 10.0, then 10.8 is skipped, while
        // 11.5 is emitted and becomes the new baseline.
        var lastProgressPercent = 0.0
        return ProgressRequestBody(requestFile) { bytesWritten, contentLength ->
            val progress = 1.0 * bytesWritten / contentLength * 100

            // Emit only after more than one percent of progress, or on completion
            if (progress - lastProgressPercent > 1 || progress == 100.0) {
                lastProgressPercent = progress

                emitter.onNext(UploadProgress(progress, null))
            }
        }
    }

    /**
     * Uses the same throttling rule as the Uri variant: emit after more than one percent of gain,
     * or exactly at 100.
     */
    private fun createFileRequestBodyWithProgress(file: File, emitter: FlowableEmitter<UploadProgress>): RequestBody {
        val requestFile = createFileRequestBody(file)
        var lastProgressPercent = 0.0
        return ProgressRequestBody(requestFile) { bytesWritten, contentLength ->
            val progress = 1.0 * bytesWritten / contentLength * 100
            if (progress - lastProgressPercent > 1 || progress == 100.0) {
                lastProgressPercent = progress
                emitter.onNext(UploadProgress(progress, null))
            }
        }
    }

    override fun observeUserProfile(): Single<ApiResponse<CompanyConfiguration>> {
        return miscServices.getCompanyConfig()
    }

    override suspend fun searchChannels(query: String): ApiResponse<List<UserLocation>> {
        return miscServices.listJobLocations(query)
    }

    override fun observeSummary(): Single<ReportStatus> {
        return miscServices.getUnreadNotificationCount()
    }

    override suspend fun fetchGroupMembers(companyUid: String, tagType: String): ApiResponse<List<MasterTag>> {
        return miscServices.listCompanyTags(companyUid, tagType)
    }

    override fun getQuickFilters(page: Int, rowsPerPage: Int, module: String): Single<ApiResponse<List<QuickFilter>>> {
        return miscServices.listQuickFilters(page, rowsPerPage, module)
    }

    override fun getFilterDetail(date: String, userUid: String): Single<ApiResponse<LocationHistory>> {
        return miscServices.getLocation(date, userUid)
    }

    override fun getUnreadMessagesCount(userUID: String?): Single<ReportStatus> {
        return miscServices.getUnreadMessageCount(userUID)
    }

    override fun observeUsersByQuery(teamUid: String): Single<ApiResponse<List<UserLocation>>> {
        return miscServices.listAllLocations(teamUid)
    }

    override suspend fun fetchDetails(uid: String): ApiResponse<EmailTemplate> {
        return miscServices.getEmailTemplate(uid)
    }

    /**
     * The activity is wrapped in CustomRequestWrapper before sending.
     */
    override fun submitRequest(requestCustom: CustomRequest): Single<ApiResponse<Void>> {
        return miscServices.createActivity(CustomRequestWrapper(requestCustom))
    }

    override suspend fun deleteItems(notifications: List<String>): ApiResponse<Any> {
        // Only the given notification uids are sent. Compare refresh, which marks all as read.
        val notificationMarkAsRead = NotificationMarkAsRead(notificationUids = notifications)
        return miscServices.markNotificationsReadAsync(notificationMarkAsRead)
    }

    override fun uploadFile(fileUri: Uri, noteType: String): Flowable<UploadProgress> {
        // The upload runs synchronously in the subscribe callback, using blockingGet on the
        // subscribing thread. Progress arrives from the body's write callback on that same thread.
        // Subscribers can see 100 twice: first from the body with null data, then from the final
        // emission carrying the server's data.
        return Flowable.create({ emitter ->
            try {
                val result = miscServices.uploadAttachment(createUriPartWithProgress(fileUri, emitter), createTextRequestBody(noteType)).blockingGet()

                emitter.onNext(UploadProgress(100.0, result.data))
                emitter.onComplete()
            } catch (e: Exception) {
                // Any failure, whether in name resolution, reading or the network, ends the stream
                // with onError instead of throwing to the caller.
                emitter.onError(e)
            }


        }, BackpressureStrategy.LATEST)
    }

    override fun saveFilter(deviceDetailsModel: DeviceDetailRequest): Single<ApiResponse<Void>> {
        return miscServices.registerDevice(DeviceRegistrationEntity(deviceDetailsModel))
    }

    override suspend fun fetchPage(page: Int, count: Int, isActive: String): ApiResponse<List<EmailTemplate>> {
        // Templates are requested sorted ascending by template_name.
        return miscServices.listEmailTemplates(page, count, isActive, "ASC", "template_name")
    }

    /**
     * Works like uploadFile, but reads from a file path instead of a content Uri.
     */
    override fun downloadFile(filePath: String, noteType: String): Flowable<UploadProgress> {
        return Flowable.create({ emitter ->
            try {
                val result = miscServices.uploadAttachment(createFilePartWithProgress(filePath, emitter), createTextRequestBody(noteType)).blockingGet()

                emitter.onNext(UploadProgress(100.0, result.data))
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }, BackpressureStrategy.LATEST)
    }

    override fun uploadAttachment(uri: Uri, fileName: String, attachmentType: String): Single<ApiResponse<FileUploadResponse>> {
        // Returns the Retrofit Single unsubscribed, so the part is built now but the network call
        // runs only when subscribed.
        return miscServices.uploadAttachment(createUriPart(uri), createTextRequestBody(attachmentType))
    }

    override suspend fun uploadImage(uri: Uri, uaID: String): ApiResponse<FileUploadResponse> {
        // uaID is sent as the text part alongside the attachment.
        return miscServices.uploadAttachmentAsync(createUriPart(uri), createTextRequestBody(uaID))
    }

    override suspend fun getProfile(filePath: String, uaID: String): ApiResponse<FileUploadResponse> {
        return miscServices.uploadAttachmentAsync(createFilePart(filePath), createTextRequestBody(uaID))
    }

    override suspend fun findNearby(sources: List<Double>, destinations: List<Double>): ApiResponse<DeviceStatus> {
        // Each coordinate list is flattened to a comma-separated string. For example, [12.5, 77.1]
        // becomes "12.5,77.1".
        return miscServices.getDistanceMatrix(sources.joinToString(","), destinations.joinToString(","))
    }

    override fun deleteItem(deviceId: String): Single<ApiResponse<Void>> {
        return miscServices.logout(DeviceIdRequest(deviceId))
    }

    /**
     * Notifications come newest first, ordered by created_at descending.
     */
    override suspend fun fetchList(page: Int, count: Int): ApiResponse<List<ReportItem>> {
        return miscServices.listNotifications(page, count, "DESC", "created_at")
    }

    override suspend fun refresh(): ApiResponse<Any> {
        // An empty uid list combined with markAllRead = true asks the server to mark every
        // notification as read.
        return miscServices.markNotificationsRead(
            NotificationMarkAsRead(notificationUids = emptyList(), markAllRead = true)
        )
    }

    /**
     * A path-based upload with no progress reporting, returned as an unsubscribed Single.
     */
    override fun getAccount(filePath: String, noteType: String): Single<ApiResponse<FileUploadResponse>> {
        return miscServices.uploadAttachment(createFilePart(filePath), createTextRequestBody(noteType))
    }

    /**
     * Only uaID is sent as the text part.
     */
    override suspend fun uploadProfileImage(uri: Uri, tag: String, uaID: String): ApiResponse<FileUploadResponse> {
        return miscServices.uploadAttachmentAsync(createUriPart(uri), createTextRequestBody(uaID))
    }
}
