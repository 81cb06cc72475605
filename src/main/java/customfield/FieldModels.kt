package customfield

import app.form.adapter.FormAdapter
import app.holder.ValueHolder
import app.master.MasterCustomField
import app.model.request.CustomFieldRequest
import app.model.request.toFieldRequest

/**
 * The custom-field values a form sends: one request per master field that has a row in the form
 * (matched by its question, the field name), with the row's answer; a lookup row's picked uid goes
 * as the refUid.
 */
fun buildFieldModels(adapter: FormAdapter, fields: MutableList<MasterCustomField>): List<CustomFieldRequest>? =
    fields.mapNotNull { field ->
        val item = adapter.formItems.firstOrNull { it.question == field.fieldName } ?: return@mapNotNull null
        field.toFieldRequest().also { request ->
            request.value = item.answer
            if (item is ValueHolder<*> && item.value != null) request.refUid = item.value
        }
    }
