/*
 * Concrete binding for the list-with-states layout: it pushes the Resource state into the included
 * states binding and sets the list's visibility from the same state. setState and invalidateAll
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and applies the state once, so several setState calls before one pass bind only the latest
 * value.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.BR;
import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class ListStatesBinding extends BaseListBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots: 0 is the root ConstraintLayout, 1 the RecyclerView and 2 the included
    // layout_states binding, which the constructor casts back out of the mapped array.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ListStatesBinding(@NonNull DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
  }
  private ListStatesBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 1
        , (StatesBinding) bindings[2]
        , (RecyclerView) bindings[1]
        );
    setContainedBinding(this.layoutStates);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 marks a full refresh. It lies inside the 0x6 mask, so the next pass binds the
        // state even if setState was never called.
        dirtyFlags = 0x4L;
    }
    layoutStates.invalidateAll();

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (layoutStates.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setState(@Nullable Resource state) {
    this.state = state;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock. A setState arriving during this pass therefore
    // sets a fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    Resource state = this.state;

    if ((dirtyFlags & 0x6L) != 0) {
        layoutStates.setState(state);
        // Visibility is decided by the adapter from the current state, with SUCCESS as the status
        // the list is tied to.
        BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, state);
    }
    // This runs outside the mask check, so the included binding flushes its own pending changes on
    // every pass.
    ViewDataBinding.executeBindingsOn(layoutStates);
  }
  // dirty flag
  private  long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the state variable is known here; for any other id, false tells the caller the variable
    // was not applied.
    if (BR.state == variableId) {
      setState((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, so no local field change triggers a rebind; rebinds come only from setState
    // and invalidateAll.
    return false;
  }
}
