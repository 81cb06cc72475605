/*
 * A list item that puts one fixed string into the contentText view of the textItem2 layout, bound
 * through TextItem2Binding.
 */
package app.chat

import android.view.View
import adapter.AdapterItem2
import adapter.BaseBindingAdapter
import app.chat.databinding.TextItem2Binding
import app.includes.StatesLayoutIds

class TextItem2(private val content: String) :  BaseBindingAdapter<TextItem2Binding>() {

    override fun getLayoutResId() = StatesLayoutIds.textItem2

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        if (other is TextItem2){
            return other.content == content
        }
        return super.hasSameContent(other)
    }

    /**
     * Every two TextItem2 instances count as the same item whatever their text, so only
     * hasSameContent tells changed text apart. Other types go to the base class.
     */
    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        if (other is TextItem2){
            return true
        }
        return super.isSameItem(other)
    }

    override fun createBinding(view: View) = TextItem2Binding.bind(view)

    override fun bind(viewHolder: TextItem2Binding, position: Int){
        viewHolder.contentText.text = content
    }

}
