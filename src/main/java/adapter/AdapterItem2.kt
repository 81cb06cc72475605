/*
 * Routes Groupie's layout, identity and content hooks through chains of open methods, each
 * defaulting to the next. The layout chain ends in an exception. The identity and content chains
 * end in Groupie's own checks. unbind calls onViewRecycled before Groupie's unbind.
 */
package adapter

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * One row of a [listadapter.DiffableList]. The rows name their layout and their diff checks in
 * several ways; each name falls through to the next, so a row overrides whichever one it uses.
 */
abstract class AdapterItem2<VH : GroupieViewHolder> : Item<VH>() {

    /**
     * The layout chain runs getLayoutId, then layoutId, getLayoutResId, layoutRes and finally
     * type. A row that overrides none of these throws when Groupie asks for its layout.
     */
    override fun getLayout(): Int = getLayoutId()

    open fun getLayoutId(): Int = layoutId()

    open fun layoutId(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = layoutRes

    open val layoutRes: Int
        get() = type

    open val type: Int
        get() = throw IllegalStateException("${javaClass.name} names no layout")

    /**
     * Only an AdapterItem2 goes down the chain, because the smart cast selects the AdapterItem2
     * overload instead of recursing. Any other Item gets Groupie's own check.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        if (other is AdapterItem2<*>) isSameAs(other) else super.isSameAs(other)

    open fun isSameAs(other: AdapterItem2<*>): Boolean = isItemSame(other)

    open fun isItemSame(other: AdapterItem2<*>): Boolean = isSameItem(other)

    open fun isSameItem(other: AdapterItem2<*>): Boolean = areItemsSame(other)

    open fun areItemsSame(other: AdapterItem2<*>): Boolean = isItemTheSame(other)

    open fun isItemTheSame(other: AdapterItem2<*>): Boolean = isItemIdentical(other)

    /**
     * The chain ends here, so a row that overrides no identity method compares exactly as Groupie
     * would.
     */
    open fun isItemIdentical(other: AdapterItem2<*>): Boolean = super.isSameAs(other)

    override fun hasSameContentAs(other: Item<*>): Boolean =
        if (other is AdapterItem2<*>) hasSameContentAs(other) else super.hasSameContentAs(other)

    open fun hasSameContentAs(other: AdapterItem2<*>): Boolean = hasSameContent(other)

    open fun hasSameContent(other: AdapterItem2<*>): Boolean = isContentSame(other)

    open fun isContentSame(other: AdapterItem2<*>): Boolean = isItemEqual(other)

    open fun isItemEqual(other: AdapterItem2<*>): Boolean = areContentsTheSame(other)

    open fun areContentsTheSame(other: AdapterItem2<*>): Boolean = isContentTheSame(other)

    open fun isContentTheSame(other: AdapterItem2<*>): Boolean = isContentIdentical(other)

    /**
     * Likewise, a row that overrides no content method gets Groupie's own content check.
     */
    open fun isContentIdentical(other: AdapterItem2<*>): Boolean = super.hasSameContentAs(other)

    override fun unbind(viewHolder: VH) {
        // The hook runs first, while the row is still bound to the holder.
        onViewRecycled(viewHolder)
        super.unbind(viewHolder)
    }

    /**
     * Empty by default, so a row overrides it only when it has something to release.
     */
    open fun onViewRecycled(viewHolder: VH) {
    }
}
