/*
 * Declares the views of a card with an image, a request button and three text views. It also
 * declares two bindable slots: a CustomerDetail whose account manager supplies the picture, and a
 * User whose details fill the texts. A subclass's setters store each value and mark it for the
 * next binding pass.
 */
package app.binding8;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.address.CustomerDetail;
import app.user.User;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageCardBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView dp;

  @NonNull
  public final MaterialCardView vgList;

  @NonNull
  public final ImageButton ibRequests;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvStatus;

  /**
   * Kept apart from mItemModel, so either one can change and be rebound without re-reading the
   * other.
   */
  @Bindable
  protected CustomerDetail mStateModel;

  @Bindable
  protected User mItemModel;

  protected ImageCardBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ShapeableImageView dp, @NonNull MaterialCardView vgList,
      @NonNull ImageButton ibRequests, @NonNull TextView tv1, @NonNull TextView tvRole,
      @NonNull TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dp = dp;
    this.vgList = vgList;
    this.ibRequests = ibRequests;
    this.tv1 = tv1;
    this.tvRole = tvRole;
    this.tvStatus = tvStatus;
  }

  public abstract void setStateModel(@Nullable CustomerDetail item);

  public abstract void setItemModel(@Nullable User item);
}
