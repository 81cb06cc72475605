/*
 * Declares the view fields and the UserEnrollment summary variable for a card list item, leaving
 * setSummary and the rebinding logic to a concrete subclass. Unlike the screen bindings, it has no
 * static bind helpers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.timesheet.model.UserEnrollment;

public abstract class ItemCardBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final MaterialCardView listItem;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView tertiary;

  /**
   * Holds the last summary passed to setSummary, which stays null until one is set. The subclass
   * reads it on each rebind.
   */
  protected UserEnrollment mSummary;

  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, MaterialCardView listItem, TextView primary, TextView secondary,
      TextView tertiary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.listItem = listItem;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  public abstract void setSummary(@Nullable UserEnrollment summary);
}
