/*
 * Holds typed references to the five views of a summary card item: an avatar, the card itself and
 * three text views. It declares no data variable and no setter. Its only job is to keep the views
 * passed to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemSummaryBinding extends ViewDataBinding {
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

  protected ItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, MaterialCardView listItem, TextView primary, TextView secondary,
      TextView tertiary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.listItem = listItem;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }
}
