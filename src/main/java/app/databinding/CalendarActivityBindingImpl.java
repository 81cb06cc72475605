/*
 * Maps the inflated calendar layout into fixed slots and keeps one dirty-flag word under the
 * instance lock. On each executeBindings pass it pushes the Resource item into the included states
 * binding and uses the item to set the visibility of the list and its refresh container. setItem
 * and invalidateAll only set flags and request a rebind. The library later calls executeBindings,
 * which consumes the flags and also flushes the included binding in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.AppIds;
import app.BR;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;
import app.includes.StatesLayoutIds;

public class CalendarActivityBindingImpl extends CalendarActivityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are thirteen slots in all. The included layout_states goes in slot 4 under the
    // FrameLayout in slot 1. Slots 0 to 3 hold the root, the FrameLayout, the refresh container
    // and the list. The views found only by id fill slots 5 to 12.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(1, new String[] {"layout_states"}, new int[] {4}, new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppIds.appbuttons, 5);
    sViewsWithIds.put(AppIds.collapsingToolbar, 6);
    sViewsWithIds.put(AppIds.containerDate, 7);
    sViewsWithIds.put(AppIds.compactcalendarView, 8);
    sViewsWithIds.put(AppIds.toolbarButtons, 9);
    sViewsWithIds.put(AppIds.screenEmpty, 10);
    sViewsWithIds.put(AppIds.screenEmptyPrimary, 11);
    sViewsWithIds.put(AppIds.date, 12);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;
  @NonNull
  private final FrameLayout mboundView01;

  // 0x2: item changed, 0x4: full rebind requested
  private long dirtyFlags = -1L;

  public CalendarActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private CalendarActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (AppBarLayout) bindings[5]
      , (CollapsingToolbarLayout) bindings[6]
      , (CompactCalendarView) bindings[8]
      , (LinearLayout) bindings[7]
      , (ImageView) bindings[12]
      , (RelativeLayout) bindings[10]
      , (TextView) bindings[11]
      , (StatesBinding) bindings[4]
      , (RecyclerView) bindings[3]
      , (SwipeRefreshLayout) bindings[2]
      , (MaterialToolbar) bindings[9]
      );
    // Links the included states binding to this one as its container.
    this.setContainedBinding(layoutStates);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // Clearing the tags on the root and the data-bound views drops the markers used to locate them
    // during mapping. setRootTag then marks the root as belonging to this binding.
    this.mboundView0.setTag(null);
    this.mboundView01 = (FrameLayout) bindings[1];
    this.mboundView01.setTag(null);
    this.listView.setTag(null);
    this.refreshContainer.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    // The included binding is invalidated as well, so a full rebind refreshes both.
    layoutStates.invalidateAll();

    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Resource item = mItem;

    // Mask 0x6 covers item changed (0x2) and full rebind (0x4). After setItem the flags are 0x2,
    // and 0x2 & 0x6 is 0x2, so the item is applied. With no flag set, the block is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
      this.layoutStates.setItem(item);
      BindingAdapters.setVisibilityForState(this.listView, ResourceStatus.SUCCESS, item);
      BindingAdapters.setVisibilityForState(this.refreshContainer, ResourceStatus.SUCCESS, item);
    }
    // Runs the included binding's own pending work on every pass, even when nothing in this
    // binding was dirty.
    ViewDataBinding.executeBindingsOn(layoutStates);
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
  public void setItem(@Nullable Resource Item) {
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the item id is accepted, and any other id returns false. A value that is not a Resource
    // fails the cast.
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
