/*
 * Concrete binding for the series detail layout. The static table assigns eighteen view ids to
 * slots 1 to 18. mapBindings fills nineteen slots, with slot 0 holding the cover card, and the
 * private constructor casts each slot into the parent's fields. Pending state is one dirty-flag
 * field: invalidateAll sets it to 2 and requests a rebind, executeBindings sets it to 0, and
 * hasPendingBindings reports whether it is nonzero, each under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.jobs.CustomerFeedback;
import res.IdRes;

public class SeriesDetailContentBinding extends SeriesDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, which is nonzero, so the binding counts as pending until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.main_layout, 1);
    sViewsWithIds.put(IdRes.rating_card, 2);
    sViewsWithIds.put(IdRes.status_text, 3);
    sViewsWithIds.put(IdRes.icon_image, 4);
    sViewsWithIds.put(IdRes.genre_text, 5);
    sViewsWithIds.put(IdRes.summary_card, 6);
    sViewsWithIds.put(IdRes.title_text, 7);
    sViewsWithIds.put(IdRes.cover_image, 8);
    sViewsWithIds.put(IdRes.author_text, 9);
    sViewsWithIds.put(IdRes.detail_barrier, 10);
    sViewsWithIds.put(IdRes.genres_card, 11);
    sViewsWithIds.put(IdRes.description_text, 12);
    sViewsWithIds.put(IdRes.star_image, 13);
    sViewsWithIds.put(IdRes.rating_text, 14);
    sViewsWithIds.put(IdRes.status_card, 15);
    sViewsWithIds.put(IdRes.count_text, 16);
    sViewsWithIds.put(IdRes.badge_image, 17);
    sViewsWithIds.put(IdRes.date_text, 18);
  }

  public SeriesDetailContentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View _root) {
    // Nineteen slots are needed because the highest index in sViewsWithIds is 18.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 19, sIncludes, sViewsWithIds));
  }

  private SeriesDetailContentBinding(DataBindingComponent bindingComponent, View _root,
      Object[] bindings) {
    // Slot numbers do not follow parameter order; for example, the barrier is slot 10 and the
    // cover is slot 0. Adding a view needs an entry in sViewsWithIds, a larger slot count above
    // and a cast here.
    super(bindingComponent, _root, 0, (Barrier) bindings[10], (MaterialCardView) bindings[0],
        (MaterialCardView) bindings[6], (MaterialCardView) bindings[11],
        (LinearLayout) bindings[1], (MaterialCardView) bindings[2],
        (MaterialCardView) bindings[15], (ImageView) bindings[8], (ImageView) bindings[13],
        (ImageView) bindings[17], (ImageView) bindings[4], (TextView) bindings[7],
        (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[14],
        (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[16],
        (TextView) bindings[18]);
    // Slot 0, the cover, has its tag cleared before setRootTag tags _root for this binding.
    this.cover.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 2 is nonzero, so hasPendingBindings returns true until the next executeBindings stores
        // 0.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public void setSeries(@Nullable CustomerFeedback Series) {
    this.mSeries = Series;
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
