/*
 * Shows a mood feedback summary card: the UI model is handed to the binding, and counts for the
 * three known feedback types are written into four text views, with their total in the first.
 * Every bind recomputes and rewrites these values, with no cache in the binding.
 */
package app.dashboard.cards

import adapter.AdapterItem2
import bindingitems.BindingItem
import app.binding.AbstractSummaryCardsBinding
import app.dashboard.model.MoodUiModel
import app.resources.ids.LayoutIds

class MoodSummaryItem (private val uiModel: MoodUiModel) :
    BindingItem<AbstractSummaryCardsBinding>() {

    override val type: Int = LayoutIds.s

    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is MoodSummaryItem) {
            // Only the MoodUiModel decides content equality.
            return if (other.uiModel == uiModel){
                true
            } else{
                false
            }
        }
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        // Any two MoodSummaryItem instances count as the same item.
        if (other is MoodSummaryItem) {
            return true
        }
        return super.isItemSame(other)
    }

    override fun bindView(viewBinding: AbstractSummaryCardsBinding, position: Int) {
        viewBinding.setSummary(uiModel)

        // Extract values by feedback type
        var happyCount = 0
        var unhappyCount = 0
        var neutralCount = 0

        // Feedback types other than these three are ignored, and a repeated type keeps only its
        // last count instead of adding to it.
        uiModel.feedbacks.forEach { item ->
            when (item.feedbackType) {
                "HAPPY" -> happyCount = item.feedbackCount
                "UNHAPPY" -> unhappyCount = item.feedbackCount
                "NEUTRAL" -> neutralCount = item.feedbackCount
            }
        }

        // Calculate values
        val totalFeedbacks = happyCount + unhappyCount + neutralCount
        // Update UI
        viewBinding.textAverageValue.text = totalFeedbacks.toString()
        // Example: HAPPY 5, UNHAPPY 2 and NEUTRAL 3 put 10 in textAverageValue, then 5, 2 and 3 in
        // this view and the next two.
        viewBinding.textTotalValue.text = happyCount.toString()
        viewBinding.textMinValue.text = unhappyCount.toString()
        viewBinding.textCountValue.text = neutralCount.toString()


    }
}
