/*
 * Concrete binding for the list-with-placeholder layout: a CoordinatorLayout root holding a
 * RecyclerView and one included placeholder. setState() stores a ResourceStatus, marks it dirty
 * and requests a rebind. executeBindings() shows the RecyclerView only for SUCCESS and passes true
 * to the placeholder's setVisible only for EMPTY, then flushes the placeholder's own bindings.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.includes.StatesLayoutIds;
import app.res.BindingIds;

import resource.ResourceStatus;

import statelayouts.OfflineErrorBinding;

public class ListWithPlaceholderBinding extends ListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the RecyclerView at 1, and the placeholder included into the
        // root at slot 2; no views are located by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0
            , new String[] {"layout_empty_placeholder"}
            , new int[] {2}
            , new int[] {StatesLayoutIds.layout_empty_placeholder});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CoordinatorLayout root;

    private long mDirtyFlags = -1L;

    public ListWithPlaceholderBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListWithPlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1; slot 2 becomes emptyPlaceholder and slot 1 becomes recyclerView.
        super(bindingComponent, root, 1
            , (OfflineErrorBinding) bindings[2]
            , (RecyclerView) bindings[1]
            );
        setContainedBinding(this.emptyPlaceholder);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        // Uses the constructor parameter root here, not the field of the same name.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the all-bindings bit and falls inside the 0x6 mask, so the first pass after
            // construction sets both visibilities.
            mDirtyFlags = 0x4L;
        }
        emptyPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ResourceStatus state;
        boolean stateSUCCESSItem0SUCCESS;
        boolean stateEmptyItem0SUCCESS;
        int stateRecyclerViewEmptyPlaceholderGone;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        state = this.mState;
        stateSUCCESSItem0SUCCESS = false;
        stateEmptyItem0SUCCESS = false;
        stateRecyclerViewEmptyPlaceholderGone = 0;

        // Example: state LOADING makes both checks false, so the RecyclerView is GONE and the
        // placeholder gets setVisible(false); null behaves the same way, so neither view is shown.
        if ((dirtyFlags & 0x6L) != 0) {
                stateSUCCESSItem0SUCCESS = (state) == (ResourceStatus.SUCCESS);
                stateEmptyItem0SUCCESS = (state) == (ResourceStatus.EMPTY);
        if((dirtyFlags & 0x6L) != 0) {
            if(stateSUCCESSItem0SUCCESS) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            stateRecyclerViewEmptyPlaceholderGone = ((stateSUCCESSItem0SUCCESS)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.emptyPlaceholder.setVisible((stateEmptyItem0SUCCESS));
            this.recyclerView.setVisibility(stateRecyclerViewEmptyPlaceholderGone);
        }
            // Runs on every pass regardless of dirty bits, so any pending work in the placeholder
            // binding is applied together with this binding.
            ViewDataBinding.executeBindingsOn(this.emptyPlaceholder);
    }
    @Override
    public void setState(@Nullable ResourceStatus State) {
        this.mState = State;
        synchronized(this) {
            // OR-ing keeps any full-refresh bit that is still pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.state);
        super.requestRebind();
    }
    /* flag mapping
        flag 1 (0x2L): state
        flag 2 (0x4L): all bindings
        flag 3 (0x8L): state != SUCCESS
        flag 4 (0x10L): state == SUCCESS
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BindingIds.state is accepted; other ids return false, and a value that is not a
    // ResourceStatus fails the cast.
    if (BindingIds.state == variableId) {
      setState((ResourceStatus) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
