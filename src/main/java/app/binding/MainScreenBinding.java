/*
 * Binds the main screen layout: it maps 31 views, passes them to ScreenBinding, nests the included
 * layout_states binding and reacts to one variable, the Resource. setResource (or setVariable)
 * stores the resource, raises bit 0x2 and requests a rebind. invalidateAll sets 0x4 and also
 * invalidates the include. executeBindings then pushes the resource into the include and into the
 * recycler's visibility, and runs the include's own pending bindings on every pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import res.BR;
import app.res.IdRes;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class MainScreenBinding extends ScreenBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final CoordinatorLayout coordinator;

  // dirty flag
  private  long dirtyFlags = -1;

  static {
    // Slot 0, the root coordinator, includes layout_states; its binding lands in slot 2 and is
    // built from StatesLayoutIds.layout_states.
    sIncludes = new IncludedLayouts(31);
    sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layout_states});

    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the casts in the private constructor; for example, info is slot
    // 22, which the constructor passes as chipOverview.
    sViewsWithIds.put(IdRes.app_bar,3);
    sViewsWithIds.put(IdRes.toolbar,4);
    sViewsWithIds.put(IdRes.image1,5);
    sViewsWithIds.put(IdRes.text1,6);
    sViewsWithIds.put(IdRes.layout_mid,7);
    sViewsWithIds.put(IdRes.layout_bottom,8);
    sViewsWithIds.put(app.R.id.viewNew,9);
    sViewsWithIds.put(IdRes.layout_top,10);
    sViewsWithIds.put(IdRes.progress,11);
    sViewsWithIds.put(app.R.id.buttonPrevious,12);
    sViewsWithIds.put(app.R.id.updateTeam,13);
    sViewsWithIds.put(app.R.id.buttonNext,14);
    sViewsWithIds.put(app.R.id.text5,15);
    sViewsWithIds.put(IdRes.scroll_view,16);
    sViewsWithIds.put(IdRes.chip_group,17);
    sViewsWithIds.put(app.R.id.history,18);
    sViewsWithIds.put(app.R.id.persons,19);
    sViewsWithIds.put(app.R.id.job_schedule,20);
    sViewsWithIds.put(app.R.id.sell,21);
    sViewsWithIds.put(app.R.id.info,22);
    sViewsWithIds.put(IdRes.refresh,23);
    sViewsWithIds.put(app.R.id.primaryAction,24);
    sViewsWithIds.put(IdRes.fab_menu,25);
    sViewsWithIds.put(app.R.id.id_fab_three,26);
    sViewsWithIds.put(app.R.id.id_fab_two,27);
    sViewsWithIds.put(app.R.id.id_fab_one,28);
    sViewsWithIds.put(app.R.id.id_fab_four,29);
    sViewsWithIds.put(IdRes.fab_main,30);
  }

  public MainScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count and hands each slot to ScreenBinding in that class's
    // parameter order, so moving a slot means changing both sViewsWithIds and this call.
    super(bindingComponent, root, 1, (AppBarLayout) bindings[3], (Chip) bindings[22],
        (ChipGroup) bindings[17], (Chip) bindings[20], (Chip) bindings[18], (Chip) bindings[21],
        (HorizontalScrollView) bindings[16], (Chip) bindings[19], (FloatingActionMenu) bindings[25],
        (FloatingActionButton) bindings[30],
        (com.github.clans.fab.FloatingActionButton) bindings[28],
        (com.github.clans.fab.FloatingActionButton) bindings[27],
        (com.github.clans.fab.FloatingActionButton) bindings[26],
        (com.github.clans.fab.FloatingActionButton) bindings[29], (ImageView) bindings[5],
        (ImageView) bindings[15], (ImageView) bindings[12], (ImageView) bindings[14],
        (LinearLayout) bindings[10], (LinearLayout) bindings[7], (StatesBinding) bindings[2],
        (LinearLayout) bindings[8], (ProgressBar) bindings[11], (RecyclerView) bindings[1],
        (SwipeRefreshLayout) bindings[23], (TextView) bindings[6], (TextView) bindings[13],
        (TextView) bindings[24], (TextView) bindings[9], (MaterialToolbar) bindings[4]);
        // Links the included states binding to this one. executeBindings and invalidateAll below
        // also drive it directly.
        setContainedBinding(statesBinding);

      this.coordinator = (CoordinatorLayout) bindings[0];
      this.coordinator.setTag(null);

      // The RecyclerView has index 1 but no entry in sViewsWithIds. It is found by its tag, and
      // executeBindings binds its visibility.
      this.recyclerView.setTag(null);

      setRootTag(root);

      invalidateAll();
    }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, then binds outside it. A setResource that
    // arrives meanwhile sets a fresh bit for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Reads the field once, so setState and the visibility call see the same resource, which is
    // null if none was set.
    Resource resource = viewModel;

    // view model changed (0x2) or everything invalidated (0x4)
    if ((dirtyFlags & 6) != 0) {
      // For example, after only setResource the flags are 0x2, and 0x2 & 6 = 2. After
      // invalidateAll() they are 0x4, and 0x4 & 6 = 4. Either way this block runs.
      statesBinding.setState(resource);
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, resource);
    }
    // Runs on every pass, even when no bit is set, so pending changes inside the include are
    // applied along with this binding's.
    ViewDataBinding.executeBindingsOn(statesBinding);
  }
    @Override
    public void invalidateAll() {
      // The assignment drops a pending 0x2, which does no harm because 0x4 also passes the 6 mask
      // in executeBindings.
      synchronized(this) {
        // Marks everything invalid here and in the include before requestRebind().
        dirtyFlags = 0x4L;
      }
      // Invalidates the include outside the lock, then requests a single rebind; that pass
      // executes the include too.
      statesBinding.invalidateAll();

      requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The include is checked after this binding's own flag, so pending work in either one makes
    // the whole screen pending.
    if (statesBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.resource is accepted; any other id returns false, telling the caller it was not set
    // here.
    if (BR.resource == variableId) {
      setResource((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field observer is handled here, so no field change triggers a rebind.
    return false;
  }

  @Override
  public void setResource(@Nullable Resource viewModel) {
    // Stores the resource before taking the lock. The OR keeps any 0x4 already pending: 0x4 | 0x2
    // = 0x6 still runs the whole block.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
   // Notifies resource observers, then schedules executeBindings.
   notifyPropertyChanged(BR.resource);
   requestRebind();
  }
}
