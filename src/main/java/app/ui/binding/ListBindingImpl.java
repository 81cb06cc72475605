/*
 * Binds one Resource to a list screen, sending the value both to the included states layout and to
 * the RecyclerView's visibility for the SUCCESS status. setItem, or setVariable with BR.data,
 * stores the value, sets bit 0x2 and requests a rebind. executeBindings takes and clears the flags
 * and runs the update when bit 0x2 or the all-dirty bit 0x4 is set. The included binding's pending
 * work counts toward this one, and it is executed at the end of each pass.
 */
package app.ui.binding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resource.ResourceStatus;
import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;

public class ListBindingImpl extends ListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // 0x2 item; 0x4 marks every binding dirty
    private long mDirtyFlags = -1L;

    static {
        // Three slots: the root FrameLayout at 0 encloses the layout_states include, whose binding
        // is stored in slot 2, and the RecyclerView is the tagged view in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        String[] includes0 = new String[]{"layout_states"};
        int[] includes1 = new int[]{2};
        sIncludes.setIncludes(0, includes0, includes1,
                new int[]{StatesLayoutIds.layout_states});
        // Null because every view is reached through a binding tag or the include.
        sViewsWithIds = null;
    }

    public ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (sharedui.StatesBinding) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                );
        // Registers the included states binding as a child before the first rebind is requested.
        setContainedBinding(this.includedState);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4, which matches the 0x6 mask, and invalidates the child too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includedState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the value before setting bit 0x2 under the lock, so a pass that sees the bit also
     * reads the new value.
     */
    @Override
    public void setItem(@Nullable resource.Resource Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies under BR.data, the same ID that setVariable routes to this method.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        resource.Resource item = mItem;
        // 0x6 covers bit 0x2 and the all-dirty bit 0x4. For example, after only setItem the flags
        // are 0x2, and 0x2 & 0x6 is nonzero, so both views update with the same item, a null item
        // included.
        if ((dirtyFlags & 0x6L) != 0) {
            includedState.setData(item);
            BindingAdapters.setVisibilityForState(recyclerView, ResourceStatus.SUCCESS, item);
        }
        // Runs the child's pending bindings after setData above, so the states layout reflects the
        // item in this same pass.
        executeBindingsOn(includedState);
    }

  /**
   * Accepts only BR.data and casts the value to Resource, so a value of another type throws
   * ClassCastException; any other ID returns false, telling the caller it was not handled.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.data == variableId) {
      setItem((resource.Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
