package app.data.room

import app.data.entity.CompanyModuleEntity
import app.data.entity.FileChange

/**
 * findRecord returns a nullable record, so callers must handle a uid with no match.
 */
interface ChangeStore {
    fun saveChanges(changes: List<FileChange>)

    fun getChanges(): List<FileChange>

    fun saveRecords(records: List<CompanyModuleEntity>)

    fun getRecords(): List<CompanyModuleEntity>

    fun findRecord(uid: String): CompanyModuleEntity?

    fun commit()

    fun clear()
}
