package adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import bindingitems.BindingViewHolder

/**
 * A row that binds through a binding made from its inflated layout. Rows name the binding factory
 * and the bind step in several ways; each name falls through to the next.
 */
abstract class BaseBindingAdapter<VB : ViewBinding> : AdapterItem2<BindingViewHolder<VB>>() {

    override fun createViewHolder(itemView: View): BindingViewHolder<VB> =
        BindingViewHolder(initializeViewBinding(itemView))

    open fun initializeViewBinding(view: View): VB = createViewBinding(view)

    open fun createViewBinding(view: View): VB = createBinding(view)

    open fun createBinding(view: View): VB =
        throw IllegalStateException("${javaClass.name} makes no binding")

    override fun bind(viewHolder: BindingViewHolder<VB>, position: Int) {
        bind(viewHolder.binding, position)
    }

    open fun bind(viewBinding: VB, position: Int) {
        bindView(viewBinding, position)
    }

    open fun bindView(viewBinding: VB, position: Int) {
        bindViewHolder(viewBinding, position)
    }

    open fun bindViewHolder(viewBinding: VB, position: Int) {
        bindItem(viewBinding, position)
    }

    open fun bindItem(viewBinding: VB, position: Int) {
    }
}
