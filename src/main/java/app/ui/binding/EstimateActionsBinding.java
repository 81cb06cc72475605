/*
 * Holds the views of an estimate detail card: a status view, label, value, total and note texts, a
 * divider and three action buttons. It also holds an EstimateDetail variable that concrete
 * subclasses bind through setEstimate. The views are public final fields, so callers reach them
 * directly once the binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import estimate.EstimateDetail;
import zuper.features.estimate_invoice_common.util.EstimateStatusView;

public abstract class EstimateActionsBinding extends ViewDataBinding {
  
  public final EstimateStatusView statusView;
  
  public final MaterialCardView card;

  public final View divider;

  public final TextView labelText;

  public final TextView noteText;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton tertiaryButton;

  public final TextView totalText;

  public final TextView valueText;
  
  protected EstimateDetail estimate;

  /**
   * Subclasses must pass views in this parameter order: the three buttons, then the card, status
   * view and divider, then the label, value, total and note texts. This order differs from the
   * order the fields are declared in.
   */
  protected EstimateActionsBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final MaterialButton primaryButton,
      final MaterialButton secondaryButton, final MaterialButton tertiaryButton,
      final MaterialCardView card, final EstimateStatusView statusView, final View divider,
      final TextView labelText, final TextView valueText, final TextView totalText,
      final TextView noteText) {
    super(bindingComponent, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.card = card;
    this.statusView = statusView;
    this.divider = divider;
    this.labelText = labelText;
    this.valueText = valueText;
    this.totalText = totalText;
    this.noteText = noteText;
  }

  public abstract void setEstimate(final EstimateDetail estimate);
}
