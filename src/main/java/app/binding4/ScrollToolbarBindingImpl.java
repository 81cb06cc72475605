/*
 * Builds the toolbar binding by walking the inflated tree once into fourteen slots and casting
 * them into the superclass fields. Slot 0 is kept privately as leftLayout, and slot 1, which
 * contains the footer include, as rootLayout; the footer's nested binding lands in slot 2. No
 * variables are bound, so a rebind only clears flags and forwards to the footer.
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

public class ScrollToolbarBindingImpl extends ScrollToolbarBinding {
  /**
   * Fourteen slots, 0 to 13; the count must stay above the highest index used in viewsWithIds.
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
    viewsWithIds.put(res.Ids.overflowButton, 8);
    viewsWithIds.put(res.Ids.scrollView, 9);
    viewsWithIds.put(res.Ids.leftContainer, 10);
    viewsWithIds.put(res.Ids.rightContainer, 11);
    viewsWithIds.put(res.Ids.actionButton, 12);
    viewsWithIds.put(res.Ids.barrier, 13);
  }
  @NonNull
  private final LinearLayout leftLayout;

  @NonNull
  private final ConstraintLayout rootLayout;

  public ScrollToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
  }
  private ScrollToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot-to-field pairs follow viewsWithIds: backButton takes slot 12, the view with id
    // actionButton, menuButton takes slot 8, the view with id overflowButton, and logoIcon takes
    // slot 4, the view with id icon.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Barrier) bindings[13]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (ItemFooterBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.HorizontalScrollView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[6]
        );
    this.leftLayout = (LinearLayout) bindings[0];
    this.leftLayout.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    // Makes the footer a child of this binding so its rebind requests travel through here;
    // setRootTag records this binding on the root view.
    setContainedBinding(this.footer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to zero.
      mDirtyFlags = 0x2L;
    }
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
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
    // Runs the footer's pending bindings now, in the same pass as the toolbar's.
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
