/*
 * Data binding that switches three included state layouts and the list according to a
 * ResourceStatus. setState stores the status, sets bit 0x10 and requests a rebind, while
 * invalidateAll sets bit 0x40 and also invalidates the three child bindings. executeBindings
 * compares the status with LOADING, OFFLINE_ERROR, SUCCESS and ERROR, passes three of these
 * results to the state layouts' setVisible, and shows the list only on SUCCESS. It then runs each
 * child binding's pending pass. hasPendingBindings checks this binding first and then each child.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import app.includes.StatesLayoutIds;
import resource.ResourceStatus;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;
import app.states.EmptyPlaceholderBinding;
import app.states.LoadingBinding;
import app.states.OfflineErrorBinding2;

public class FabMenuStatesBinding extends FabMenuBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root FrameLayout, 1 the list, 2 to 4 the included layouts, and 5
        // to 7 the menu and its two buttons found by id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // The includes are declared on slot 0, the root. The names, slots and layout ids are
        // parallel arrays and must keep the same length and order.
        includedLayouts.setIncludes( 0,
            new String[] {"layout_offline_error", "layout_server_error", "layout_loading"},
            new int[] {2, 3, 4},
            new int[] {StatesLayoutIds.layout_offline_error, StatesLayoutIds.layout_server_error, StatesLayoutIds.layout_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.fabMenu, 5);
        sViewsWithIds.put(IdRes.addButton, 6);
        sViewsWithIds.put(IdRes.shareButton, 7);
    }
    private long dirtyFlags = -1;

    @androidx.annotation.NonNull
    private final FrameLayout frameLayout;
    public FabMenuStatesBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,

            mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask, so an earlier 0x10 bit is dropped. The pass still runs
                // because its mask 0x50 covers both bits.
                dirtyFlags = 0x40L;
        }
        // Child bindings keep their own dirty state, so they are invalidated separately. Their
        // passes run at the end of executeBindings.
        serverState.invalidateAll();
        loadingState.invalidateAll();
        offlineState.invalidateAll();
        requestRebind();
    }
    @SuppressWarnings("unchecked")
    @Override
    public void setState(@androidx.annotation.Nullable ResourceStatus bindTo) {
        this.item = bindTo;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR_ATTRS);
        super.requestRebind();
    }
    private static final int BR_ATTRS = DataBindingIds.state;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setState made during the pass sets its bit
        // again and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResourceStatus item = this.item;
        boolean statusLoading = false;
        boolean statusOfflineError = false;
        boolean statusError = false;
        int recyclerVisibility = 0;

        // Example: setState(LOADING) sets bit 0x10, makes statusLoading true and the other three
        // false, and sets the list to GONE. A null status matches none of the four, so every state
        // layout gets false and the list is GONE.
        if ((dirtyFlags & 0x50L) != 0) {

                // read item == ResourceStatus.LOADING
                statusLoading = item == ResourceStatus.LOADING;
                // read item == ResourceStatus.OFFLINE_ERROR
                statusOfflineError = item == ResourceStatus.OFFLINE_ERROR;
                // read item == ResourceStatus.SUCCESS
                boolean statusSuccess = item == ResourceStatus.SUCCESS;
                // read item == ResourceStatus.ERROR
                statusError = item == ResourceStatus.ERROR;
            if((dirtyFlags & 0x50L) != 0) {
                if(statusSuccess) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // the list is only shown once the data has loaded
                recyclerVisibility = statusSuccess ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Each child's setVisible takes one comparison result. Only ERROR, LOADING and
            // OFFLINE_ERROR reach a layout, while SUCCESS drives only the list.
            this.offlineState.setVisible(statusLoading);
            this.serverState.setVisible(statusOfflineError);
            this.loadingState.setVisible(statusError);
            this.recyclerView.setVisibility(recyclerVisibility);
        }
        // The children are bound after this binding has written their visibility, so they pick up
        // the new value in the same pass.
        ViewDataBinding.executeBindingsOn(this.serverState);
        ViewDataBinding.executeBindingsOn(this.loadingState);
        ViewDataBinding.executeBindingsOn(this.offlineState);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have dirty children, so each child is asked in turn.
        if (serverState.hasPendingBindings()) {
            return true;
        }
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        if (offlineState.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @SuppressWarnings("unchecked")
    private FabMenuStatesBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
                                 @androidx.annotation.NonNull View root,
                                 @androidx.annotation.NonNull Object[] bindings) {
        super(bindingComponent,
                root,
                3,
                (FloatingActionMenu) bindings[5],
                (FloatingActionButton) bindings[6]
                , (FloatingActionButton) bindings[7]
                , (OfflineErrorBinding2) bindings[4]
                , (LoadingBinding) bindings[2]
                , (EmptyPlaceholderBinding) bindings[3]
                , (RecyclerView) bindings[1]
        );
        // Marks each included binding as contained in this one, which links the child to its
        // parent binding in the data binding library.
        this.setContainedBinding(this.offlineState);
        this.setContainedBinding(this.serverState);
        this.setContainedBinding(this.loadingState);
        // The root FrameLayout is kept privately; only its tag is cleared.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Called after every field is set, because it calls invalidateAll on the three child
        // fields.
        invalidateAll();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the state id is accepted. The value is cast to ResourceStatus, so a value of the wrong
    // type throws ClassCastException.
    if (BR_ATTRS == variableId) {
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
