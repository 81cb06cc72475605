package messages.format

import app.model.ChecklistItem

/**
 * Actions offered on one row of a job's status history.
 */
interface StatusOptionsListener {
    fun onRollback(statusUid: String, statusName: String)
    fun onDelete(statusUid: String, statusName: String, selectedStatus: Int)
    fun onChecklistClick(checklist: List<ChecklistItem>)
    fun onNavigate()
}
