/*
 * Shows the user attached to a Timesheet. setDetail stores the timesheet and flags a rebind.
 * executeBindings follows the detail to its users object and writes the full name into secondary
 * and the role-or-email text into socialDesc. The flags live in one word under the instance lock,
 * and no included layouts or observable fields take part.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.AppIds;
import res.BR;
import app.timesheet.model.Timesheet;
import app.user.User;

public class ItemDetailBindingImpl extends ItemDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are thirteen slots. The card, secondary and socialDesc are tagged slots 0 to 2, and
    // the ten views found by id fill slots 3 to 12. The date and tertiary fields are looked up by
    // the ids detailDate and detailTertiary.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppIds.container2, 3);
    sViewsWithIds.put(AppIds.value, 4);
    sViewsWithIds.put(AppIds.detailDate, 5);
    sViewsWithIds.put(AppIds.primary, 6);
    sViewsWithIds.put(AppIds.image, 7);
    sViewsWithIds.put(AppIds.container1, 8);
    sViewsWithIds.put(AppIds.container3, 9);
    sViewsWithIds.put(AppIds.detailTertiary, 10);
    sViewsWithIds.put(AppIds.icon, 11);
    sViewsWithIds.put(AppIds.headline, 12);
  }

  // 0x1: detail changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  public ItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (MaterialCardView) bindings[0]
      , (View) bindings[8]
      , (Guideline) bindings[3]
      , (ImageView) bindings[9]
      , (ShapeableImageView) bindings[5]
      , (ImageView) bindings[12]
      , (ImageView) bindings[11]
      , (TextView) bindings[7]
      , (TextView) bindings[6]
      , (TextView) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[10]
      , (TextView) bindings[4]
      );
    this.container.setTag(null);
    this.secondary.setTag(null);
    this.socialDesc.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock. A setDetail that lands during this pass
      // therefore sets a fresh bit and triggers another rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Timesheet detail = mDetail;
    User detailUsers = null;
    String detailUsersFullName = null;
    String detailUsersRoleOrEmail = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null detail or a null users object leaves both strings null.
      detailUsers = detail != null ? detail.getUsers() : null;

      if (detailUsers != null) {
        detailUsersFullName = detailUsers.getFullName();
        detailUsersRoleOrEmail = detailUsers.getRoleOrEmail();
      }
    }

    // Writes even when the strings are null, so a timesheet without users clears both text views
    // instead of keeping their previous values.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.secondary, detailUsersFullName);
      TextViewBindingAdapter.setText(this.socialDesc, detailUsersRoleOrEmail);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setDetail(@Nullable Timesheet Detail) {
    this.mDetail = Detail;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.detail);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the detail id is handled, and other ids return false.
    if (BR.detail == variableId) {
      setDetail((Timesheet) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
