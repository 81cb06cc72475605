/*
 * Holds typed references to every view of a list item row: a barrier, four image views, a menu
 * button, a frame container, three text views and a divider, plus the nested footer binding.
 * ListItemBindingImpl finds the views and passes them in, and the constructor stores each in its
 * own final field.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * A nested binding for the footer layout rather than a view; its buttons are reached through its
   * own fields.
   */
  @NonNull
  public final ItemFooterBinding footer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View divider;

  /**
   * Several parameters share a type, so the order here must match the order of the casts in
   * ListItemBindingImpl; a swap between two ImageViews would still compile.
   */
  protected ListItemBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, final Barrier barrier, final ImageView thumbnail,
      final ImageButton menuButton, final ImageView statusIcon, final ImageView badgeIcon,
      final ImageView arrowIcon, final ItemFooterBinding footer, final FrameLayout container,
      final TextView titleView, final TextView subtitleView, final TextView detailView,
      final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.thumbnail = thumbnail;
    this.menuButton = menuButton;
    this.statusIcon = statusIcon;
    this.badgeIcon = badgeIcon;
    this.arrowIcon = arrowIcon;
    this.footer = footer;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.divider = divider;
  }
}
