/*
 * Abstract base for a card layout's binding. It fixes the card and label views when it is built
 * and holds a nullable visible flag; subclasses define the flag's setter.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardVisibilityBindingBase extends ViewDataBinding {

  public final MaterialCardView card;
  public final TextView label;
  /**
   * Last value passed to setVisible. Null is allowed.
   */
  protected Boolean visible;

  protected CardVisibilityBindingBase(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView card,
                                      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.label = label;
  }

  public abstract void setVisible(Boolean visible);

}
