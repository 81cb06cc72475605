package entity

/**
 * A checklist draft with all its field values.
 */
data class SyncResult(
    val draft: SyncItem?,
    val items: List<SyncFile>,
)
