/*
 * Declares the typed views of an avatar layout (a shaped image and three texts) plus one Boolean
 * variable, which a subclass applies through setData. The views are final and are set once in the
 * constructor.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapedAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  /**
   * Boxed rather than primitive so it can be null, which is its value until setData runs.
   */
  protected Boolean flag;

  protected ShapedAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, TextView nameView, TextView subtitleView, TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nameView = nameView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
  }

  public abstract void setData(@Nullable Boolean flag);
}
