/*
 * Binding type for R.layout.item with ten final view fields: a thumbnail, a LinearLayout
 * container, six text views and two plain views. Either inflate overload leads to
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the concrete binding.
 * That subclass passes the looked-up views into the protected constructor, the only place the
 * final fields are set.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.attrs.R;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final View footer;

  @NonNull
  public static ItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    // Fills in the default DataBindingComponent and forwards to the four-argument overload.
    return ItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // The layout id fixes which view tree is inflated, and the returned object is typed as
    // ItemBinding.
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, root, attachToRoot, component);
  }

  protected ItemBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount, @NonNull final ShapeableImageView thumbnail,
      @NonNull final LinearLayout container, @NonNull final TextView title,
      @NonNull final TextView subtitle, @NonNull final TextView price, @NonNull final TextView status,
      @NonNull final TextView label, @NonNull final TextView description, @NonNull final View divider,
      @NonNull final View footer) {
    // Runs ViewDataBinding's setup before any field is set, as Java requires for super calls.
    super(component, root, localFieldCount);
    this.thumbnail = thumbnail;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.status = status;
    this.label = label;
    this.description = description;
    this.divider = divider;
    this.footer = footer;
  }
}
