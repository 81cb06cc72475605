/*
 * Concrete binding for search_list that maps the inflated views into slots and tracks pending work
 * in a bit mask. On each binding pass it applies the current Resource to the button's visibility
 * and to the included states layout. invalidateAll and setState set bits and request a rebind;
 * executeBindings clears the mask under the lock and acts on the bits that were set.
 */
package app.binding7;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;
import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class SearchListBindingImpl extends SearchListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public SearchListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills six slots: 0 the root FrameLayout, 1 the button, 2 the included states
    // layout, and 3 to 5 the icon, search field and searchList views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SearchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (StatesBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    this.button.setTag(null);
    setContainedBinding(this.loadingLayout);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The layout_states include inside slot 0 is bound into slot 2 using the
    // StatesLayoutIds.layout_states layout.
    sIncludes.setIncludes(0, new String[] {"layout_states"}
        , new int[] {2}
        , new int[] {StatesLayoutIds.layout_states});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 3);
    sViewsWithIds.put(R.id.searchView, 4);
    sViewsWithIds.put(R.id.searchList, 5);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    loadingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.loadingLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _oldVal, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void setState(Resource State) {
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

    // Mask 0x6 covers the invalidation bit 0x4 and the state bit 0x2. After setState alone the
    // mask is 0x2, and 0x2 & 0x6 is nonzero, so the button and states layout are refreshed; a zero
    // mask skips them.
    if ((dirtyFlags & 0x6L) != 0) {
        BindingAdapters.setVisibilityForState(this.button, ResourceStatus.SUCCESS, state);
        this.loadingLayout.setState(state);
    }

    // The included binding is flushed on every pass, even when no bit here was set, so its own
    // pending changes still run.
    ViewDataBinding.executeBindingsOn(this.loadingLayout);
  }

}
