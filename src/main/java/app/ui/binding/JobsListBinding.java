/*
 * Binds a job list screen to a single Resource variable; the screen holds an included states
 * layout and a recycler view. setStates marks the variable dirty and requests a rebind.
 * executeBindings forwards the resource to the included layout, sets the recycler view's
 * visibility against SUCCESS, and then runs the included binding's own pending work. invalidateAll
 * and hasPendingBindings also act on the included layout, so the two bindings behave as one.
 */
package app.ui.binding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import app.resources.ResourceIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class JobsListBinding extends AppBarListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include is registered under the container in slot 1, and its binding lands in slot 3 of
    // the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1,
        new String[] { "layout_states" },
        new int[] { 3 },
        new int[] { StatesLayoutIds.layout_states });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.appBarLayout, 4);
    sViewsWithIds.put(ResourceIds.toolbar, 5);
    sViewsWithIds.put(ResourceIds.swipeRefreshLayout, 6);
    sViewsWithIds.put(ResourceIds.fab, 7);
  }

  private final CoordinatorLayout coordinator;
  private final FrameLayout container;
  private long dirtyFlags = -1L;

  public JobsListBinding(final DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private JobsListBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Slot 4 is the app bar, 7 the fab, 3 the included states binding, 2 the recycler view, 6 the
    // swipe refresh and 5 the toolbar. Slots 0 and 1, the coordinator and container, are kept in
    // this class.
    super(bindingComponent, root, 1, (AppBarLayout) bindings[4], (FloatingActionButton) bindings[7],
        (StatesBinding) bindings[3], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[6],
        (MaterialToolbar) bindings[5]);
    // layoutStates is assigned by the superclass constructor, so this call has to come after
    // super.
    this.setContainedBinding(this.layoutStates);
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.container = (FrameLayout) bindings[1];
    this.container.setTag(null);
    this.recyclerView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 4 marks a full invalidation and bit 2 the states variable. The included binding is
        // invalidated here too, so both refresh together.
        dirtyFlags = 4;
    }
    this.layoutStates.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included layout counts as pending here, even when this binding's own
    // flags are clear.
    if (this.layoutStates.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setStates(final Resource states) {
    this.states = states;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.states);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Resource states = this.states;
    // Mask 0x6 means a new states value or invalidateAll; for example, flags of 2 from setStates
    // both forward the resource and update the recycler view's visibility.
    if ((dirtyFlags & 0x6L) != 0) {

        this.layoutStates.setResource(states);
        BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, states);
    }
    // This runs outside the mask check, so pending changes inside the included layout are flushed
    // even when nothing here is dirty.
    ViewDataBinding.executeBindingsOn(this.layoutStates);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.states == variableId) {
      setStates((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
