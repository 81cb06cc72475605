/*
 * Groupie list row showing a title string. Its diff checks treat two TitleItems with equal titles
 * as the same row, with nothing to rebind.
 */
package app.chat

import android.view.View
import app.chat.databinding.ItemTitleBinding
import app.includes.StatesLayoutIds
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class TitleItem(
  private val title: String
) : BindableItem<ItemTitleBinding>() {
  override fun getLayout(): Int {
    return StatesLayoutIds.titleItem
  }

  /**
   * Rows are matched by title text, so two items titled "Notes" are treated as one row across list
   * updates.
   */
  override fun isSameAs(other: Item<*>): Boolean {
    if (other is TitleItem) {
      return other.title == title
    }
    return super.isSameAs(other)
  }

  /**
   * Any two TitleItems report equal content. Once isSameAs has matched them by title, the diff
   * skips rebinding, which is consistent because the title is the only bound value.
   */
  override fun hasSameContentAs(other: Item<*>): Boolean {
    if (other is TitleItem) {
      return true
    }
    return super.hasSameContentAs(other)
  }

  override fun bind(viewHolder: ItemTitleBinding, position: Int) {
    viewHolder.titleView.text = title
  }

  override fun initializeViewBinding(view: View): ItemTitleBinding {
    return ItemTitleBinding.bind(view)
  }
}
