/*
 * Shows a list or one of four included state views, offline error, server error, loading or empty,
 * according to a ResourceStatus. setState, or setVariable, stores the status, sets a dirty bit and
 * schedules a rebind. executeBindings then makes visible only the state view that matches the
 * status, with none for SUCCESS or null, and shows the list only for SUCCESS. Each included
 * binding is registered as a child. Each is invalidated with this one, flushed at the end of every
 * pass and checked by hasPendingBindings.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import resource.ResourceStatus;

public class LoadStateFrameBinding extends LoadStateBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(6);
        // The four includes under the root frame in slot 0 go into slots 2 to 5, in the order
        // offline error, server error, loading, empty placeholder.
        includedLayouts.setIncludes(0, new String[]{"layout_offline_error", "layout_server_error", "layout_loading", "layout_empty_placeholder"}, new int[]{2, 3, 4, 5}, new int[]{app.includes.StatesLayoutIds.layout_offline_error, app.includes.StatesLayoutIds.layout_server_error, app.includes.StatesLayoutIds.layout_loading, app.includes.StatesLayoutIds.layout_empty_placeholder});
        // No views are looked up by id alone.
        viewIndexes = null;
    }
    // views
    private final FrameLayout frameLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public LoadStateFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexes));
    }
    private LoadStateFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot that the includes table and mapBindings assigned, in the
        // base constructor's parameter order.
        super(bindingComponent, root, 4
            , (app.includes.databinding.EmptyPlaceholderBinding) bindings[5]
            , (app.includes.databinding.LoadingBinding) bindings[4]
            , (app.includes.databinding.OfflineErrorBinding) bindings[2]
            , (app.includes.databinding.ServerErrorBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Each included binding becomes a child, so its rebind requests go through this binding.
        this.setContainedBinding(emptyPlaceholderLayout);
        this.setContainedBinding(loadingLayout);
        this.setContainedBinding(offlineErrorLayout);
        this.setContainedBinding(serverErrorLayout);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x10 for status and 0x20 for a full rebind. A full invalidation
                // replaces any bits still pending.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so their views are also refreshed on the next pass.
        this.offlineErrorLayout.invalidateAll();
        this.serverErrorLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        this.emptyPlaceholderLayout.invalidateAll();
        requestRebind();
    }


    @Override
    public void setState(ResourceStatus state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingBr.status);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResourceStatus state = this.state;
        boolean stateEmptyJavaLangObjectNull = false;
        int stateSuccess1Success0 = 0;
        boolean stateLoading = false;
        boolean stateOfflineError = false;
        boolean stateError = false;

        // 0x30 covers a status change or a full rebind.
        if ((dirtyFlags & 0x30L) != 0) {


            // The comparisons are by identity, so a null status leaves every flag false: all four
            // state views are hidden and the list is GONE.
            stateLoading = (state) == (ResourceStatus.LOADING);
            stateEmptyJavaLangObjectNull = (state) == (ResourceStatus.EMPTY);
            stateError = (state) == (ResourceStatus.ERROR);
            stateOfflineError = (state) == (ResourceStatus.OFFLINE_ERROR);
            stateSuccess1Success0 = ((state) == (ResourceStatus.SUCCESS)) ? (1) : (0);
            if((dirtyFlags & 0x30L) != 0) {
                if(stateSuccess1Success0 != 0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // The same variable is reused. It now holds View.VISIBLE for SUCCESS and View.GONE for
            // every other status.
            stateSuccess1Success0 = (stateSuccess1Success0 != 0) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x30L) != 0) {

                // For example, OFFLINE_ERROR makes only offlineErrorLayout visible, hides the
                // other three and sets the list to GONE.
                this.emptyPlaceholderLayout.setVisible(stateEmptyJavaLangObjectNull);

                this.loadingLayout.setVisible(stateLoading);

                this.offlineErrorLayout.setVisible(stateOfflineError);

                this.serverErrorLayout.setVisible(stateError);
            this.list.setVisibility(stateSuccess1Success0);
        }
        // The children are flushed on every pass, because their pending work is tracked apart from
        // this binding's bits.
        ViewDataBinding.executeBindingsOn(this.offlineErrorLayout);
        ViewDataBinding.executeBindingsOn(this.serverErrorLayout);
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.emptyPlaceholderLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any of the four included bindings still has work,
        // stopping at the first one that does.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (offlineErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (serverErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyPlaceholderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the status id is accepted. Any other id returns false.
    if (BindingBr.status == variableId) {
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
