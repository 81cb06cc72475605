/*
 * Holds typed references to the views of a date-time picker slot row: the picker, an icon, three
 * text views, a divider and the nested footer binding. DateTimePickerSlotBindingImpl finds the
 * views and passes them in; the constructor only stores them.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.miririo.util.view.ChipDateTimePicker;

public abstract class DateTimePickerSlotBinding extends ViewDataBinding {
  @NonNull
  public final ChipDateTimePicker dateTimePicker;

  @NonNull
  public final ImageView icon;

  /**
   * Not a view but a nested binding; the footer's buttons are its fields.
   */
  @NonNull
  public final ItemFooterBinding footer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final View divider;

  protected DateTimePickerSlotBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      final ChipDateTimePicker dateTimePicker, final ImageView icon, final ItemFooterBinding footer,
      final TextView titleView, final TextView subtitleView, final TextView hintView,
      final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTimePicker = dateTimePicker;
    this.icon = icon;
    this.footer = footer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.divider = divider;
  }
}
