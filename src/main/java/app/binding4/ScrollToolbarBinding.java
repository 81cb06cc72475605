/*
 * Holds typed references to the views of a scrolling toolbar: back and menu buttons, a logo icon,
 * left and right containers, a horizontal scroll view, three text views, a divider and a barrier,
 * plus the nested footer binding. ScrollToolbarBindingImpl locates the views and passes them to
 * the constructor, which only stores them.
 */
package app.binding4;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageView logoIcon;

  /**
   * The footer is a nested binding; its own fields give access to its buttons.
   */
  @NonNull
  public final ItemFooterBinding footer;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View divider;

  /**
   * Several arguments share a type (two image buttons, two linear layouts, three text views), so
   * the order here must match the casts in ScrollToolbarBindingImpl exactly.
   */
  protected ScrollToolbarBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, final Barrier barrier,
      final ImageButton backButton, final ImageButton menuButton, final ImageView logoIcon,
      final ItemFooterBinding footer, final LinearLayout leftContainer,
      final LinearLayout rightContainer, final HorizontalScrollView scrollView,
      final TextView titleView, final TextView subtitleView, final TextView detailView,
      final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.logoIcon = logoIcon;
    this.footer = footer;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.divider = divider;
  }
}
