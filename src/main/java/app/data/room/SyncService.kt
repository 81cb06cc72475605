package app.data.room

import entity.SyncFile
import entity.SyncItem
import entity.SyncResult

/**
 * Checklist drafts kept per job and job status until the checklist is submitted.
 */
interface SyncService {
    fun insertDraft(draft: SyncItem): Long

    fun getDraft(jobUid: String, jobStatusUid: String): SyncResult

    fun deleteDraft(jobUid: String, jobStatusUid: String)

    fun insertDraftItems(items: List<SyncFile>)
}
