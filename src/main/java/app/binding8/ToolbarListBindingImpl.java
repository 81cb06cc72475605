/*
 * Binds a Resource to the toolbar list screen and forwards it to an included StatesBinding and to
 * the list's visibility. Dirty bits 0x2 (model) and 0x4 (full refresh) gate that forwarding. The
 * included binding is invalidated, executed and checked for pending work together with this one,
 * so the two stay in step.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;
import resource.Resource;
import resource.ResourceStatus;

public class ToolbarListBindingImpl extends ToolbarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: slot 0 is the root CoordinatorLayout, which includes layout_states into
        // slot 2, and slots 3 to 7 come from the ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"layout_states"}
                , new int[]{2}
                , new int[]{app.widgets.R.layout.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.toolBar, 4);
        sViewsWithIds.put(R.id.chipGroup, 5);
        sViewsWithIds.put(R.id.fab, 6);
        sViewsWithIds.put(R.id.swipe_refresh, 7);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ToolbarListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ToolbarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (com.google.android.material.chip.ChipGroup) bindings[5]
                , (com.github.clans.fab.FloatingActionButton) bindings[7]
                , (sharedui.StatesBinding) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
        );
        // Registers layoutStates as contained, so rebind requests from it are routed through this
        // binding.
        setContainedBinding(this.layoutStates);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // The included binding is invalidated too, so a full refresh redraws its views as well as
        // this binding's.
        layoutStates.invalidateAll();
        requestRebind();
    }

    @Override
    public void setModel(@Nullable Resource Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource model = this.mModel;
        // Mask 0x6 covers a new model and a full refresh; for example, the constructor's flags of
        // 4 give 4 & 0x6 = 4, so a null model is pushed once before any setModel.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutStates.setResource(model);
            app.chat.BindingAdapters.setVisibilityForState(this.rvList, ResourceStatus.SUCCESS, model);
        }
        // Runs outside the flag check, so pending work inside layoutStates is flushed on every
        // pass, even when only it changed.
        ViewDataBinding.executeBindingsOn(layoutStates);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, so this stays true until that binding
        // has also been executed.
        if (layoutStates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.model == variableId) {
      setModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
