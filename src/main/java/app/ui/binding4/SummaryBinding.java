/*
 * Holds the views of a summary table, a Barrier, a border view and eight text views, along with
 * the SummaryModel that it displays. The constructor only stores references. setSummary is left
 * for a subclass to implement, and no bind helper is declared here.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.user.SummaryModel;

public abstract class SummaryBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier takes its position from the farthest edge of the views it
   * references and is not drawn itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View tableBorder;

  @NonNull
  public final TextView textLatest;

  @NonNull
  public final TextView textOther;

  @NonNull
  public final TextView textNetwork;

  @NonNull
  public final TextView textDatabase;

  @NonNull
  public final TextView textType;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView tittleMessage;

  @NonNull
  public final TextView textResponse;

  /**
   * Last model given to setSummary; it may be null.
   */
  protected SummaryModel mSummary;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View tableBorder, TextView textLatest, TextView textOther,
      TextView textNetwork, TextView textDatabase, TextView textType, TextView textMessage,
      TextView tittleMessage, TextView textResponse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.tableBorder = tableBorder;
    this.textLatest = textLatest;
    this.textOther = textOther;
    this.textNetwork = textNetwork;
    this.textDatabase = textDatabase;
    this.textType = textType;
    this.textMessage = textMessage;
    this.tittleMessage = tittleMessage;
    this.textResponse = textResponse;
  }

  /**
   * Abstract; the implementing class decides how the model's values reach the text views.
   */
  public abstract void setSummary(@Nullable SummaryModel summary);
}
