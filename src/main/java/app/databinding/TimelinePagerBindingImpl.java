/*
 * Implements the timeline pager binding, which only locates views: with no variables, a binding
 * pass just clears the dirty flags. Views are found once through the id map, and the root is held
 * so that its tag can be cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class TimelinePagerBindingImpl extends TimelinePagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces that with 0x2, and each
   * pass resets it to 0.
   */
  private long mDirtyFlags = -1L;

  // View ids mapped to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.timeline_view, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.pager, 5);
    sViewsWithIds.put(R.id.action_button, 6);
  }

  public TimelinePagerBindingImpl(DataBindingComponent bindingComponent, View view) {
    // Seven slots: 0 is the root, found by tag, and 1 to 6 come from the id map.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private TimelinePagerBindingImpl(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // Slot 6 is the view with id action_button, which is held as fab.
    super(bindingComponent, view, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.github.clans.fab.FloatingActionButton) bindings[6]
        , (co.zuper.monthtimelineview.MonthTimelineView) bindings[3]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Schedules a pass even though there is nothing to write; that pass only clears the flags,
    // after which hasPendingBindings returns false.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // With no variables, every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass, since there are no values to write to the views.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
