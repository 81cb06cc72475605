/*
 * Matches a change when three conditions hold. The before-event data has count 0 and after above
 * 0. The on-event data has a non-negative start, a positive count and a non-empty textOn.
 * textBefore and textAfter have the same significant length. matches joins the checks with &&, so
 * isPureDeletion, which also saves textBefore into previousText, always runs before the length
 * comparison that reads it.
 */
package app.text.conditions

import text.events.AfterTextChangedEventData
import text.events.BeforeTextChangedEventData
import text.events.OnTextChangedEventData
import text.events.TextChangeCondition
import text.utils.TextLengthHelper

/**
 * Matches a change whose text before and after the edit have the same significant length.
 */
class EqualLengthCondition(
    beforeEventData: BeforeTextChangedEventData,
    onEventData: OnTextChangedEventData,
    afterEventData: AfterTextChangedEventData
) : TextChangeCondition(beforeEventData, onEventData, afterEventData) {
    private var previousText: CharSequence? = null

    /**
     * Significant lengths of 4 and 4 match, while 4 and 5 do not. A null textBefore or textAfter
     * fails the non-null assertion.
     */
    private fun hasSameLengthAsAfter(afterEventData: AfterTextChangedEventData): Boolean {
        with(TextLengthHelper) {
            return previousText!!.significantLength() == afterEventData.textAfter!!.significantLength()
        }
    }

    private fun isPureDeletion(beforeEventData: BeforeTextChangedEventData) =
        with(beforeEventData) {
            previousText = textBefore
            count == 0 && after > 0
        }

    private fun hasInsertedText(onEventData: OnTextChangedEventData) =
        with(onEventData) {
            start >= 0 && count > 0 && textOn!!.isNotEmpty()
        }

    override fun matches(): Boolean {
        return isPureDeletion(beforeEventData) &&
            hasInsertedText(onEventData) &&
            hasSameLengthAsAfter(afterEventData)
    }

    class EqualLengthConditionBuilder : Builder() {
        override fun build(): EqualLengthCondition {
            super.validate()
            return EqualLengthCondition(
                beforeEventData,
                onEventData,
                afterEventData
            )
        }
    }
}
