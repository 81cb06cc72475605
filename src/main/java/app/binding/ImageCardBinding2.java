/*
 * Concrete binding for the image card layout, whose root is a RelativeLayout around the card.
 * mapBindings fills five slots. The constructor casts slots 1 to 4 into the parent's card, image,
 * title and subtitle, and keeps slot 0 as the root. Pending state is one dirty-flag field guarded
 * by the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import res.IdRes;

public class ImageCardBinding2 extends CardImageItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * The outer RelativeLayout from slot 0. The parent exposes only the inner views, so the root is
   * held here.
   */
  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.container, 1);
    sViewsWithIds.put(IdRes.image, 2);
    sViewsWithIds.put(IdRes.title, 3);
    sViewsWithIds.put(IdRes.subtitle, 4);
  }

  public ImageCardBinding2(@NonNull DataBindingComponent bindingComponent,
      @NonNull View _root) {
    // Five slots cover indices 0 to 4: the root plus the four ids in sViewsWithIds.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 5, sIncludes, sViewsWithIds));
  }

  private ImageCardBinding2(DataBindingComponent bindingComponent, View _root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order (image, card, title, subtitle), so slot 2 is
    // passed first.
    super(bindingComponent, _root, 0, (ShapeableImageView) bindings[2],
        (MaterialCardView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With 2, hasPendingBindings returns true until executeBindings stores 0.
        mDirtyFlags = 2;
    }
    requestRebind();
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
