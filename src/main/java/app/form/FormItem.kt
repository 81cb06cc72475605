package app.form

import java.util.UUID
import callbacks.FormCallbacks
import callbacks.ValidationCallback

/**
 * Base for fluent fields. T must be the subclass itself, because the unchecked cast to T only
 * fails later, where the result is used.
 */
@Suppress("UNCHECKED_CAST")
open class FormItem<T> {
    var isEnabled: Boolean = false
    /**
     * This is separate from answer and never fires the answer update callback.
     */
    var answerValue: String? = null
    /**
     * Subclasses override this with their own fixed code, and -1 remains only for a plain
     * FormItem.
     */
    open val type = -1
    /**
     * A fresh random UUID is used per instance unless setItemId replaces it.
     */
    private var itemId: String = UUID.randomUUID().toString()
    private var hint: String? = null
    /**
     * Defaults to an empty string, not null, unlike the other text properties.
     */
    private var question: String = ""
    private var answer: String? = null
    private var description: String? = null
    private var required: Boolean = false
    private var readOnly: Boolean = false
    /**
     * Only editable starts true; every other flag starts false.
     */
    private var editable: Boolean = true
    private var hidden: Boolean = false
    private var dependentOn: String? = null
    private var dependentOptions: List<String>? = null
    private var validationCallback: ValidationCallback? = null
    private var fieldValidationType: ValidationType? = null
    /**
     * setMin and setMax are independent, and neither checks the other.
     */
    private var min: Double? = null
    private var max: Double? = null
    private var position: Int = 0
    private var id: String? = null
    private var title: String? = null
    private var span: Int = 0
    private var answerUpdateCallback: FormCallbacks? = null

    fun getItemId(): String {
        return itemId
    }

    fun getHint(): String? {
        return hint
    }

    fun getQuestion(): String {
        return question
    }

    fun getAnswer(): String? {
        return answer
    }

    fun getDescription(): String? {
        return description
    }

    fun isRequired(): Boolean {
        return required
    }

    fun isReadOnly(): Boolean {
        return readOnly
    }

    fun isEditable(): Boolean {
        return editable
    }

    fun isHidden(): Boolean {
        return hidden
    }

    fun getDependentOn(): String? {
        return dependentOn
    }

    fun getDependentOptions(): List<String>? {
        return dependentOptions
    }

    fun getValidationCallback(): ValidationCallback? {
        return validationCallback
    }

    fun getValidationType(): ValidationType? {
        return fieldValidationType
    }

    fun getMax(): Double? {
        return max
    }

    fun getMin(): Double? {
        return min
    }

    fun getPosition(): Int {
        return position
    }

    fun getId(): String? {
        return id
    }

    fun getTitle(): String? {
        return title
    }

    fun getSpan(): Int {
        return span
    }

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
     * Calls answerUpdateCallback on every call, including a null or unchanged answer. It returns
     * nothing, so use withAnswer in chains.
     */
    fun setAnswer(answer: String?) {
        this.answer = answer
        answerUpdateCallback?.answerUpdated()
    }

    /**
     * Chainable form of setAnswer, which also fires the answer update callback.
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
        this.required = required
        return this as T
    }

    fun setReadOnly(readOnly: Boolean):T {
        this.readOnly = readOnly
        return this as T
    }

    fun setEditable(editable: Boolean):T {
        this.editable = editable
        return this as T
    }

    fun setHidden(hidden: Boolean):T {
        this.hidden = hidden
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

    fun setValidationCallback(formItemValidationCallback: ValidationCallback):T {
        this.validationCallback = formItemValidationCallback
        return this as T
    }

    fun setValidationType(fieldValidationType: ValidationType):T {
        this.fieldValidationType = fieldValidationType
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

    /**
     * Set this before withAnswer, because an answer set earlier fires no callback.
     */
    fun setAnswerUpdateCallback(answerUpdateCallback: FormCallbacks): T {
        this.answerUpdateCallback = answerUpdateCallback
        return this as T
    }
}
