/*
 * Declares the data-binding class for a loading-state layout: an animation, two included state
 * bindings and a title text, driven by a ResourceStatus variable. Subclasses implement setState
 * and react to mState. The static bind methods create nothing new in the view tree; they attach a
 * binding to an already inflated view.
 */
package viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import statebindings.EmptyPlaceholderBinding;
import statebindings.LoadingBinding;

import com.airbnb.lottie.LottieAnimationView;

import resources.LayoutIds;
import resource.ResourceStatus;

public abstract class LoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LoadingBinding loadingView;

  @NonNull
  public final EmptyPlaceholderBinding errorView;

  @NonNull
  public final TextView titleText;

  /**
   * Latest value passed to setState; subclasses read it when bindings execute.
   */
  protected ResourceStatus mState;

  protected LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, LoadingBinding loadingView,
      EmptyPlaceholderBinding errorView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.titleText = titleText;
  }

  public abstract void setState(@Nullable ResourceStatus state);

  @NonNull
  public static LoadingStateBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which is null if none was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for LayoutIds.loadingState is a LoadingStateBinding
    // subclass.
    return (LoadingStateBinding)ViewDataBinding.bind(component, view, LayoutIds.loadingState);
  }
}
