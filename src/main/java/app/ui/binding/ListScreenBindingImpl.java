/*
 * Feeds one Resource to two places: the included states layout and the recycler view's visibility.
 * setData, or setVariable with BR.resource, stores it, sets dirty bit 0x2 and asks for a rebind;
 * invalidateAll sets bit 0x4 and also invalidates the included binding. executeBindings reacts to
 * either bit, then always flushes the included binding so its own pending changes are applied in
 * the same pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;

import app.includes.StatesLayoutIds;

import resources.BR;
import app.resources.ResourceIds;

import sharedui.StatesBinding;

import resource.Resource;
import resource.ResourceStatus;

public class ListScreenBindingImpl extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 1, the progress FrameLayout, hosts the layout_states include, whose binding lands
        // in slot 3 as statesView.
        sIncludes.setIncludes(1, new String[]{"layout_states"}, new int[]{3}, new int[]{StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.app_bar, 4);
        sViewsWithIds.put(ResourceIds.toolbar, 5);
        sViewsWithIds.put(ResourceIds.fab, 6);
    }
    private final ConstraintLayout rootLayout;
    private final FrameLayout progressLayout;

    // Long to represent all 1 bits in dirty flag expressions.
    private long mDirtyFlags = -1L;

    public ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root, 1 progress layout, 2 recycler view, 3 included binding, and 4 to 6
        // the IDs above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource bindingModel = data;
        // 0x6 covers both setData (0x2) and invalidateAll (0x4); a null Resource is passed on
        // unchanged to both calls.
        if ((dirtyFlags & 0x6L) != 0) {
            this.statesView.setData(bindingModel);
            BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, bindingModel);
        }

        // Runs outside the check, so changes made directly on statesView are applied even when
        // this binding had nothing dirty.
        ViewDataBinding.executeBindingsOn(this.statesView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        statesView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or the included one has work, so callers need not poll
            // statesView separately.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statesView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setData(Resource valueModel) {
        this.data = valueModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    private ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[4]
            , (FloatingActionButton) bindings[6]
            , (StatesBinding) bindings[3]
            , (RecyclerView) bindings[2]
            , (MaterialToolbar) bindings[5]
            );
        // Registers this as the containing binding, so a rebind requested by statesView is routed
        // through this binding.
        setContainedBinding(this.statesView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressLayout = (FrameLayout) bindings[1];
        this.progressLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.resource == variableId) {
      setData((Resource) variable);
      return true;
    }
    // Any other variable id is declined with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
