/*
 * Declares storage for upload requests: add, update, read or delete one by id, load them with
 * their files, set every status at once, and watch matches for a tag and refId as a Flow.
 */
package app.upload.db

import app.upload2.UploadStatus
import kotlinx.coroutines.flow.Flow

interface UploadDao {
    fun getRequestWithAttachments(requestId: Int): UploadRequestWithAttachments

    fun insert(requestEntity: UploadRequestEntity)

    fun update(request: UploadRequestEntity)

    fun delete(requestId: Int)

    fun getUnsuccessfulRequests(
        tag: String,
        refId: String
    ): Flow<List<UploadRequestWithAttachments>>

    fun getRequest(requestId: Int): UploadRequestEntity

    fun getAllWithAttachments(): List<UploadRequestWithAttachments>

    fun updateAllStatus(status: UploadStatus)

    fun deleteAll()
}
