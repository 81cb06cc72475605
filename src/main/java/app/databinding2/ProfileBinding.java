/*
 * Binding type for R.layout.profile with eight final view fields: two ShapeableImageViews, four
 * text views and two plain views. The short inflate overload adds the default component and calls
 * the deprecated one, which has ViewDataBinding inflate the layout and build the concrete binding.
 * That binding's constructor then assigns each field exactly once.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.attrs.R;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final View divider;

  @NonNull
  public final View footer;

  @NonNull
  public static ProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // getDefaultComponent may return null, which the longer overload accepts.
    return ProfileBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // inflateInternal returns the binding as the type given in angle brackets.
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile, root, attachToRoot, component);
  }

  protected ProfileBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount, @NonNull final ShapeableImageView thumbnail,
      @NonNull final ShapeableImageView avatar, @NonNull final TextView title,
      @NonNull final TextView subtitle, @NonNull final TextView price, @NonNull final TextView status,
      @NonNull final View divider, @NonNull final View footer) {
    // localFieldCount comes from the subclass and sizes ViewDataBinding's observed-field table.
    super(component, root, localFieldCount);
    this.thumbnail = thumbnail;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.status = status;
    this.divider = divider;
    this.footer = footer;
  }
}
