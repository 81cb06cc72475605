/*
 * Concrete binding for the chapter list layout. The static table maps five view ids to slots in
 * the array that mapBindings fills, and the private constructor casts those slots into the views
 * its parent stores. A single dirty-flag field tracks whether a rebind is pending: invalidateAll
 * raises it, executeBindings clears it and hasPendingBindings reads it, each under the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import app.timesheet.model.UserEnrollment;
import res.IdRes;

public class ChapterListContentBinding extends ChapterListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, which is nonzero, so the binding counts as pending even before the constructor's
   * invalidateAll sets it to 2.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.container, 1);
    sViewsWithIds.put(IdRes.main_layout, 2);
    sViewsWithIds.put(IdRes.list_layout, 3);
    sViewsWithIds.put(IdRes.recycler_view, 4);
    sViewsWithIds.put(IdRes.action_button, 5);
  }

  public ChapterListContentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View _root) {
    // Asks mapBindings for six slots, one more than the largest index in sViewsWithIds, which is
    // 5.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 6, sIncludes, sViewsWithIds));
  }

  private ChapterListContentBinding(DataBindingComponent bindingComponent, View _root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. For example, the button
    // comes first but fills from slot 5.
    super(bindingComponent, _root, 0, (MaterialButton) bindings[5],
        (MaterialCardView) bindings[0], (LinearLayout) bindings[2],
        (ConstraintLayout) bindings[1], (LinearLayout) bindings[3], (RecyclerView) bindings[4]);
    // Slot 0 is not in sViewsWithIds and is the view cast to the card. Its tag is cleared before
    // setRootTag tags _root for this binding.
    this.card.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means pending. With 2, hasPendingBindings returns true until
        // executeBindings stores 0.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public void setItems(@Nullable List<UserEnrollment> Items) {
    this.mItems = Items;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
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

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
