/*
 * Concrete binding for the checklist item row. Setting item or badge stores the value, sets one
 * dirty bit and requests a rebind. executeBindings() then updates only the text tied to the
 * changed bits: subtitle from the item's question and caption from the badge number. There are no
 * included layouts, so pending work is only this class's own flags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobCheckList;
import app.res.BindingIds;
import app.res.ResourceIdsC;

public class ItemDetailBindingImpl extends ItemDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // title, icon and barrier are found by id in slots 3 to 5; the root container and the two
        // texts in slots 0 to 2 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsC.title, 3);
        sViewsWithIds.put(ResourceIdsC.icon, 4);
        sViewsWithIds.put(ResourceIdsC.barrier, 5);
    }

    private long mDirtyFlags = -1L;

    public ItemDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are watched.
        super(bindingComponent, root, 0
            , (Barrier) bindings[5]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the all-bindings bit and lies inside both masks below (0x5 and 0x6), so a
            // full refresh rewrites both subtitle and caption.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        JobCheckList item;
        Integer badge;
        String itemGetQuestion;
        String intToStringBadge;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        item = this.mItem;
        badge = this.mBadge;
        itemGetQuestion = null;
        intToStringBadge = null;

        // Runs when bit 0x1 (item) is set or a full refresh is due; a null item yields null text
        // rather than an exception.
        if ((dirtyFlags & 0x5L) != 0) {
                itemGetQuestion = ((item) != (null)) ? (item.getQuestion()) : (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // safeUnbox maps a null badge to 0, so caption reads 0 when no badge is set, while
                // a badge of 12 gives 12.
                intToStringBadge = Integer.toString(ViewDataBinding.safeUnbox(badge));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            app.binding3.TextViewUtil.setTextIfChanged(this.subtitle, itemGetQuestion);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            app.binding3.TextViewUtil.setTextIfChanged(this.caption, intToStringBadge);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids fall through to false, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (BindingIds.item == variableId) {
            setItem((JobCheckList) variable);
        } else if (BindingIds.badge == variableId) {
            setBadge((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable JobCheckList Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps any pending badge bit, so setting item and then badge before a rebind
            // refreshes both texts in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }
    @Override
    public void setBadge(@Nullable Integer Badge) {
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.badge);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): badge
        flag 2 (0x4L): null
    flag mapping end*/
}
