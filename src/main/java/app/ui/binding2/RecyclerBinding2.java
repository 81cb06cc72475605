/*
 * Binds a list screen that shows either a RecyclerView or one of four included state layouts,
 * chosen by a ResourceStatus value. setState stores the status, sets its dirty bit and schedules a
 * rebind. executeBindings reads and clears the flags, then makes visible only the view that
 * matches the status and hides the rest. The four included bindings are children of this one:
 * invalidateAll, executeBindings and hasPendingBindings each pass through to all of them.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.includes.StatesLayoutIds;
import app.res.BindingIds;
import resource.ResourceStatus;

public class RecyclerBinding2 extends RecyclerBindingBase {

    // region Variable

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Six slots in all: slot 0 is the root, slot 1 the RecyclerView, and slots 2 to 5 the
        // included layouts, listed under root slot 0 with their layout names and IDs.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_offline_error", "layout_server_error", "layout_loading", "layout_empty_placeholder"},
                new int[]{2, 3, 4, 5},
                new int[]{StatesLayoutIds.offlineErrorLayout, StatesLayoutIds.serverErrorLayout, StatesLayoutIds.loadingLayout, StatesLayoutIds.emptyPlaceholderLayout}
        );

        // No view is bound only by ID, so there is no ID map.
        sViewsWithIds = null;
    }

    // The root element
    private final FrameLayout rootLayout;

    // Data flag
    private long mDirtyFlags = -1;

    // endregion

    // region Constructor

    public RecyclerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecyclerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (states.OfflineErrorBinding) bindings[2],
                (states.OfflineErrorBinding2) bindings[3],
                (states.LoadingBinding) bindings[4],
                (states.EmptyPlaceholderBinding) bindings[5],
                (RecyclerView) bindings[1]
        );

        // Register the included layout bindings.
        setContainedBinding(this.offlineErrorLayout);
        setContainedBinding(this.serverErrorLayout);
        setContainedBinding(this.loadingLayout);
        setContainedBinding(this.emptyPlaceholderLayout);

        // The root element
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // endregion

    // region Invalidation

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 means invalidate-all and 0x10 means state; executeBindings tests both with the
            // mask 0x30.
            mDirtyFlags = 0x20L;
        }
        // The includes are invalidated as well, so each one has pending work for executeBindingsOn
        // to run on the next pass.
        this.loadingLayout.invalidateAll();
        this.emptyPlaceholderLayout.invalidateAll();
        this.serverErrorLayout.invalidateAll();
        this.offlineErrorLayout.invalidateAll();
        requestRebind();
    }

    // endregion

    // region Setter

    @Override
    public void setState(ResourceStatus value) {
        this.state = value;
        synchronized (this) {
            // Synchronized with the read-and-reset in executeBindings, so a state change from
            // another thread is not lost.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.state);
        super.requestRebind();
    }

    // endregion

    // region Binding

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResourceStatus stateRef = this.state;

        boolean processedDirtyFlag = false;
        boolean stateOfflineErrorJavaLangObjectNull = false;
        boolean stateOfflineError = false;
        boolean stateEmpty = false;
        boolean stateLoading = false;
        int recyclerViewJavaLangObjectNullInt0 = 0;

        // Example: after setState(LOADING) the flags are 0x10, so 0x10 & 0x30 is non-zero and the
        // reads below run. With neither bit set they are skipped and no visibility changes.
        long dirtyFlagsB5 = dirtyFlags & 0x30L;
        if (dirtyFlagsB5 != 0) {
            // read state == LOADING
            processedDirtyFlag = stateRef == ResourceStatus.LOADING;
            // read state == OFFLINE_ERROR
            stateOfflineErrorJavaLangObjectNull = (stateRef == ResourceStatus.OFFLINE_ERROR);
            // read state == EMPTY
            stateOfflineError = (stateRef == ResourceStatus.EMPTY);
            // read state == SUCCESS
            stateEmpty = (stateRef == ResourceStatus.SUCCESS);
            // read state == ERROR
            stateLoading = (stateRef == ResourceStatus.ERROR);

            if (dirtyFlagsB5 != 0) {
                if (stateEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so the list shows only on SUCCESS and is
            // removed from layout for every other status, null included.
            recyclerViewJavaLangObjectNullInt0 = stateEmpty ? 0 : 8;
        }

        // Each include follows one status: offline error on OFFLINE_ERROR, server error on ERROR,
        // loading on LOADING, empty placeholder on EMPTY. With a null state all four flags are
        // false and the list is gone, so nothing shows.
        if ((dirtyFlags & 0x30L) != 0) {
            this.offlineErrorLayout.setVisible(stateOfflineErrorJavaLangObjectNull);
            this.serverErrorLayout.setVisible(stateLoading);
            this.loadingLayout.setVisible(processedDirtyFlag);
            this.emptyPlaceholderLayout.setVisible(stateOfflineError);
            this.recyclerView.setVisibility(recyclerViewJavaLangObjectNullInt0);
        }

        // Runs the includes' own pending bindings on every pass, whether or not the state changed.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.emptyPlaceholderLayout);
        ViewDataBinding.executeBindingsOn(this.serverErrorLayout);
        ViewDataBinding.executeBindingsOn(this.offlineErrorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked under the lock; the includes are asked after
            // the lock is released, and any one with pending work makes the whole binding pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.loadingLayout.hasPendingBindings())
            return true;
        if (this.emptyPlaceholderLayout.hasPendingBindings())
            return true;
        if (this.serverErrorLayout.hasPendingBindings())
            return true;
        if (this.offlineErrorLayout.hasPendingBindings())
            return true;

        return false;
    }

    // endregion

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The cast throws ClassCastException if a caller passes a value that is not a ResourceStatus
    // for the state ID.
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
