/*
 * Implements the grid screen binding: it locates the layout's views once, and on each binding pass
 * writes a UserEnrollment's full name, email and work phone number into three text views. setItem
 * and setVariable record a dirty bit under the lock and request a rebind. executeBindings takes
 * and clears the bits, reads the three values and sets the text. A null item leaves all three
 * values null, and null text is then set on each view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;
import app.timesheet.model.UserEnrollment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class GridFragmentBindingImpl extends GridFragmentBinding {
  /**
   * There are no included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  private final ConstraintLayout rootLayout;

  /**
   * Shows the item's email; it sits in slot 2 and is found by its tag.
   */
  private final TextView statusView;

  /**
   * Shows the item's work phone number; it sits in slot 3 and is found by its tag.
   */
  private final TextView hintView;

  // Bit 0x1: item changed; bit 0x2: full rebind requested.
  private long mDirtyFlags = -1L;

  // View ids mapped to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.app_bar, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.grid_view, 6);
    sViewsWithIds.put(R.id.subtitle_text, 7);
  }

  public GridFragmentBindingImpl(DataBindingComponent component, View view) {
    // Eight slots: 0 to 3 are tagged views (the root, title, status and hint), and 4 to 7 come
    // from the id map.
    this(component, view, mapBindings(component, view, 8, sIncludes, sViewsWithIds));
  }

  private GridFragmentBindingImpl(DataBindingComponent component, View view,
      Object[] bindings) {
    super(component, view, 0
        , (AppBarLayout) bindings[4]
        , (android.widget.GridView) bindings[6]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (MaterialToolbar) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.statusView = (TextView) bindings[2];
    this.statusView.setTag(null);
    this.hintView = (TextView) bindings[3];
    this.hintView.setTag(null);
    // titleView is held by the base class but is also bound here, so its tag is cleared along with
    // the other tagged views.
    this.titleView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 alone selects every step in executeBindings, which tests against 0x3.
        mDirtyFlags = 0x2L;
    }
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
  public void setItem(UserEnrollment Item) {
    this.item = Item;
    synchronized(this) {
        // ORing keeps a pending full rebind (0x2) instead of replacing it.
        mDirtyFlags |= 0x1L;
    }
    // The property change is raised under BR.user, the same id that setVariable accepts for this
    // variable.
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String itemFullName = null;
    UserEnrollment item = this.item;

    java.lang.String itemEmail = null;
    java.lang.String itemWorkPhoneNumber = null;

    // The mask 0x3 covers the item bit and the full-rebind bit; for example, flags of 0x1 after
    // setItem give 0x1 & 0x3 = 0x1, so the values are read.
    if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, all three values stay null.
            if (item != null) {
                // read item.fullName
                itemFullName = item.getFullName();
                // read item.email
                itemEmail = item.getEmail();
                // read item.workPhoneNumber
                itemWorkPhoneNumber = item.getWorkPhoneNumber();
            }
    }
    // This is the same test as above, so text is set exactly when the values were read; if neither
    // bit is set, no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, itemEmail);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, itemWorkPhoneNumber);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemFullName);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.user is accepted, and any other id returns false. A value of another type makes the
    // cast throw ClassCastException.
    if (BR.user == variableId) {
      setItem((UserEnrollment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
