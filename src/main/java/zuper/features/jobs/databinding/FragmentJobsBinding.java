/*
 * Hand-written data binding for the jobs list layout. The constructor looks up each view by id
 * once, and the included state layout gets its own binding. The only bound value is a Resource set
 * through setViewModel. Each change marks the binding dirty and asks for a rebind. executeBindings
 * then clears the flag and passes the resource, with ResourceStatus.EMPTY, to
 * BindingAdapters.setVisibilityForState for the state layout's root.
 */
package zuper.features.jobs.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;
import app.databinding4.LayoutJobListStatesBinding;
import app.jobs.R;
import resource.Resource;
import resource.ResourceStatus;

/**
 * Data binding of the jobs list (fragment_jobs). The view model is the list's page resource: the
 * empty-state panel shows only for an empty first page.
 */
public class FragmentJobsBinding extends ViewDataBinding {
  public final ChipGroup chipGroup;
  public final MaterialToolbar toolbar;
  public final RecyclerView recyclerView;
  public final FloatingActionButton fabNewJob;
  public final LayoutJobListStatesBinding layoutState;
  public final SwipeRefreshLayout refreshLayout;
  /**
   * The Resource is raw, and whatever is set is passed unchanged to the adapter.
   */
  protected Resource viewModel;
  /**
   * Starts true so the first pass binds; every read and write happens under this object's lock.
   */
  private boolean dirty = true;

  public FragmentJobsBinding(Object bindingComponent, View root) {
    // Zero tracked fields means nothing observable is watched, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0);
    chipGroup = root.findViewById(R.id.chipGroup);
    toolbar = root.findViewById(R.id.toolbar);
    recyclerView = root.findViewById(R.id.recyclerView);
    fabNewJob = root.findViewById(R.id.fab_new_job);
    // The included layout gets its own binding, made from the view with id layoutState.
    layoutState = LayoutJobListStatesBinding.bind(root.findViewById(R.id.layoutState));
    refreshLayout = root.findViewById(R.id.refreshLayout);
    // Tags the root so the binding can later be found from the view.
    setRootTag(root);
    invalidateAll();
  }

  public static FragmentJobsBinding bind(View view) {
    return new FragmentJobsBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public Resource getViewModel() {
    return viewModel;
  }

  /** Stores the resource; the panel changes on the next binding pass. */
  public void setViewModel(Resource viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Variables cannot be set by id, and false tells the caller the id was not used; setViewModel
    // is the only way in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flag is cleared before binding, so an invalidate during the adapter call schedules
      // another pass.
      dirty = false;
    }
    // viewModel can still be null on the first pass; setVisibilityForState decides what that
    // shows.
    BindingAdapters.setVisibilityForState(layoutState.getRoot(), ResourceStatus.EMPTY, viewModel);
  }
}
