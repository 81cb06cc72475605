package app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A module enabled for the logged-in user, a row of user_modules.
 */
@Entity(tableName = "user_modules")
data class FileChange(
    @ColumnInfo(name = "user_modules_uid")
    val userModulesUid: String,
    @ColumnInfo(name = "module_name")
    val moduleName: String,
    @ColumnInfo(name = "module_key")
    val moduleKey: String,
    @ColumnInfo(name = "module_uid")
    val moduleUid: String,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
)
