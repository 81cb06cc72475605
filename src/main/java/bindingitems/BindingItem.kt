package bindingitems

import adapter.BaseBindingAdapter
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** A row that binds through the data binding of its inflated layout. */
abstract class BindingItem<VB : ViewDataBinding> : BaseBindingAdapter<VB>() {

    override fun createBinding(view: View): VB = DataBindingUtil.bind<VB>(view)!!
}
