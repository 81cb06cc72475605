/*
 * Turns the answers held in a FormAdapter's form items into request payloads, and fills form items
 * from field definitions before they are shown. buildFieldPayloads matches each form item to a
 * CheckList by id and builds ChecklistItem entries. buildFieldModels matches against
 * MasterCustomField and builds CustomFieldRequest entries through createFieldModel. Both rewrite
 * date, time and date-time answers from the field's own display pattern into the shared DateUtils2
 * formats, and both flag number, counter, photo and note fields as attachments. applyItemToField
 * and applyMasterField work in the opposite direction, copying definition data onto a FormItem.
 */
package app.customfield

import android.content.Context
import app.R
import app.common.DateUtils2
import app.form.CounterField
import app.form.DateField
import app.form.DateTimeField
import app.form.FormItem
import app.form.NoteField
import app.form.NumberField
import app.form.PhotoField
import app.form.TimeField
import app.form.adapter.FormAdapter
import app.holder.ValueHolder
import app.inventory.LookupProduct
import app.jobs2.CheckList
import app.master.MasterCustomField
import app.model.ChecklistItem
import app.model.request.CustomFieldRequest
import jobproduct.JobProductFormItem
import app.products.form.ProductsFormItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The output follows the order of formItems and holds at most one entry per form item. A form item
 * whose itemId matches no CheckList id is left out. When several CheckLists share an id, find uses
 * the first one.
 */
fun FormAdapter.buildFieldPayloads(gson: Gson, customFields: List<CheckList>): List<ChecklistItem> {
    val checklistItem = mutableListOf<ChecklistItem>()
    formItems.forEach {
        val fieldItem = customFields.find { checklist -> checklist.id == it.itemId }

        if (fieldItem != null) {
            if (it is DateField) {
                // A null or blank answer is sent unchanged. Any other answer is parsed with the
                // field's own dateFormat in the default locale and rewritten through
                // DateUtils2.formatIsoDate.
                var date = it.answer
                if (!date.isNullOrBlank()) {
                    try {
                        val inputFormat = SimpleDateFormat(it.dateFormat, Locale.getDefault())
                        val dateObj = inputFormat.parse(date!!)
                        date = DateUtils2.formatIsoDate(dateObj)
                    } catch (e: Exception) {
                        // an answer that does not match the field's format is sent unchanged
                    }
                }

                checklistItem.add(
                    ChecklistItem(it.question, date).apply {
                        type = "DATE"
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                    },
                )
            } else if (it is TimeField) {
                var time = it.answer
                if (!time.isNullOrBlank()) {
                    try {
                        val inputFormat = SimpleDateFormat(it.timeFormat, Locale.getDefault())
                        val timeObj = inputFormat.parse(time!!)
                        // This branch passes the parsed value as epoch milliseconds, whereas the
                        // date branch passes the Date object itself. As in the date branch, an
                        // answer that fails to parse is sent unchanged.
                        time = DateUtils2.formatTime24h(timeObj.time)
                    } catch (e: Exception) {
                    }
                }

                checklistItem.add(
                    ChecklistItem(it.question, time).apply {
                        type = "TIME"
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                    },
                )
            } else if (it is DateTimeField) {
                var dateTime = it.answer
                if (!dateTime.isNullOrBlank()) {
                    try {
                        val inputFormat = SimpleDateFormat(it.dateTimeFormat, Locale.getDefault())
                        val dateTimeObj = inputFormat.parse(dateTime!!)
                        // SimpleDateFormat reads the answer in the device's default time zone
                        // unless its pattern includes a zone. The resulting instant is then
                        // written out with the shared utcDateTimeNoZoneFormat.
                        dateTime = DateUtils2.utcDateTimeNoZoneFormat.format(dateTimeObj.time)
                    } catch (e: Exception) {
                    }
                }

                checklistItem.add(
                    ChecklistItem(it.question, dateTime).apply {
                        type = "DATETIME"
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                    },
                )
            } else if (it is NumberField || it is CounterField || it is PhotoField) {
                checklistItem.add(
                    ChecklistItem(it.question, it.answer).apply {
                        type = fieldItem.fieldType
                        isAttachment = true
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                    },
                )
            } else if (it is NoteField) {
                checklistItem.add(
                    ChecklistItem(it.question, it.answer).apply {
                        type = fieldItem.fieldType
                        isAttachment = true
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                        // metaData is built only when the note has non-blank text, and that text
                        // is stored under signature_name.
                        if (!it.text.isNullOrBlank()) {
                            val metaData = JsonObject().apply {
                                addProperty("signature_name", it.text)
                            }
                            this.metaData = metaData
                        }
                    },
                )
            } else if (it is JobProductFormItem) {
                // Product fields send an empty answer. The chosen products, when there are any,
                // travel in metaData under "products".
                checklistItem.add(
                    ChecklistItem(it.question, "").apply {
                        type = fieldItem.fieldType
                        module = fieldItem.moduleName
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                        if (!it.products.isNullOrEmpty()) {
                            val metaData = JsonObject().apply {
                                // The list is serialised with an explicit TypeToken and then
                                // parsed back into a JsonElement, so it nests in metaData as a
                                // JSON array and not as a quoted string.
                                add(
                                    "products",
                                    JsonParser.parseString(
                                        gson.toJson(
                                            it.products,
                                            object : TypeToken<ArrayList<LookupProduct>?>() {
                                            }.type,
                                        ),
                                    ),
                                )
                            }
                            this.metaData = metaData
                        }
                    },
                )
            } else if (it is ProductsFormItem) {
                // This builds the same payload as the JobProductFormItem branch, so the two
                // branches must be changed together.
                checklistItem.add(
                    ChecklistItem(it.question, "").apply {
                        type = fieldItem.fieldType
                        module = fieldItem.moduleName
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                        if (!it.products.isNullOrEmpty()) {
                            val metaData = JsonObject().apply {
                                add(
                                    "products",
                                    JsonParser.parseString(
                                        gson.toJson(
                                            it.products,
                                            object : TypeToken<ArrayList<LookupProduct>?>() {
                                            }.type,
                                        ),
                                    ),
                                )
                            }
                            this.metaData = metaData
                        }
                    },
                )
            } else {
                // Every remaining item type sends its raw answer and type, with no attachment flag
                // and no metaData.
                checklistItem.add(
                    ChecklistItem(it.question, it.answer).apply {
                        type = fieldItem.fieldType
                        hideToFe = fieldItem.originalTemplate?.hideToFe
                    },
                )
            }
        }
    }
    return checklistItem
}

/**
 * Matching works as in buildFieldPayloads, but against MasterCustomField ids. Items without a
 * match are skipped.
 */
fun FormAdapter.buildFieldModels(masterCustomFields: List<MasterCustomField>): List<CustomFieldRequest> {
    val checklistItem = mutableListOf<CustomFieldRequest>()
    formItems.forEach {
        val fieldItem = masterCustomFields.find { master -> master.id == it.itemId }

        if (fieldItem != null) {
            // This check runs first, so a ValueHolder that is also one of the field types below
            // takes this branch and skips their reformatting. Its value becomes refUid in
            // createFieldModel.
            if (it is ValueHolder<*>) {
                checklistItem.add(it.createFieldModel(fieldItem))
            } else if (it is DateField) {
                var date = it.answer
                if (!date.isNullOrBlank()) {
                    try {
                        val inputFormat = SimpleDateFormat(it.dateFormat, Locale.getDefault())
                        val dateObj = inputFormat.parse(date!!)
                        date = DateUtils2.formatIsoDate(dateObj)
                    } catch (e: Exception) {
                    }
                }

                // createFieldModel first copies the raw answer into value, and apply then replaces
                // it with the normalised date. An answer that fails to parse keeps its raw text.
                checklistItem.add(it.createFieldModel(fieldItem).apply { value = date })
            } else if (it is TimeField) {
                var time = it.answer
                if (!time.isNullOrBlank()) {
                    try {
                        val inputFormat = SimpleDateFormat(it.timeFormat, Locale.getDefault())
                        val timeObj = inputFormat.parse(time!!)
                        time = DateUtils2.formatTime24h(timeObj.time)
                    } catch (e: Exception) {
                    }
                }

                checklistItem.add(it.createFieldModel(fieldItem).apply { value = time })
            } else if (it is DateTimeField) {
                var dateTime = it.answer
                if (!dateTime.isNullOrBlank()) {
                    try {
                        val inputFormat = SimpleDateFormat(it.dateTimeFormat, Locale.getDefault())
                        val dateTimeObj = inputFormat.parse(dateTime!!)
                        dateTime = DateUtils2.utcDateTimeNoZoneFormat.format(dateTimeObj.time)
                    } catch (e: Exception) {
                    }
                }

                checklistItem.add(it.createFieldModel(fieldItem).apply { value = dateTime })
            } else if (it is NumberField || it is CounterField || it is PhotoField) {
                // Unlike buildFieldPayloads, these items keep the label, group and flag data that
                // come from the master definition.
                checklistItem.add(it.createFieldModel(fieldItem).apply { isAttachment = true })
            } else if (it is NoteField) {
                checklistItem.add(
                    it.createFieldModel(fieldItem).apply {
                        isAttachment = true
                        if (!it.text.isNullOrBlank()) {
                            val metaData = JsonObject().apply {
                                addProperty("signature_name", it.text)
                            }
                            this.metaData = metaData
                        }
                    },
                )
            } else {
                // Product form items have no branch of their own here, so they arrive with only
                // the common fields and no products in metaData.
                checklistItem.add(it.createFieldModel(fieldItem))
            }
        }
    }
    return checklistItem
}

/**
 * label and value come from the form item. The flags, type, module and group come from the master
 * definition. refUid is set only for ValueHolder items and stays null otherwise. When the
 * definition has no group, groupUid and groupName are null.
 */
fun FormItem<*>.createFieldModel(masterCustomField: MasterCustomField): CustomFieldRequest {
    return CustomFieldRequest().apply {
        label = question
        value = answer
        hideToFe = masterCustomField.hideToFe
        readOnly = masterCustomField.readOnly
        hideField = masterCustomField.hideField
        type = masterCustomField.fieldType
        refUid = (this@createFieldModel as? ValueHolder<*>)?.value
        moduleName = masterCustomField.moduleName
        groupUid = masterCustomField.group?.groupUid
        groupName = masterCustomField.group?.groupName
    }
}

/**
 * Every property is overwritten from the CheckList. A null fieldDescription becomes an empty
 * string, and position comes from the template's index.
 */
fun FormItem<*>.applyItemToField(item: CheckList, placeholder: String, context: Context) {
    apply {
        itemId = item.id
        question = item.fieldName
        description = item.fieldDescription.orEmpty()
        hint = placeholder
        isRequired = item.isRequired
        position = item.originalTemplate.index
    }
}

fun FormItem<*>.applyMasterField(
    masterCustomField: MasterCustomField,
    placeholder: String,
    context: Context,
    editable: Boolean,
) {
    apply {
        // Each nullable master property overwrites the form item's value only when it is non-null,
        // so any earlier value survives a null one.
        masterCustomField.id?.let { itemId = it }
        masterCustomField.fieldName?.let { question = it }
        description = masterCustomField.fieldDescription.orEmpty()
        hint = placeholder
        masterCustomField.isRequired?.let { isRequired = it }
        masterCustomField.readOnly?.let {
            isReadOnly = it
            // isEditable is taken from the caller only for read-only fields. When readOnly is
            // false or null, isEditable keeps whatever value it already had.
            if (it) {
                isEditable = editable
            }
        }
        // An ungrouped field falls back to the default heading strings and gets a span of 0. A
        // field in a group with orderNo 3 gets the group's name and uid and a span of 3.
        title = masterCustomField.group?.groupName ?: context.resources.getString(R.string.other_details)
        id = masterCustomField.group?.groupUid ?: context.resources.getString(R.string.heading_default)
        span = masterCustomField.group?.orderNo ?: 0
    }
}
