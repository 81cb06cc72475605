/*
 * Implements the calendar screen binding: it locates the layout's views once, then on each binding
 * pass pushes one Resource into the included states layout and the list. setItem and setVariable
 * record a dirty bit under the lock and ask for a rebind. executeBindings later takes and clears
 * those bits and applies the value. The included states binding is invalidated together with this
 * one, counted in hasPendingBindings and flushed at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import app.includes.StatesLayoutIds;
import sharedui.StatesBinding;

import com.google.android.material.appbar.MaterialToolbar;

public class CalendarFragmentBindingImpl extends CalendarFragmentBinding {
  /**
   * Sized 14 to match the bindings array; the content frame at slot 1 is the parent of the one
   * include.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);

  private static final SparseIntArray sViewsWithIds;

  private final CoordinatorLayout rootLayout;

  private final FrameLayout contentFrame;

  // Bit 0x2: item changed; bit 0x4: full rebind requested.
  private long mDirtyFlags = -1L;

  // The states layout is included at slot 3; view ids are mapped to their slots.
  static {
    sIncludes.setIncludes(1, new String[] {"layout_states"}, new int[] {3},
        new int[] {StatesLayoutIds.layout_states});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 4);
    sViewsWithIds.put(R.id.collapsing_toolbar, 5);
    sViewsWithIds.put(R.id.header_layout, 6);
    sViewsWithIds.put(R.id.calendar_view, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.empty_layout, 9);
    sViewsWithIds.put(R.id.list_layout, 10);
    sViewsWithIds.put(R.id.month_text, 11);
    sViewsWithIds.put(R.id.empty_text, 12);
    sViewsWithIds.put(R.id.header_image, 13);
  }

  public CalendarFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and fills 14 slots: 4 to 13 come from the id map,
    // the include lands in slot 3, and 0 to 2 are the root, the content frame and the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CalendarFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order; for example the list is slot
    // 2 while the toolbar is slot 8.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
        , (com.github.sundeepk.compactcalendarview.CompactCalendarView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (ImageView) bindings[13]
        , (android.widget.RelativeLayout) bindings[9]
        , (TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[10]
        , (StatesBinding) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (TextView) bindings[11]
        , (MaterialToolbar) bindings[8]
        );
    // Registers the included states binding as a child of this binding, so rebind requests from
    // the child go through this one.
    setContainedBinding(this.statesLayout);
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Slots 0 to 2 are not in the id map, so they are found by their binding tags; once the views
    // are held, those tags are cleared.
    this.rootLayout.setTag(null);
    this.contentFrame = (android.widget.FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass binds the current item even if setItem is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites rather than ORs because 0x4 alone already selects every step in
        // executeBindings, so a pending 0x2 need not be kept.
        mDirtyFlags = 0x4L;
    }
    // The states binding is invalidated too, since this binding's pass flushes it.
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
    // Work pending only in the included binding still counts, because executeBindings flushes it.
    if (statesLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setItem(Resource Item) {
    this.item = Item;
    synchronized(this) {
        // ORing keeps a pending full rebind (0x4) instead of replacing it.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing the flags in one locked step means a setItem that arrives during
        // the pass sets a new bit and gets its own later pass, rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Resource item = this.item;

    // The mask 0x6 covers both the item bit and the full-rebind bit. For example, after setItem
    // alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the block runs; with flags 0 it is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
        this.statesLayout.setItem(item);
        // The list's visibility comes from the same item, with SUCCESS as the state passed in.
        BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, item);
    }
    // Runs even when no bit was set, so the states binding applies whatever its own setters or
    // invalidateAll left pending in this same pass.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.item is accepted, and any other id returns false. A value of another type passed for
    // BR.item makes the cast throw ClassCastException.
    if (BR.item == variableId) {
      setItem((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so a field change never marks this binding dirty.
    return false;
  }
}
