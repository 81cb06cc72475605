/*
 * Applies a Resource to a list layout. setStates stores it and raises a dirty bit; executeBindings
 * then passes it to the included states binding and to the visibility adapter for the recycler
 * view. Dirty bit 0x2 marks the states variable and 0x4 marks invalidateAll, and both are guarded
 * by synchronizing on the instance.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import resource.Resource;
import res.BR;
import app.resources.ResourceIds;

public class FabListBindingImpl extends FabListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are four binding slots: 0 is the root FrameLayout, 1 the recycler view, 2 the included
    // layout_states binding, and 3 the fab, found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.fab, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout frameLayout;
  // -1 marks every binding dirty until the first executeBindings
  private long mDirtyFlags = -1L;

  public FabListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FabListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 1 reserves one observed field; onFieldChange below never reports a
    // change.
    super(bindingComponent, root, 1
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
        , (sharedui.StatesBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    setContainedBinding(layoutStates);
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor calls this method, which replaces the initial -1 with just the
        // invalidate-all bit.
        mDirtyFlags = 0x4L;
    }
    layoutStates.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
        if (layoutStates.hasPendingBindings()) {
            return true;
        }
    return false;
  }


  @Override
  public void setStates(@Nullable Resource states) {
      
      this.states = states;
    synchronized(this) {
        // Sets only the states bit, which the 0x6 mask in executeBindings picks up.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.states);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Flags are cleared under the lock, so a setStates call during this pass sets a fresh bit
        // and schedules another pass instead of being lost.
        mDirtyFlags = 0;
    }
      
    final Resource states = this.states;
    // The 0x6 mask covers both causes: after setStates alone the flags are 0x2, and 0x2 & 0x6 = 2,
    // so the views update.
    if ((dirtyFlags & 0x6L) != 0) {

      this.layoutStates.setResource(states);
      app.chat.BindingAdapters.setVisibilityForState(this.recyclerView, resource.ResourceStatus.SUCCESS, states);
    }
    // Runs on every pass, so the included binding's own pending work is flushed even when no bit
    // matched.
    ViewDataBinding.executeBindingsOn(layoutStates);
  }
}
