/*
 * Exposes the guideline, root layout and three buttons of the footer layout as typed fields. Row
 * bindings hold it as a nested binding, and the static bind methods wrap a view already inflated
 * from the footer layout.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ItemFooterBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton neutralButton;

  protected ItemFooterBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, final Guideline guideline, final ConstraintLayout rootLayout,
      final MaterialButton positiveButton, final MaterialButton negativeButton,
      final MaterialButton neutralButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.rootLayout = rootLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
  }

  /**
   * Passes the default binding component kept by DataBindingUtil, which is null unless one was
   * set.
   */
  public static ItemFooterBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFooterBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast relies on the binding created for the footer layout id being an ItemFooterBinding.
    return (ItemFooterBinding)bind(component, view, res.Layouts.itemFooter);
  }
}
