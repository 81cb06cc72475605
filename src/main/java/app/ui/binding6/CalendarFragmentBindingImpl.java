/*
 * Implements the calendar binding. It maps the layout's views into one array, hands them to the
 * base class, and pushes the current Resource into the nested states binding and the list's
 * visibility whenever the data changes. setData and invalidateAll set bits in a dirty-flag word
 * under the object lock and then request a rebind. executeBindings later takes and clears those
 * bits and updates the views. The nested states binding is flushed at the end of every pass.
 */
package app.ui.binding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;

import sharedui.StatesBinding;

import res.BR;
import res.ViewIds;
import resource.Resource;
import resource.ResourceStatus;

public class CalendarFragmentBindingImpl extends CalendarFragmentBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots in the binding array. Slot 1 (container) hosts the included layout_states layout,
    // whose binding is placed in slot 3.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(1, new String[] {"layout_states"}, new int[] {3}, new int[] {StatesLayoutIds.layout_states});
    // Views that have ids but no bound expressions get fixed slots 4 to 9, so the constructor can
    // cast each one by index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appBar, 4);
    sViewsWithIds.put(ViewIds.toolbar, 5);
    sViewsWithIds.put(ViewIds.calendarFrame, 6);
    sViewsWithIds.put(ViewIds.calendarTitle, 7);
    sViewsWithIds.put(ViewIds.calendarLayout, 8);
    sViewsWithIds.put(ViewIds.calendarView, 9);
  }

  // views
  @NonNull
  private final CoordinatorLayout coordinatorRoot;

  public CalendarFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and fills a 10-entry array indexed by the slots set up
    // in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CalendarFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (com.haibin.calendarview.CalendarLayout) bindings[8]
        , (com.haibin.calendarview.CalendarView) bindings[9]
        , (android.widget.FrameLayout) bindings[1]
        , (StatesBinding) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
    );
    // Views that held binding tags for mapping have those tags cleared once they are stored in the
    // array.
    this.container.setTag(null);
    setContainedBinding(this.includedStates);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass pushes the initial data, which may still be null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 stands for a full refresh. It falls inside the 6L mask tested in executeBindings (4
      // & 6 = 4), so every bound view updates.
      mDirtyFlags = 4;
    }
    includedStates.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included states binding also counts, because executeBindings flushes
    // that binding too.
    if (includedStates.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setData(@Nullable Resource data) {
    this.data = data;
    synchronized (this) {
      // Bit 2 marks the data as changed. Since 2 & 6 is non-zero, the next pass updates both bound
      // views.
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(BR.resource);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the resource variable id is handled; any other id returns false, so the caller can tell
    // the variable was not applied.
    if (BR.resource == variableId) {
      setData((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a setData that arrives during this pass
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized (this){
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Field References
    final Resource data = this.data;
    if ((dirtyFlags & 6L) != 0) {
      // View Ops
      this.includedStates.setState(data);
      // The adapter decides the list's visibility from data compared against
      // ResourceStatus.SUCCESS; data may be null here.
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, data);
    }
    // Runs outside the dirty check, so the states binding flushes its own pending changes on every
    // pass.
    ViewDataBinding.executeBindingsOn(includedStates);
  }
}
