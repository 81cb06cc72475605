/*
 * Base for the form field classes. It holds their shared settings and a fluent setter for each,
 * where T is the concrete subclass, so chained setters keep that subclass type. Only a change to
 * answer notifies answerUpdateCallback, and every other property changes silently. Subclasses
 * override type with their own code, and the base returns -1.
 */
package app.form

import java.util.UUID
import callbacks.FormCallbacks
import form.FormItemValidator

/**
 * Each cast of this to T is unchecked and holds only when a subclass passes itself as T, as
 * CheckboxField does with FormItem<CheckboxField>.
 */
@Suppress("UNCHECKED_CAST")
open class FormItem<T> {
    var isEnabled: Boolean = false
    var answerValue: String? = null
    open val type = -1
    /**
     * Each instance gets a new random UUID, so items differ by itemId unless setItemId assigns
     * one.
     */
    var itemId: String = UUID.randomUUID().toString()
    var hint: String? = null
    var question: String = ""
    /**
     * Setting it calls answerUpdateCallback every time, including a null or unchanged answer.
     */
    var answer: String? = null
        /**
         * JvmName renames the generated setter because setAnswer, declared below, would otherwise
         * have the same JVM signature.
         */
        @JvmName("assignAnswer") set(value) {
            // The value is stored before the callback runs, so a listener that reads answer sees
            // the new value.
            field = value
            answerUpdateCallback?.answerUpdated()
        }
    var description: String? = null
    var isRequired: Boolean = false
    var isReadOnly: Boolean = false
    var isEditable: Boolean = true
    var isHidden: Boolean = false
    var dependentOn: String? = null
    var dependentOptions: List<String>? = null
    var validationCallback: FormItemValidator? = null
    var validationType: ValidationType? = null
    /**
     * Stored as given, and nothing here checks that min is at most max.
     */
    var min: Double? = null
    var max: Double? = null
    var position: Int = 0
    var id: String? = null
    var title: String? = null
    var span: Int = 0
    var answerUpdateCallback: FormCallbacks? = null

    fun setItemId(itemId: String):T {
        this.itemId = itemId
        return this as T
    }

    fun setHint(hint: String):T {
        this.hint = hint
        return this as T
    }

    fun setQuestion(question: String):T {
        this.question = question
        return this as T
    }

    /**
     * Sets answer, so it calls answerUpdateCallback too. It returns nothing, so use withAnswer in
     * chains.
     */
    fun setAnswer(answer: String?) {
        this.answer = answer
    }

    /**
     * Unlike setAnswer, this takes only non-null text and returns this for chaining.
     */
    fun withAnswer(answer: String):T {
        setAnswer(answer)
        return this as T
    }

    fun setDescription(description: String):T {
        this.description = description
        return this as T
    }

    fun setRequired(required: Boolean):T {
        this.isRequired = required
        return this as T
    }

    fun setReadOnly(readOnly: Boolean):T {
        this.isReadOnly = readOnly
        return this as T
    }

    fun setEditable(editable: Boolean):T {
        this.isEditable = editable
        return this as T
    }

    fun setHidden(hidden: Boolean):T {
        this.isHidden = hidden
        return this as T
    }

    fun setDependentOn(dependentOn: String):T {
        this.dependentOn = dependentOn
        return this as T
    }

    fun setDependentOptions(dependentOptions: List<String>):T {
        this.dependentOptions = dependentOptions
        return this as T
    }

    fun setValidationCallback(formItemValidationCallback: FormItemValidator):T {
        this.validationCallback = formItemValidationCallback
        return this as T
    }

    fun setValidationType(fieldValidationType: ValidationType):T {
        this.validationType = fieldValidationType
        return this as T
    }

    fun setMin(min: Double):T {
        this.min = min
        return this as T
    }

    fun setMax(max: Double):T {
        this.max = max
        return this as T
    }

    fun setPosition(position: Int):T {
        this.position = position
        return this as T
    }

    fun setId(id: String):T {
        this.id = id
        return this as T
    }

    fun setTitle(title: String):T {
        this.title = title
        return this as T
    }

    fun setSpan(span: Int):T {
        this.span = span
        return this as T
    }

    fun setAnswerUpdateCallback(answerUpdateCallback: FormCallbacks): T {
        this.answerUpdateCallback = answerUpdateCallback
        return this as T
    }
}
