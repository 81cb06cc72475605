/*
 * Holds the views of a card layout as public final fields: one Lottie animation, a button, an
 * image, a ConstraintLayout and two TextViews. The protected constructor assigns them once, from
 * views that LottieCardBindingImpl maps.
 */
package app.binding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class LottieCardBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * The two TextView parameters sit side by side, so the subclass's super call must pass them in
   * exactly this order.
   */
  protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieView, MaterialButton button, ImageView image,
      ConstraintLayout layout, TextView textFirst, TextView textSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieView = lottieView;
    this.button = button;
    this.image = image;
    this.layout = layout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }
}
