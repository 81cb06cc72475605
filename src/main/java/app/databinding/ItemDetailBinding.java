/*
 * Declares the thirteen view fields and the Timesheet detail variable of a detail card item. The
 * concrete subclass supplies each view through the protected constructor and implements setDetail.
 * In the subclass shown, only secondary and socialDesc receive data from the detail. The other
 * fields are plain view references for callers to use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.timesheet.model.Timesheet;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView container;

  /**
   * Typed only as View, so a caller must cast it before using any subtype features.
   */
  @NonNull
  public final View container1;

  /**
   * A Guideline positions other views inside a ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline container2;

  @NonNull
  public final ImageView container3;

  @NonNull
  public final ShapeableImageView date;

  @NonNull
  public final ImageView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView image;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView socialDesc;

  @NonNull
  public final TextView tertiary;

  @NonNull
  public final TextView value;

  /**
   * Holds the last timesheet passed to setDetail, which stays null until one is set. It is read on
   * each rebind.
   */
  protected Timesheet mDetail;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView container, View container1, Guideline container2, ImageView container3,
      ShapeableImageView date, ImageView headline, ImageView icon, TextView image, TextView primary,
      TextView secondary, TextView socialDesc, TextView tertiary, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.date = date;
    this.headline = headline;
    this.icon = icon;
    this.image = image;
    this.primary = primary;
    this.secondary = secondary;
    this.socialDesc = socialDesc;
    this.tertiary = tertiary;
    this.value = value;
  }

  public abstract void setDetail(@Nullable Timesheet detail);
}
