/*
 * Holds the views of a layout built from three ConstraintLayout groups as public final fields:
 * three Lottie animation views, two MaterialButtons, two ImageViews and five TextViews. The
 * protected constructor assigns each once, and LottieButtonsBindingImpl supplies them from the
 * mapped view slots. No binding variables are declared.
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

/**
 * Abstract because executeBindings and the other binding callbacks come from
 * LottieButtonsBindingImpl.
 */
public abstract class LottieButtonsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieFirst;

  @NonNull
  public final LottieAnimationView lottieSecond;

  @NonNull
  public final LottieAnimationView lottieThird;

  @NonNull
  public final MaterialButton buttonFirst;

  @NonNull
  public final MaterialButton buttonSecond;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  /**
   * The subclass's super call must follow this parameter order. Swapping two arguments of the same
   * type, such as textFirst and textSecond, still compiles but binds the wrong views.
   */
  protected LottieButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieFirst, LottieAnimationView lottieSecond,
      LottieAnimationView lottieThird, MaterialButton buttonFirst, MaterialButton buttonSecond,
      ImageView imageFirst, ImageView imageSecond, ConstraintLayout layoutFirst,
      ConstraintLayout layoutSecond, ConstraintLayout layoutThird, TextView textFirst,
      TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieFirst = lottieFirst;
    this.lottieSecond = lottieSecond;
    this.lottieThird = lottieThird;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }
}
