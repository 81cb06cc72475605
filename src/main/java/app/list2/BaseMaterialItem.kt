package app.list2

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Item base that blends icon rendering with shape styling.
 *
 * @param T the underlying model type.
 * @param VH the view holder bound by this item.
 * @property description optional supporting copy.
 */
abstract class BaseMaterialItem<T, VH: lg.e_2> :
    BaseIconItem<T, VH>(), mg.d_2 {

        override val description: jg.f_2? = null
        open val descriptionColor: ColorStateList? = null

    protected open fun applyShape(ctx: Context, root: View, bg: Int, surface: Boolean, shapeModel: ShapeAppearanceModel){
        og.c_2.m(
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
    protected fun bindViewHolder(viewHolder: lg.e_2) {
        val itemView = viewHolder.itemView
        val ctx = itemView.context

        // The view id follows this item's hashCode, so a rebound view takes the id of the item now
        // bound to it.
        itemView.setId(hashCode())

        // Each color falls back to a context-derived default when the item leaves it null.
        val bgColor = z()?.c(ctx) ?: y(ctx)
        val txtColor = titleColor ?: w(ctx)
        val descColor = descriptionColor?: og.g_2.k(ctx)
        val iconFilter = iconTint ?: getDefaultIconTint(ctx)

        val shapeModel = A(ctx)
        applyShape(ctx, viewHolder.m(), bgColor, E(), shapeModel)

        jg.f_2.c.a(name, viewHolder.l())
        jg.f_2.c.b(description, viewHolder.j())

        viewHolder.l().setTextColor(txtColor)
        viewHolder.j().setTextColor(descColor)

        // When C() returns null, both text views keep whatever typeface they already had.
        C()?.let {
            viewHolder.l().typeface = it
            viewHolder.j().typeface = it
        }

        // True only when icon and its c() are non-null and the loader call returns true. Every
        // other case falls through to drawing the icons locally.
        val iconReady = icon?.c()?.let { uri ->
            og.b_2.e.a().e(
                viewHolder.k(),
                uri,
                og.b_2.c_2.PRIMARY_ITEM.name
            )
        } == true

        if (!iconReady) {
            // Both icons resolve with the same tint and isIconFirst before being combined into one
            // image view.
            val primary = jg.e_2.e.e(icon, ctx, iconFilter, isIconFirst, 1)
            val secondary = jg.e_2.e.e(secondaryIcon, ctx, iconFilter, isIconFirst, 1)
            jg.e_2.e.a(primary, secondary, iconFilter, isIconFirst, viewHolder.k())
        }

        og.d_2.c(viewHolder.m(), alignment)

        // Selected and enabled are pushed to the root and to each child, so every state-based
        // color list resolves the same state.
        itemView.setSelected(b())
        viewHolder.l().setSelected(b())
        viewHolder.j().setSelected(b())
        viewHolder.k().setSelected(b())

        itemView.setEnabled(isEnabled())
        viewHolder.l().setEnabled(isEnabled())
        viewHolder.j().setEnabled(isEnabled())
        viewHolder.k().setEnabled(isEnabled())
    }

    /**
     * Clears the icon bitmap after the loader call, so the holder no longer shows this item's
     * image.
     */
    override fun f(holder: VH) {
        super.f(holder)
        og.b_2.e.a().c(holder.k())
        holder.k().setImageBitmap(null)
    }
}
