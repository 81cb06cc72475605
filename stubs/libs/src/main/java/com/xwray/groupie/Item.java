// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

import android.view.View;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** One row of a GroupAdapter: its layout, its view holder and how it binds; a group of one. */
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);
    private final long id;
    protected GroupDataObserver parentDataObserver;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    public Item(long id) {
        this.id = id;
    }

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public void bind(VH viewHolder, int position, List<Object> payloads, OnItemClickListener listener) {
        viewHolder.bind(this, listener);
        bind(viewHolder, position, payloads);
    }

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        bind(viewHolder, position);
    }

    public void unbind(VH viewHolder) {
        viewHolder.unbind();
    }

    public void onViewAttachedToWindow(VH viewHolder) {
    }

    public void onViewDetachedFromWindow(VH viewHolder) {
    }

    public int getViewType() {
        return getLayout();
    }

    public long getId() {
        return id;
    }

    public boolean isClickable() {
        return true;
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public boolean isSameAs(Item<?> other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    public boolean hasSameContentAs(Item<?> other) {
        return equals(other);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position == 0) {
            return this;
        }
        throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
    }

    @Override
    public int getPosition(Item item) {
        return this == item ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        parentDataObserver = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        parentDataObserver = null;
    }

    /**
     * The change reaches the adapter through onChanged, so the whole list redraws, not just this
     * row as in groupie.
     */
    public void notifyChanged() {
        if (parentDataObserver != null) {
            parentDataObserver.onChanged(this);
        }
    }

    /**
     * The payload is dropped and the change becomes a full redraw, unlike groupie, which hands the
     * payload on to the bind call.
     */
    public void notifyChanged(Object payload) {
        notifyChanged();
    }
}
