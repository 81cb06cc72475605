/*
 * Matches a change that meets three conditions. The before-event data has a positive count, an
 * after of 0, and a range start + count that fits within textBefore. The on-event data has a
 * non-negative start, a count of 0, and a textOn shorter than textBefore. The significant length
 * falls from the text before the change to the text after it. matches joins these with &&, and
 * isPureInsertion stores textBefore in previousText, which the later two checks read, so it must
 * stay first.
 */
package app.text.conditions

import text.events.AfterTextChangedEventData
import text.events.BeforeTextChangedEventData
import text.events.OnTextChangedEventData
import text.events.TextChangeCondition
import text.utils.TextLengthHelper

/**
 * Matches a change whose text before the edit has a larger significant length
 * than the text after it.
 */
class ShrinkInsertCondition(
    beforeEventData: BeforeTextChangedEventData,
    onEventData: OnTextChangedEventData,
    afterEventData: AfterTextChangedEventData
) : TextChangeCondition(beforeEventData, onEventData, afterEventData) {
    private var previousText: CharSequence? = null

    private fun isShorterThanAfter(afterEventData: AfterTextChangedEventData): Boolean {
        with(TextLengthHelper) {
            return previousText!!.significantLength() > afterEventData.textAfter!!.significantLength()
        }
    }

    /**
     * With a textBefore of length 5, start 1 and count 3 pass because 1 + 3 = 4 ≤ 5, while start 3
     * and count 3 fail because 6 > 5.
     */
    private fun isPureInsertion(beforeEventData: BeforeTextChangedEventData): Boolean {
        previousText = beforeEventData.textBefore
        val insertionStart = beforeEventData.start
        val insertedCount = beforeEventData.count
        val deleteCount = beforeEventData.after
        return with(beforeEventData) {
            when {
                insertedCount > 0 && deleteCount == 0 -> {
                    insertionStart + insertedCount <= textBefore!!.length
                }
                else -> false
            }
        }
    }

    /**
     * Compares plain lengths, not significant ones: a textOn of length 4 against a previous text
     * of length 5 passes.
     */
    private fun isBelowPreviousLength(onEventData: OnTextChangedEventData): Boolean {
        with(onEventData) {
            val startIndex = this.start
            val count = this.count
            val textOn = this.textOn
            return startIndex >= 0 && count == 0 && textOn!!.length < previousText!!.length
        }
    }

    override fun matches(): Boolean {
        return isPureInsertion(beforeEventData) &&
            isBelowPreviousLength(onEventData) &&
            isShorterThanAfter(afterEventData)
    }

    class ShrinkInsertConditionBuilder : Builder() {
        override fun build(): ShrinkInsertCondition {
            super.validate()
            return ShrinkInsertCondition(
                beforeEventData,
                onEventData,
                afterEventData
            )
        }
    }
}
