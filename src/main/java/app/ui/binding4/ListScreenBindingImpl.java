/*
 * Binds a Resource state to the list screen. setState stores it and sets bit 0x2. executeBindings
 * passes the state to the included states layout and sets the visibility of the list and the
 * refresh layout against ResourceStatus.SUCCESS. The included StatesBinding is treated as a child:
 * invalidateAll, hasPendingBindings and executeBindings each forward to it, so the child is
 * invalidated, checked and run together with this binding.
 */
package app.ui.binding4;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;
import app.ui.R;

public class ListScreenBindingImpl extends ListScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots; the root in slot 0 includes layout_states, which mapBindings places at slot 3
    // as a StatesBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {3}, new int[] {app.common.R.layout.layout_states});
    sViewsWithIds = new SparseIntArray();
    // Id-only views take slots 4 to 7.
    sViewsWithIds.put(R.id.appbar, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.content, 6);
    sViewsWithIds.put(R.id.subtitle, 7);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;
  public ListScreenBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, sIncludes, sViewsWithIds));
  }
  private ListScreenBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // The local field count of 1 matches flag 0 (statesLayout) in the flag mapping, although
    // onFieldChange still returns false.
    super(_bindingComponent, _root, 1
        , (AppBarLayout) _bindings[4]
        , (FrameLayout) _bindings[6]
        , (StatesBinding) _bindings[3]
        , (RecyclerView) _bindings[2]
        , (SwipeRefreshLayout) _bindings[1]
        , (TextView) _bindings[7]
        , (MaterialToolbar) _bindings[5]
        );
    // Links the included binding to this one as its container.
    setContainedBinding(this.statesLayout);
    // The root ConstraintLayout is kept privately and is not exposed as a public field.
    this.mboundView0 = (ConstraintLayout) _bindings[0];
    this.mboundView0.setTag(null);
    this.list.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 is the full-refresh bit here, because bits 0x1 and 0x2 are taken by statesLayout
      // and state.
      mDirtyFlags = 0x4L;
    }
    // Invalidates the child as well, so a full refresh also reaches the included layout.
    this.statesLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending for the whole screen.
    if (this.statesLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setState(@Nullable Resource State) {
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Resource state = mState;

    // Mask 0x6 covers a state change and a full refresh but not bit 0x1; after setState the flags
    // are 0x2, and 0x2 & 0x6 is non-zero, so the three calls run.
    if ((dirtyFlags & 0x6L) != 0) {

      this.statesLayout.setState(state);
      // The list and the refresh layout each get the same state with SUCCESS as the target status;
      // BindingAdapters decides the resulting visibility.
      BindingAdapters.setVisibilityForState(this.list, ResourceStatus.SUCCESS, state);
      BindingAdapters.setVisibilityForState(this.refreshLayout, ResourceStatus.SUCCESS, state);
    }
    // Runs outside the mask, so the child's own pending bindings run on every pass of this
    // binding, after it has received the new state.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }
  /* flag mapping
      flag 0 (0x1L): statesLayout
      flag 1 (0x2L): state
      flag 2 (0x4L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.state is handled; any other id returns false.
    if (BR.state == variableId) {
      setState((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
