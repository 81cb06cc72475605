package app.customfield

import app.address.CustomField
import app.master.MasterCustomField

/**
 * Matches a record's saved custom-field values to the master field definitions: by label and
 * group, and then by type.
 */
object CustomFieldMatcher {

    /** The lookup key of a field: its label and its group uid (none for an ungrouped field). */
    fun buildKey(label: String?, groupUid: String?): String = "${label.orEmpty()}\u0000${groupUid.orEmpty()}"

    /** A saved value belongs to the master field when both have the same key and the same type. */
    fun matches(existing: CustomField, field: MasterCustomField): Boolean =
        buildKey(existing.label, existing.groupUid) == buildKey(field.fieldName, field.group?.groupUid) &&
            (existing.type == null || existing.type.equals(field.fieldType, ignoreCase = true))

    /** A field belongs to a job category when its group names that category, or names none. */
    fun belongsToCategory(field: MasterCustomField, categoryUid: String): Boolean =
        field.group?.category?.categoryUid.let { it == null || it == categoryUid }
}
