/*
 * Implements the card binding. The constructor maps four views into fixed slots and marks
 * everything dirty. setItem stores the item and sets a dirty bit, and executeBindings, run later
 * by the library, clears the bits and writes the item into the title through StatusTextBinder.
 * Only the title is ever updated here.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobContract;
import app.order.media.StatusTextBinder;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;

public class ItemCardBindingImpl extends ItemCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 and 3 are found by id. Slots 0 and 1, the card and the title, are not listed
        // here, and mapBindings is asked for four slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.detailView, 2);
        sViewsWithIds.put(IdRes.subtitleView, 3);
    }

    private long mDirtyFlags = -1L;
    public ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, so any pending item bit is
                // dropped; bit 1 alone still triggers the title rebind.
                mDirtyFlags = 0x2L;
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
    public void setItem(@Nullable JobContract Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the same lock that setItem uses. A setItem arriving
            // during the bind therefore marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        JobContract item = mItem;
        // Bit 0 is the item, bit 1 a full invalidation; either one rebinds the title.
        if ((dirtyFlags & 0x3L) != 0) {
                StatusTextBinder.bindStatus(titleView, item);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (DataBindingIds.item == variableId) {
      // A value that is not a JobContract throws ClassCastException. A null value passes and
      // clears the item.
      setItem((JobContract) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
