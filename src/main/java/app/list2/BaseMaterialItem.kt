/*
 * Binds a drawer item's title, description, colours, typeface, background shape, icons, and
 * selected and enabled state onto a BaseViewHolder, and cancels any pending image load when the
 * holder is recycled. bindViewHolder is protected, so only subclasses call it. Each colour uses
 * the item's own value and falls back to a default derived from the context when that value is
 * null. The icon is first tried as a URI through DrawerImageLoader; if that fails, it is resolved
 * from the ImageHolders.
 */
package app.list2

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.shape.ShapeAppearanceModel
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.BaseViewHolder
import com.mikepenz.materialdrawer.model.interfaces.Describable
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.mikepenz.materialdrawer.util.getSecondaryDrawerTextColor
import com.mikepenz.materialdrawer.util.setDrawerVerticalPadding
import com.mikepenz.materialdrawer.util.themeDrawerItem

/**
 * Item base that blends icon rendering with shape styling.
 *
 * @param T the underlying model type.
 * @param VH the view holder bound by this item.
 * @property description optional supporting copy.
 */
abstract class BaseMaterialItem<T, VH: BaseViewHolder> :
    BaseIconItem<T, VH>(), Describable {

        /**
         * When this is null, bind hides the description view through applyToOrHide.
         */
        override val description: StringHolder? = null
        open val descriptionColor: ColorStateList? = null

    /**
     * This passes b() as isSelected so the themed background follows selection. Subclasses may
     * override it to theme the root differently.
     */
    protected open fun applyShape(ctx: Context, root: View, bg: Int, surface: Boolean, shapeModel: ShapeAppearanceModel){
        themeDrawerItem(
            ctx,
            root,
            bg,
            surface,
            appearance = shapeModel,
            isSelected = b()
        )
    }

    /**
     * Applies selectable material styling.
     *
     * @param viewHolder the holder whose views are styled.
     */
    protected fun bindViewHolder(viewHolder: BaseViewHolder) {
        val itemView = viewHolder.itemView
        val ctx = itemView.context

        itemView.setId(hashCode())

        // Example: when titleColor is null, w(ctx) is used instead.
        val bgColor = z()?.c(ctx) ?: y(ctx)
        val txtColor = titleColor ?: w(ctx)
        val descColor = descriptionColor?: ctx.getSecondaryDrawerTextColor()
        val iconFilter = iconTint ?: getDefaultIconTint(ctx)

        val shapeModel = A(ctx)
        applyShape(ctx, viewHolder.m(), bgColor, E(), shapeModel)

        StringHolder.applyTo(name, viewHolder.l())
        // A description with nothing to show hides its view rather than leaving it blank.
        StringHolder.applyToOrHide(description, viewHolder.j())

        viewHolder.l().setTextColor(txtColor)
        viewHolder.j().setTextColor(descColor)

        // The typeface is applied only when C() is non-null; otherwise both text views keep the
        // typeface they already had.
        C()?.let {
            viewHolder.l().typeface = it
            viewHolder.j().typeface = it
        }

        // If icon or its c() value is null, the chain yields null, and null == true is false, so
        // the fallback below runs.
        val iconReady = icon?.c()?.let { uri ->
            DrawerImageLoader.instance.setImage(
                viewHolder.k(),
                uri,
                DrawerImageLoader.Tags.PRIMARY_ITEM.name
            )
        } == true

        if (!iconReady) {
            // Both holders are resolved with the same tint, and applyMultiIconTo combines them
            // into k().
            val primary = ImageHolder.decideIcon(icon, ctx, iconFilter, isIconFirst, 1)
            val secondary = ImageHolder.decideIcon(secondaryIcon, ctx, iconFilter, isIconFirst, 1)
            ImageHolder.applyMultiIconTo(primary, secondary, iconFilter, isIconFirst, viewHolder.k())
        }

        // alignment is a val fixed at 1 in BaseIconItem.
        setDrawerVerticalPadding(viewHolder.m(), alignment)

        // Selection is mirrored on the root and on all three child views so their state-based
        // drawables agree.
        itemView.setSelected(b())
        viewHolder.l().setSelected(b())
        viewHolder.j().setSelected(b())
        viewHolder.k().setSelected(b())

        // The enabled state is mirrored in the same way.
        itemView.setEnabled(isEnabled())
        viewHolder.l().setEnabled(isEnabled())
        viewHolder.j().setEnabled(isEnabled())
        viewHolder.k().setEnabled(isEnabled())
    }

    /**
     * Cancels the pending load and clears the bitmap so a reused holder does not briefly show the
     * previous item's image.
     */
    override fun f(holder: VH) {
        super.f(holder)
        DrawerImageLoader.instance.cancelImage(holder.k())
        holder.k().setImageBitmap(null)
    }
}
