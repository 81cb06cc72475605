/*
 * A Room entity for one field value of a saved checklist draft. Because of the foreign key,
 * draft_id must name an existing SyncItem row when a value is inserted. id stays 0 until Room
 * assigns a value on insert.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * One answered field of a checklist draft, a row of checklist_draft_values; deleting the draft
 * deletes its values.
 */
@Entity(
    tableName = "checklist_draft_values",
    foreignKeys = [ForeignKey(
        entity = SyncItem::class,
        parentColumns = ["draft_id"],
        childColumns = ["draft_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Only fieldName is required; the value, meta data, type and lookup module may all be null.
 */
data class SyncFile(
    @ColumnInfo(name = "field_name")
    val fieldName: String,
    @ColumnInfo(name = "field_value")
    val fieldValue: String?,
    @ColumnInfo(name = "meta_data")
    val metaData: String?,
    @ColumnInfo(name = "field_type")
    val fieldType: String?,
    @ColumnInfo(name = "lookup_module")
    val lookupModule: String?,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "draft_id")
    val draftId: Int,
)
