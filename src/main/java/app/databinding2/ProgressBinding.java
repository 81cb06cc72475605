/*
 * Binding type for R.layout.progress, exposing nine views as final fields, among them a
 * ProgressBar, a SeekBar, an ImageView and a LinearLayout container. Both inflate overloads go
 * through ViewDataBinding.inflateInternal, which inflates the layout and returns the concrete
 * binding. Its constructor hands every view to the protected constructor here, which stores them
 * once and for all.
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

public abstract class ProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final View divider;

  @NonNull
  public final View footer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public static ProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The default component comes from DataBindingUtil and can be null when none has been set.
    return ProgressBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params, and
    // true adds the new view to it.
    return ViewDataBinding.<ProgressBinding>inflateInternal(inflater, R.layout.progress, root, attachToRoot, component);
  }

  protected ProgressBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount, @NonNull final LinearLayout container, @NonNull final ImageView icon,
      @NonNull final ProgressBar progress, @NonNull final TextView title,
      @NonNull final TextView subtitle, @NonNull final TextView status, @NonNull final View divider,
      @NonNull final View footer, @NonNull final SeekBar seekBar) {
    // super must run first, and the final view fields can be set only in this constructor.
    super(component, root, localFieldCount);
    this.container = container;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.status = status;
    this.divider = divider;
    this.footer = footer;
    this.seekBar = seekBar;
  }
}
