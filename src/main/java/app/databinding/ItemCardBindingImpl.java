/*
 * Fills a card's text views from a UserEnrollment. setSummary stores the value and marks it dirty,
 * and executeBindings later copies its email into primary and its full name into secondary. No
 * layouts are included and no observable fields are watched, so the dirty flags are the only
 * trigger for rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.AppIds;
import res.BR;
import app.timesheet.model.UserEnrollment;

public class ItemCardBindingImpl extends ItemCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are five slots. The card, secondary and primary are tagged slots 0 to 2, while avatar
    // and tertiary are found by id in slots 3 and 4.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppIds.avatar, 3);
    sViewsWithIds.put(AppIds.tertiary, 4);
  }

  // 0x1: summary changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  public ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (ShapeableImageView) bindings[3]
      , (MaterialCardView) bindings[0]
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      , (TextView) bindings[4]
      );
    this.listItem.setTag(null);
    this.primary.setTag(null);
    this.secondary.setTag(null);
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    UserEnrollment summary = mSummary;
    String summaryRole = null;
    String summaryName = null;

    // Mask 0x3 covers summary changed (0x1) and full rebind (0x2). With a null summary, both
    // strings stay null.
    if ((dirtyFlags & 0x3L) != 0 && summary != null) {
      summaryName = summary.getFullName();
      summaryRole = summary.getEmail();
    }

    // Runs whenever either flag is set, even for a null summary, so clearing the summary clears
    // both text views.
    if ((dirtyFlags & 0x3L) != 0) {
      // The variable named summaryRole holds the email, so primary shows the email and secondary
      // shows the full name.
      TextViewBindingAdapter.setText(this.primary, summaryRole);
      TextViewBindingAdapter.setText(this.secondary, summaryName);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the summary id is accepted. The cast fails for a value that is not a UserEnrollment.
    if (BR.summary == variableId) {
      setSummary((UserEnrollment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSummary(@Nullable UserEnrollment Summary) {
    this.mSummary = Summary;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.summary);
    super.requestRebind();
  }
}
