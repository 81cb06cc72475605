/*
 * Renders one row of horizontally scrolling slot cards. Each bind builds a fresh nested list of
 * SlotCardItems, and a slot is marked selected when it equals selectedSlot. All rows use the
 * RecycledViewPool they are given, so card views can move between rows. scrollStates is a map
 * shared by the owner that keeps each row's scroll position, keyed by the row's adapter position.
 * An empty slot list shows the no-slots text instead of the list.
 */
package tornero

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding7.SlotsRowBinding
import assignment.ItemLayoutIds
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import listadapter.DiffableList
import slots.Slot

class SlotsRowItem(
    private val slots: List<Pair<String, Slot>>,
    private val selectedSlot: Pair<String, Slot>?,
    private val sharedPool: RecyclerView.RecycledViewPool,
    private val scrollStates: MutableMap<Int, Parcelable?>,
    private val onCardClick: ((Pair<String, Slot>) -> Unit)
) : BaseBindingAdapter<SlotsRowBinding>() {

  override val layoutRes: Int = ItemLayoutIds.SLOTS_ROW

  override fun isContentSame(other: AdapterItem2<*>): Boolean {
    // Lists and selections are compared by equality, so any change in slots or in the selected
    // slot makes the row rebind.
    return if (other is SlotsRowItem) {
      other.slots == this.slots && other.selectedSlot == this.selectedSlot
    } else super.isContentSame(other)
  }

  override fun isItemSame(other: AdapterItem2<*>): Boolean {
    return if (other is SlotsRowItem) {
      true
    } else super.isItemSame(other)
  }

  override fun bind(binding: SlotsRowBinding, position: Int) {
    // A new adapter is created on each bind, so the nested list never keeps items from an earlier
    // bind.
    val slotItems = DiffableList<AdapterItem2<*>>()
    if (slots.isNotEmpty()) {
      binding.recyclerSlots.visibility = View.VISIBLE
      binding.textNoSlotsFound.visibility = View.GONE
      binding.recyclerSlots.apply {
        // Pools shared across rows let card views that scroll out of one row be reused by another
        // row.
        setRecycledViewPool(sharedPool)
        layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL,
            false)
        adapter = slotItems
        slotItems.clear()
        slotItems.update(
            slots.map { SlotCardItem(it, it == selectedSlot) {
              // The row's scroll position is saved before the callback runs, so the next bind at
              // this position can restore it.
              scrollStates[position] = layoutManager?.onSaveInstanceState()
              onCardClick.invoke(it)
            } }
        )
        // State is restored only if one was saved, and it is looked up by row position rather than
        // by row content.
        if (scrollStates[position] != null) layoutManager?.onRestoreInstanceState(
            scrollStates[position])
      }
    } else {
      binding.recyclerSlots.visibility = View.GONE
      binding.textNoSlotsFound.visibility = View.VISIBLE
    }
  }

  override fun createViewBinding(view: View): SlotsRowBinding {
    return SlotsRowBinding.bind(view)
  }
}
