/*
 * Renders a card for one time slot, which comes as a pair of a String and a Slot. The card shows
 * how many users are available, or a no-slots text, along with the slot's start-to-end time. Its
 * color and its enabled state follow that count. A tap passes the whole pair to onCardClick.
 */
package tornero

import android.view.View
import androidx.core.content.ContextCompat
import app.binding7.SlotCardBinding
import app.common.DateUtils2
import assignment.ItemAttrs
import assignment.ItemColors
import assignment.ItemLayoutIds
import assignment.ItemPlurals
import assignment.ItemStrings
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import slots.Slot
import app.chat.resolveColorAttr

class SlotCardItem(
    private val slot: Pair<String, Slot>,
    private val selected: Boolean,
    private val onCardClick: ((Pair<String, Slot>) -> Unit)
) : BaseBindingAdapter<SlotCardBinding>() {

  override val layoutRes: Int = ItemLayoutIds.SLOT_CARD

  /**
   * The whole pair is compared, so a change in either the string or the slot counts as changed
   * content.
   */
  override fun isContentSame(other: AdapterItem2<*>): Boolean {
    return if (other is SlotCardItem) {
      other.slot == this.slot && other.selected == this.selected
    } else super.isContentSame(other)
  }

  override fun isItemSame(other: AdapterItem2<*>): Boolean {
    return if (other is SlotCardItem) {
      true
    } else super.isItemSame(other)
  }

  override fun bind(binding: SlotCardBinding, position: Int) {
    val context = binding.root.context
    val availability = slot.second.usersAvailable
    // With zero users available, the card gets the disabled color and is disabled below, so its
    // click listener never fires.
    if (availability == 0) {
      binding.title.text = context.getString(ItemStrings.NO_SLOTS_AVAILABLE)
      binding.card.setCardBackgroundColor(ContextCompat.getColor(context, ItemColors.DISABLED))
    } else {
      // The count both chooses the plural form and fills the format argument; for example, 3
      // available selects the plural text for 3 and inserts "3".
      binding.title.text = context.resources.getQuantityString(ItemPlurals.SLOTS_AVAILABLE, availability, availability)
      binding.card.setCardBackgroundColor(context.resolveColorAttr(ItemAttrs.ACCENT))
    }
    // The checked state comes from selected, whether or not the card is enabled.
    binding.card.isChecked = selected
    binding.card.isEnabled = availability != 0
    // Both ends are formatted with the same helper and joined with " - ".
    binding.timeRange.text = "${DateUtils2.formatUtcNoZoneAsDisplayTime(slot.second.startTime)} - ${DateUtils2.formatUtcNoZoneAsDisplayTime(slot.second.endTime)}"
    binding.card.setOnClickListener(this::onCardClicked)
  }

  private fun onCardClicked(view: View) {
    slot.let {
      onCardClick.invoke(it)
    }
  }

  override fun createViewBinding(view: View): SlotCardBinding {
    return SlotCardBinding.bind(view)
  }
}
