/*
 * Declares the view fields and the bindable JobAsset slot for an avatar card: a card container, an
 * image and three text views. Each view is handed in once through the constructor and never
 * reassigned. A subclass supplies setModel, which stores the asset and schedules the views to
 * refresh from it.
 */
package app.binding8;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobAsset;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView vgList;

  @NonNull
  public final ShapeableImageView dp;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvStatus;

  @Bindable
  protected JobAsset mModel;

  protected AvatarCardBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull MaterialCardView vgList, @NonNull ShapeableImageView dp,
      @NonNull TextView tv1, @NonNull TextView tvRole, @NonNull TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vgList = vgList;
    this.dp = dp;
    this.tv1 = tv1;
    this.tvRole = tvRole;
    this.tvStatus = tvStatus;
  }

  /**
   * Implementations take a possibly null asset, store it and request a rebind.
   */
  public abstract void setModel(@Nullable JobAsset item);
}
