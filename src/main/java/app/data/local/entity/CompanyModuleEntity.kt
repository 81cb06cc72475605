package app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A module enabled for the company, a row of company_modules.
 */
@Entity(tableName = "company_modules")
data class CompanyModuleEntity(
    @ColumnInfo(name = "companies_modules_uid")
    val companiesModulesUid: String,
    @ColumnInfo(name = "module_name")
    val moduleName: String,
    @ColumnInfo(name = "module_key")
    val moduleKey: String,
    @ColumnInfo(name = "module_uid")
    val moduleUid: String,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
)
