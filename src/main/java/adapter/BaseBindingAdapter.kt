package adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * A row that binds through a binding made from its inflated layout. Rows name the binding factory
 * and the bind step in several ways; each name falls through to the next.
 */
abstract class BaseBindingAdapter<VB : ViewBinding> : AdapterItem2<GroupieViewHolder<VB>>() {

    override fun createViewHolder(itemView: View): GroupieViewHolder<VB> =
        GroupieViewHolder(initializeViewBinding(itemView))

    open fun initializeViewBinding(view: View): VB = createViewBinding(view)

    open fun createViewBinding(view: View): VB = createBinding(view)

    open fun createBinding(view: View): VB =
        throw IllegalStateException("${javaClass.name} makes no binding")

    override fun bind(viewHolder: GroupieViewHolder<VB>, position: Int) {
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
