/*
 * Declares the four text views and the bindable JobDetail model of a data-bound details layout,
 * and leaves setModel to a subclass that stores the model and schedules a rebind. getModel returns
 * whatever was last stored, which stays null until setModel is called.
 */
package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobDetail;

public abstract class DetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @Bindable
  protected JobDetail model;

  @NonNull
  public final TextView fourthText;

  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  public abstract void setModel(@Nullable JobDetail model);

  @Nullable
  public JobDetail getModel() {
    return model;
  }
}
