/*
 * Holds the views of a detail card and the Team it displays, and leaves the actual binding to a
 * subclass. The constructor only stores each view reference. mDetail is the only state, and it
 * changes through setDetail.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import model.course.Team;

public abstract class DetailCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoTittleText;

  @NonNull
  public final TextView infoBodyText;

  @NonNull
  public final TextView infoFooterText;

  @NonNull
  public final View infoFooterDivider;

  /**
   * Last Team given to setDetail; null is allowed.
   */
  protected Team mDetail;

  protected DetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView materialCard, View infoDivider, TextView infoTitle,
      TextView infoTittleText, TextView infoBodyText, TextView infoFooterText,
      View infoFooterDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialCard = materialCard;
    this.infoDivider = infoDivider;
    this.infoTitle = infoTitle;
    this.infoTittleText = infoTittleText;
    this.infoBodyText = infoBodyText;
    this.infoFooterText = infoFooterText;
    this.infoFooterDivider = infoFooterDivider;
  }

  /**
   * DetailCardBindingImpl stores the team, sets a dirty bit and schedules a rebind.
   */
  public abstract void setDetail(@Nullable Team detail);
}
