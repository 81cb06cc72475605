/*
 * Binds a Resource item to the profile screen. setItem stores the item and sets a dirty bit.
 * executeBindings then passes the item to the included states layout and sets the RecyclerView's
 * visibility through BindingAdapters, with ResourceStatus.SUCCESS as the state given. The included
 * binding is registered as contained, so invalidateAll and hasPendingBindings reach into it. Every
 * pass finishes by executing its pending bindings. The other profile views are only mapped and
 * exposed; no expression writes them.
 */
package app.databinding4;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import app.resources.IdRes;
import sharedui.StatesBinding;

public class ProfileActivityBindingImpl extends ProfileActivityBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(10);
    // Slot 1, the FrameLayout, contains one layout_states include, whose binding lands in slot 3
    // of the 10-slot array.
    sIncludes.setIncludes(1, new String[] {"layout_states"},
        new int[] {3},new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = new SparseIntArray();
    // The ids map to slots 4 to 9. Slot 0 is the coordinator root, slot 1 the frame, slot 2 the
    // RecyclerView found by tag, and slot 3 the included binding. The constructor reads these
    // indices back, so the table and the constructor must change together.
    sViewsWithIds.put(IdRes.profileAppBar, 4);
    sViewsWithIds.put(IdRes.collapsingToolbar, 5);
    sViewsWithIds.put(IdRes.profileContainer, 6);
    sViewsWithIds.put(IdRes.avatar, 7);
    sViewsWithIds.put(IdRes.profileTitle, 8);
    sViewsWithIds.put(IdRes.toolbar, 9);
  }

  // views
  @NonNull
  private final CoordinatorLayout coordinator;

  @NonNull
  private final FrameLayout frame;

  public ProfileActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root, the frame, the list, the included binding and the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ProfileActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (AppBarLayout) bindings[4],
        (CollapsingToolbarLayout) bindings[5],
        (ShapeableImageView) bindings[7],
        (ConstraintLayout) bindings[6],
        (StatesBinding) bindings[3],
        (RecyclerView) bindings[2],
        (TextView) bindings[8],
        (MaterialToolbar) bindings[9]);
    // Makes the included binding route its rebind requests through this binding, so both update in
    // the same pass.
    setContainedBinding(this.statesLayout);
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.frame = (FrameLayout) bindings[1];
    this.frame.setTag(null);
    // Only the coordinator, the frame and the RecyclerView have tags cleared here. The id-mapped
    // views and the included binding are left as they are.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 means everything is stale, and setItem contributes 0x2. executeBindings checks
      // both bits with the mask 0x6.
      dirtyFlags = 0x4L;
    }
    // Invalidating the included layout too makes it redraw its own state on the next pass.
    statesLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending while the included layout still has work, even after this
    // binding's bits are cleared.
    if (statesLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable Resource Item) {
    this.item = Item;
    synchronized (this) {
      // OR-ing keeps a pending invalidate bit. Example: right after construction the bits are 0x4,
      // and setItem makes them 0x6.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Copying and zeroing under the lock means a setItem that arrives during the pass sets a new
      // bit and schedules another rebind instead of being lost.
      this.dirtyFlags = 0;
    }
    Resource item = this.item;

    // Both the included layout and the list visibility are refreshed only when the item changed or
    // everything was invalidated.
    if ((dirtyFlags & 0x6L) != 0) {
      this.statesLayout.setItem(item);
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, item);
    }
    // Runs outside the dirty check, so changes made directly on the included binding are applied
    // even when this binding has no changes of its own.
    ViewDataBinding.executeBindingsOn(this.statesLayout);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.item == variableId) {
      setItem((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
