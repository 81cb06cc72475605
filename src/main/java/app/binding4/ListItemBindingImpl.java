/*
 * Builds the list item row binding by walking the inflated view tree once into fourteen slots,
 * then casting those slots into the superclass fields in constructor order. Slot 1 holds the
 * header layout with the footer include, whose nested binding lands in slot 2. With no variables
 * bound, a rebind clears this row's flags and runs the footer's pending bindings.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemBindingImpl extends ListItemBinding {
  /**
   * Fourteen slots: root at 0, header at 1, footer binding at 2, and 3 to 13 for the ids in
   * viewsWithIds.
   */
  private static final ViewDataBinding.IncludedLayouts  includedLayouts = new ViewDataBinding.IncludedLayouts(14);

  static {
    includedLayouts.setIncludes(1, new String[] {"item_footer"},
        new int[] {2}, new int[] {res.Layouts.itemFooter});
  }

  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(res.Ids.detail, 3);
    viewsWithIds.put(res.Ids.icon, 4);
    viewsWithIds.put(res.Ids.subtitle, 5);
    viewsWithIds.put(res.Ids.divider, 6);
    viewsWithIds.put(res.Ids.title, 7);
    viewsWithIds.put(res.Ids.menuButton, 8);
    viewsWithIds.put(res.Ids.container, 9);
    viewsWithIds.put(res.Ids.indicatorIcon, 10);
    viewsWithIds.put(res.Ids.badgeIcon, 11);
    viewsWithIds.put(res.Ids.thumbnail, 12);
    viewsWithIds.put(res.Ids.barrier, 13);
  }
  @NonNull
  private final LinearLayout contentLayout;

  @NonNull
  private final ConstraintLayout headerLayout;

  public ListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
  }
  private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index ties a constructor argument to an id in viewsWithIds; for example statusIcon
    // takes slot 10, the view with id indicatorIcon, and arrowIcon takes slot 4, the view with id
    // icon.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Barrier) bindings[13]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[4]
        , (ItemFooterBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[6]
        );
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.headerLayout = (ConstraintLayout) bindings[1];
    this.headerLayout.setTag(null);
    // Registers the footer as a child binding so its rebind requests go through this binding.
    setContainedBinding(this.footer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    footer.invalidateAll();
    // Requests the rebind only after both flag sets are raised, so the coming pass finds
    // everything dirty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending footer counts as pending here, because this binding's executeBindings is what runs
    // the footer's bindings.
    if (footer.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(footer);
  }
  // all bits set: everything counts as dirty until the first rebind
  private  long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
