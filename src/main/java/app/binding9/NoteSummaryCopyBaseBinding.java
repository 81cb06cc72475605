/*
 * Holds the views of a note summary: an optional button bar header binding and three text views,
 * with no bindable values.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NoteSummaryCopyBaseBinding extends ViewDataBinding {
  /**
   * Null when the layout has no header view, so callers must check before using it.
   */
  @Nullable
  public final ButtonBarBinding2 header;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected NoteSummaryCopyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonBarBinding2 header, TextView detailsText, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.detailsText = detailsText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
