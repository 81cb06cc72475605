package bindingitems

import adapter.BaseBindingAdapter
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/** A row that binds through the data binding of its inflated layout. */
abstract class BindingItem<VB : ViewDataBinding> : BaseBindingAdapter<VB>() {

    /**
     * Two binding classes can name one layout (one R serves every module here) and the mapper builds
     * only one of them for it: then the item's own binding class binds the view.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createBinding(view: View): VB {
        val bound = DataBindingUtil.bind<VB>(view)!!
        val own = ownBinding()
        return if (own == null || own.isInstance(bound)) bound else own.getMethod("bind", View::class.java).invoke(null, view) as VB
    }

    private fun ownBinding(): Class<*>? {
        var c: Class<*>? = javaClass
        while (c != null) {
            val type = c.genericSuperclass
            if (type is ParameterizedType && type.rawType == BindingItem::class.java) return type.actualTypeArguments[0] as? Class<*>
            c = c.superclass
        }
        return null
    }
}
