/*
 * Concrete binding for the tabs layout that maps a root coordinator layout plus toolbar, tab
 * layout and view pager by id, with no includes. Unlike the other bindings it binds nothing:
 * setViewModel only stores the resource without marking flags or requesting a rebind, setVariable
 * rejects every id, and executeBindings merely clears the pending flag. Its dirty state therefore
 * only signals that an invalidateAll has not yet been executed.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.ids.core.R;
import resource.Resource;

public class TabsBinding extends TabsToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 3 come from these ids; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tab_layout, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
  }
  private final CoordinatorLayout rootLayout;

  public TabsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, matching an onFieldChange that reports no changes.
    super(bindingComponent, root, 0
        , (TabLayout) bindings[2]
        , (MaterialToolbar) bindings[1]
        , (ViewPager) bindings[3]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }
  private long pendingFlags = (long) -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the value 2 is ever set here, and nothing tests which bit it is.
        pendingFlags = (long) 2;
    }
    this.requestRebind();
  }
  @Override
  public void setViewModel(Resource viewModel) {
    // No flag, notification or rebind follows, so storing a resource changes nothing on screen
    // through this binding.
    this.viewModel = viewModel;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
        pendingFlags = (long) 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, including the viewModel id, so the generic setVariable path
    // cannot set the resource.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
