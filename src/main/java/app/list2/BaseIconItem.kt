package app.list2

import android.content.Context
import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView

/**
 * Base item that holds icon and name state.
 *
 * @param T the underlying model type.
 * @param VH the [RecyclerView.ViewHolder] the item expects.
 * @property icon the primary icon.
 * @property secondaryIcon optional secondary icon.
 * @property iconTint optional tint applied to icons.
 * @property isIconFirst flag passed along when the icons are resolved and applied.
 * @property alignment value applied to the item's root view when binding.
 */
abstract class BaseIconItem<T, VH : RecyclerView.ViewHolder> : lg.b_2<T, VH>(), mg.i_2, mg.h_2 {

    override var icon: jg.e_2? = null
    open var secondaryIcon: jg.e_2? = null
    open var iconTint: ColorStateList? = null
    /**
     * Used only when iconTint is null. Subclasses override this to change the fallback.
     */
    open fun getDefaultIconTint(ctx: Context):ColorStateList? = og.g_2.g(ctx)
    open var isIconFirst: Boolean = false
    override var name: jg.f_2? = null
    open val titleColor: ColorStateList? = null

    /**
     * Fixed at 1 and not open, so subclasses cannot change it. bindViewHolder passes it when
     * styling the root view.
     */
    val alignment: Int = 1

}
