/*
 * Declares the card layout's binding type: eleven public, final view references that callers read
 * after inflation, plus two inflate entry points for R.layout.card. The three-argument inflate
 * supplies the default component and delegates to the four-argument one, which lets
 * ViewDataBinding inflate the layout and create the concrete binding. That subclass then passes
 * each looked-up view into the protected constructor, which stores them once.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.attrs.R;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ProgressBar progress;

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
  public final SeekBar seekBar;

  @NonNull
  public static CardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    // getDefaultComponent returns whatever was set through DataBindingUtil.setDefaultComponent,
    // which may be null.
    return CardBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is true the inflated view is added to root. When root is null, no layout
    // params come from a parent.
    return ViewDataBinding.<CardBinding>inflateInternal(inflater, R.layout.card, root, attachToRoot, component);
  }

  protected CardBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount, @NonNull final LinearLayout container, @NonNull final ImageView icon,
      @NonNull final ShapeableImageView avatar, @NonNull final ProgressBar progress,
      @NonNull final TextView title, @NonNull final TextView subtitle, @NonNull final TextView price,
      @NonNull final TextView status, @NonNull final View divider, @NonNull final View footer,
      @NonNull final SeekBar seekBar) {
    // localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes 0.
    super(component, root, localFieldCount);
    this.container = container;
    this.icon = icon;
    this.avatar = avatar;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.status = status;
    this.divider = divider;
    this.footer = footer;
    this.seekBar = seekBar;
  }
}
