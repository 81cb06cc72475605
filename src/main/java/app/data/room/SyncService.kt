package app.data.room

import app.data.sync.SyncFile
import app.data.sync.SyncItem
import app.data.sync.SyncResult

/**
 * Remote file operations for sync; upload reports its outcome as a SyncResult.
 */
interface SyncService {
    fun sizeOf(item: SyncItem): Long

    fun upload(fileId: String, filePath: String): SyncResult

    fun move(source: String, destination: String)

    fun delete(files: List<SyncFile>)
}
