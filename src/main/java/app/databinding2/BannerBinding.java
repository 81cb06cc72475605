/*
 * Inflates R.layout.banner into a data binding object. The one-argument inflate fills in the
 * app-wide default component and hands off to the two-argument form, which asks ViewDataBinding to
 * build the binding for that layout id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.attrs.R;

public abstract class BannerBinding extends ViewDataBinding {
  @NonNull
  public static BannerBinding inflate(@NonNull final LayoutInflater inflater) {
    return BannerBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Passes no parent and false for attaching, so the banner view comes back detached from any
    // parent.
    return ViewDataBinding.<BannerBinding>inflateInternal(inflater, R.layout.banner, null, false, component);
  }

  protected BannerBinding(@Nullable final Object component, @NonNull final View root,
      final int localFieldCount) {
    super(component, root, localFieldCount);
  }
}
