/*
 * Concrete binding for a progress card that shows two lines of text from a view model. mapBindings
 * fills twelve slots: nine come from ids in the static table, and slots 0 to 2 are the views whose
 * tags the constructor clears. executeBindings copies the pending flags and clears them under the
 * lock. It then reads the check-in and check-out text from viewModel and writes them into
 * captionText and subtitleText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.card.MaterialCardView;

import res.IdRes;

public class ProgressCardBinding4 extends ProgressCardBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 has every bit set, so a rebind is pending from construction. invalidateAll then replaces it
   * with 2.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.start_divider, 3);
    sViewsWithIds.put(IdRes.end_divider, 4);
    sViewsWithIds.put(IdRes.arc_progress, 5);
    sViewsWithIds.put(IdRes.start_layout, 6);
    sViewsWithIds.put(IdRes.start_label, 7);
    sViewsWithIds.put(IdRes.start_icon, 8);
    sViewsWithIds.put(IdRes.end_layout, 9);
    sViewsWithIds.put(IdRes.end_label, 10);
    sViewsWithIds.put(IdRes.end_icon, 11);
  }

  public ProgressCardBinding4(@NonNull DataBindingComponent bindingComponent,
      @NonNull View _root) {
    // Twelve slots cover indices 0 to 11. Slots 0, 1 and 2 are not listed in sViewsWithIds.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 12, sIncludes, sViewsWithIds));
  }

  private ProgressCardBinding4(DataBindingComponent bindingComponent, View _root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. For example, the
    // ArcProgress comes first but fills from slot 5.
    super(bindingComponent, _root, 0, (ArcProgress) bindings[5], (MaterialCardView) bindings[0],
        (ImageView) bindings[11], (ImageView) bindings[8], (View) bindings[3], (View) bindings[4],
        (LinearLayout) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[10],
        (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[1]);
    this.cardView.setTag(null);
    this.subtitleText.setTag(null);
    this.captionText.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset inside the lock. A change that raises them while the rest of this
    // method runs therefore leaves them nonzero for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelCheckInText = null;
    // Read once into a local, so both getters below use the same view model for this pass.
    app.jobs.UserStats viewModel = this.viewModel;
    java.lang.String viewModelCheckOutText = null;

    // The mask 0x3 tests bits 0 and 1. After invalidateAll the flags are 2, and 2 & 3 = 2, which
    // is nonzero, so the texts are read.
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null viewModel both strings stay null, and null is what the setText calls below
        // receive.
        if (viewModel != null) {
          // read viewModel.checkInText
          viewModelCheckInText = viewModel.getCheckInText();
          // read viewModel.checkOutText
          viewModelCheckOutText = viewModel.getCheckOutText();
        }
    }
    // Uses the same mask as the read step, so the views are written only in passes where the texts
    // were read. Check-out text goes to subtitleText and check-in text to captionText.
    if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelCheckOutText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, viewModelCheckInText);
    }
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
