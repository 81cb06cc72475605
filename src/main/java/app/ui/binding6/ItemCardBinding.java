/*
 * Declares the typed views of a job card (a card, an image, a container and two texts) plus the
 * JobDetail the card shows. The views are final and fixed at construction. The item changes only
 * through setData, which a subclass implements to store it and schedule a rebind.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobDetail;

import com.google.android.material.card.MaterialCardView;

public abstract class ItemCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The job being shown; it stays null until setData is first called.
   */
  protected JobDetail item;

  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, ImageView image, LinearLayout container, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setData(@Nullable JobDetail item);
}
