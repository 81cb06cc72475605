package app.upload.db

import app.upload2.UploadStatus
import kotlinx.coroutines.flow.Flow

/**
 * Requests are keyed by an Int requestId; single-request reads and delete take that id.
 */
interface UploadDao {
    fun getWithAttachments(requestId: Int): UploadRequestWithAttachments

    fun insert(request: UploadRequestEntity)

    fun update(request: UploadRequestEntity)

    fun delete(requestId: Int)

    /**
     * Returns a Flow, so callers collect list emissions.
     */
    fun observeByModuleAndTag(
        module: String,
        tag: String
    ): Flow<List<UploadRequestWithAttachments>>

    fun getRequest(requestId: Int): UploadRequestEntity

    fun getAll(): List<UploadRequestWithAttachments>

    fun updateStatus(status: UploadStatus)

    fun clear()
}
