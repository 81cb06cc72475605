/*
 * Binding type for R.layout.header, holding eight views as final fields: an avatar image, five
 * text views from title to status, and two plain views for divider and footer. Both inflate
 * overloads end in ViewDataBinding.inflateInternal. The concrete binding it returns fills every
 * field through the protected constructor.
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

public abstract class HeaderBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final View divider;

  @NonNull
  public final View footer;

  @NonNull
  public static HeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Takes the default component from DataBindingUtil; it may be null if none was set.
    return HeaderBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // root only matters for layout params and attaching, so inflation works with a null root and
    // false.
    return ViewDataBinding.<HeaderBinding>inflateInternal(inflater, R.layout.header, root, attachToRoot, component);
  }

  protected HeaderBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount, @NonNull final ShapeableImageView avatar, @NonNull final TextView title,
      @NonNull final TextView subtitle, @NonNull final TextView summary, @NonNull final TextView price,
      @NonNull final TextView status, @NonNull final View divider, @NonNull final View footer) {
    // No observed fields are declared here; the count comes from the subclass.
    super(component, root, localFieldCount);
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.summary = summary;
    this.price = price;
    this.status = status;
    this.divider = divider;
    this.footer = footer;
  }
}
