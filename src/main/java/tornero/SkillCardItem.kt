/*
 * Renders a selectable card for one skill set, showing its name and a checkbox. Tapping the card
 * or the checkbox passes the skill set to onCardClick. The checked state comes only from the
 * selected flag, so the owner changes the selection by rebuilding items with new flags.
 */
package tornero

import android.view.View
import app.binding2.setCheckedSilently
import app.binding2.setListener
import app.binding7.SkillCardBinding
import app.user.SkillSet
import assignment.ItemLayoutIds
import adapter.BaseBindingAdapter
import adapter.AdapterItem2

class SkillCardItem(
        private val skillSet: SkillSet,
        private val selected: Boolean,
        private val onCardClick: ((SkillSet) -> Unit)
) : BaseBindingAdapter<SkillCardBinding>() {

    override val layoutRes: Int = ItemLayoutIds.SKILL_CARD

    /**
     * Comparing selected here makes a flipped selection count as changed content, which triggers a
     * rebind that updates the checkbox.
     */
    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        return if (other is SkillCardItem) {
            other.skillSet == this.skillSet && other.selected == this.selected
        } else super.isContentSame(other)
    }

    /**
     * Every skill card counts as the same item as any other, so only isContentSame decides whether
     * a row is rebound.
     */
    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        return if (other is SkillCardItem) {
            true
        } else {
            super.isItemSame(other)
        }
    }

    override fun bind(binding: SkillCardBinding, position: Int) {
        binding.skillName.text = skillSet.skillsetName
        binding.card.setOnClickListener(this::onCardClicked)

        // The checkbox and the card report the same skill set, so both controls act as one toggle.
        setListener(binding.imageCheckbox) { skillSet?.let { onCardClick.invoke(it) } }
        // The checkbox is set after its listener is attached, using the silent setter instead of
        // assigning isChecked directly.
        binding.imageCheckbox.setCheckedSilently(selected)
    }

    private fun onCardClicked(view: View) {
        skillSet.let { onCardClick.invoke(it) }
    }

    override fun createViewBinding(view: View): SkillCardBinding {
        return SkillCardBinding.bind(view)
    }
}
