/*
 * Converts custom fields between the request model and the CustomField and MasterCustomField types
 * by copying values property by property.
 */
package app.model.request

import app.address.CustomField
import app.master.MasterCustomField
import com.google.gson.JsonObject

/**
 * The metaData cast throws ClassCastException unless the value is null or a JsonObject; the
 * request's id and isAttachment are not carried over.
 */
fun CustomFieldRequest.toFieldDto() =
    CustomField(
        label = label,
        value = value,
        hideToFe = hideToFe,
        readOnly = readOnly,
        hideField = hideField,
        type = type,
        refUid = refUid,
        metaData = metaData as JsonObject?,
        moduleName = moduleName,
        groupUid = groupUid,
        groupName = groupName
    )

/**
 * The new request keeps its default id (null) and isAttachment (false).
 */
fun CustomField.toFieldRequest() = CustomFieldRequest().also {
    it.label = label
    it.value = value
    it.hideToFe = hideToFe
    it.readOnly = readOnly
    it.hideField = hideField
    it.type = type
    it.refUid = refUid
    it.moduleName = moduleName
    it.metaData = metaData
    it.groupUid = groupUid
    it.groupName = groupName
}

fun MasterCustomField.toFieldRequest() = CustomFieldRequest().also {
    it.label = fieldName
    it.value = answer
    it.hideToFe = hideToFe
    // A null readOnly or hideField becomes false, while hideToFe is copied as is, null included.
    it.readOnly = readOnly ?: false
    it.hideField = hideField ?: false
    it.type = fieldType
    it.refUid = refUid
    it.metaData = metaData
    it.moduleName = moduleName
    // Without a group both group fields stay null.
    it.groupUid = group?.groupUid
    it.groupName = group?.groupName
}
