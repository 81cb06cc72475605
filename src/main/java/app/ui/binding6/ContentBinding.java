package app.ui.binding6;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.jobs2.JobContract;

/**
 * Base binding for a three-text layout. The implementation binds only the title, from the
 * presenter.
 */
public abstract class ContentBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView bodyView;

  protected JobContract presenter;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, TextView bodyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.bodyView = bodyView;
  }

  public abstract void setPresenter(JobContract presenter);
}
