package app.list2

import android.content.Context
import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Iconable
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.util.getPrimaryDrawerIconColor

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
abstract class BaseIconItem<T, VH : RecyclerView.ViewHolder> : AbstractDrawerItem<T, VH>(), Iconable, Nameable {

    override var icon: ImageHolder? = null
    open var secondaryIcon: ImageHolder? = null
    open var iconTint: ColorStateList? = null
    /**
     * Used only when iconTint is null. Subclasses override this to change the fallback.
     */
    open fun getDefaultIconTint(ctx: Context):ColorStateList? = ctx.getPrimaryDrawerIconColor()
    open var isIconFirst: Boolean = false
    override var name: StringHolder? = null
    open val titleColor: ColorStateList? = null

    /**
     * Fixed at 1 and not open, so subclasses cannot change it. bindViewHolder passes it when
     * styling the root view.
     */
    val alignment: Int = 1

}
