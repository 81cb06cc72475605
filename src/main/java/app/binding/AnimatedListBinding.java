/*
 * Holds the five views of a list layout (a placeholder view, an icon, a Lottie animation, a
 * RecyclerView and a message text) as non-null final fields for a data-binding subclass to fill
 * once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimatedListBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView messageText;

  /**
   * Subclasses pass the views by position; InvoicesAdapter, for example, passes bindings[4] as
   * placeholderView and bindings[5] as listView.
   */
  protected AnimatedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View placeholderView, ImageView iconImage, LottieAnimationView animationView,
      RecyclerView listView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.listView = listView;
    this.messageText = messageText;
  }
}
