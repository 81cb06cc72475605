/*
 * Declares the views of an estimate summary card, a flexbox tags container and six text views, as
 * public final fields. It also declares the Estimate variable that subclasses assign in setSummary
 * and read while binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import estimate.Estimate;

public abstract class FlexSummaryBinding extends ViewDataBinding {
  
  public final TextView amountText;
  
  public final TextView descriptionText;
  
  public final TextView labelText;

  public final TextView nameText;

  public final TextView statusText;

  public final FlexboxLayout tagsContainer;

  public final TextView valueText;
  
  protected Estimate summary;

  /**
   * CardSummaryBinding's array casts follow this parameter order: tagsContainer, descriptionText,
   * labelText, valueText, amountText, statusText, nameText.
   */
  protected FlexSummaryBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final FlexboxLayout tagsContainer,
      final TextView descriptionText, final TextView labelText, final TextView valueText,
      final TextView amountText, final TextView statusText, final TextView nameText) {
    super(bindingComponent, root, localFieldCount);
    this.tagsContainer = tagsContainer;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.nameText = nameText;
  }

  public abstract void setSummary(final Estimate summary);
}
