/*
 * Holds typed references to the views of a search field row: a clear button, a text input, an
 * icon, two text views and a divider, plus the nested footer binding. SearchFieldBindingImpl finds
 * the views and passes them to the constructor, which only stores them.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchFieldBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ItemFooterBinding footer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final View divider;

  /**
   * The two TextView arguments are told apart only by position, so keep their order in step with
   * the casts in SearchFieldBindingImpl.
   */
  protected SearchFieldBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, final ImageButton clearButton,
      final TextInputEditText inputField, final ImageView icon, final ItemFooterBinding footer,
      final TextView titleView, final TextView hintView, final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.inputField = inputField;
    this.icon = icon;
    this.footer = footer;
    this.titleView = titleView;
    this.hintView = hintView;
    this.divider = divider;
  }
}
