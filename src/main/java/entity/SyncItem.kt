package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved checklist draft of one job status, a row of checklist_draft_by_status.
 */
@Entity(tableName = "checklist_draft_by_status")
data class SyncItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "draft_id")
    val draftId: Int = 0,
    @ColumnInfo(name = "job_uid")
    val jobUid: String,
    @ColumnInfo(name = "job_status_uid")
    val jobStatusUid: String,
)
