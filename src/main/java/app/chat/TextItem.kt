/*
 * Groupie list row that writes one fixed string into the text item layout's textView, using the
 * default identity and content checks.
 */
package app.chat

import android.view.View
import app.chat.databinding.ItemTextBinding
import app.includes.StatesLayoutIds
import com.xwray.groupie.viewbinding.BindableItem

class TextItem(
  private val content: String
) : BindableItem<ItemTextBinding>() {
  override fun getLayout(): Int {
    return StatesLayoutIds.textItem
  }

  override fun bind(viewHolder: ItemTextBinding, position: Int) {
    viewHolder.textView.text = content
  }

  override fun initializeViewBinding(view: View): ItemTextBinding {
    return ItemTextBinding.bind(view)
  }
}
