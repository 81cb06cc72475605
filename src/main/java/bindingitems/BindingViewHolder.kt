package bindingitems

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.GroupieViewHolder

/** The view holder of a binding row: keeps the row's binding. */
class BindingViewHolder<VB : ViewBinding>(val binding: VB) : GroupieViewHolder(binding.root)
