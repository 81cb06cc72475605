package app.data.room

import app.data.local.entity.CompanyModuleEntity
import app.data.local.entity.FileChange

/**
 * Company modules and user modules. getModuleUid reads the first company module with the key.
 */
interface ChangeStore {
    fun insertFileChanges(changes: List<FileChange>)

    fun getFileChanges(): List<FileChange>

    fun insertModules(records: List<CompanyModuleEntity>)

    fun getModules(): List<CompanyModuleEntity>

    fun getModuleUid(moduleKey: String): CompanyModuleEntity

    fun deleteModules()

    fun deleteFileChanges()
}
