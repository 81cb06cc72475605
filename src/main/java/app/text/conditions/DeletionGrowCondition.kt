/*
 * Checks one text change against three conditions, joined with && so each runs only if the
 * previous one passed. The before-event data must have count 0 and after above 0. The on-event
 * data must have a non-negative start, a positive count and a non-empty textOn. The significant
 * length must grow from textBefore to textAfter. isPureDeletion also stores textBefore in
 * previousText, and the length check then reads it, so the order in matches must be kept.
 */
package app.text.conditions

import text.events.AfterTextChangedEventData
import text.events.BeforeTextChangedEventData
import text.events.OnTextChangedEventData
import text.events.TextChangeCondition
import text.utils.TextLengthHelper

/**
 * Matches a change whose text after the edit has a larger significant length
 * than the text before it.
 */
class DeletionGrowCondition(
    beforeEventData: BeforeTextChangedEventData,
    onEventData: OnTextChangedEventData,
    afterEventData: AfterTextChangedEventData
) : TextChangeCondition(beforeEventData, onEventData, afterEventData) {
    private var previousText: CharSequence? = null
    var minimumLength = 0
    var maximumLength = 0

    /**
     * Both texts must be non-null here. For example, significant lengths of 3 before and 5 after
     * match, while 5 and 5 do not.
     */
    private fun isLongerThanAfter(afterEventData: AfterTextChangedEventData): Boolean {
        with(TextLengthHelper) {
            return previousText!!.significantLength() < afterEventData.textAfter!!.significantLength()
        }
    }

    private fun isPureDeletion(beforeEventData: BeforeTextChangedEventData): Boolean {
        previousText = beforeEventData.textBefore
        val insertedCount = beforeEventData.count
        val deleteCount = beforeEventData.after
        return insertedCount == 0 && deleteCount > 0
    }

    private fun hasInsertedText(onEventData: OnTextChangedEventData): Boolean {
        with(onEventData) {
            val startIndex = this.start
            val count = this.count
            return startIndex >= 0 &&
                count > 0 &&
                this.textOn!!.length > 0
        }
    }

    override fun matches(): Boolean {
        return isPureDeletion(beforeEventData) &&
            hasInsertedText(onEventData) &&
            isLongerThanAfter(afterEventData)
    }

    class DeletionGrowConditionBuilder : Builder() {
        override fun build(): DeletionGrowCondition {
            super.validate()
            return DeletionGrowCondition(
                beforeEventData,
                onEventData,
                afterEventData
            )
        }
    }
}
