/*
 * Abstract holder of four LinearLayout containers and two labels for a status layout. A subclass
 * resolves the views and passes them to the constructor, which stores them in final fields after
 * the ViewDataBinding base is set up. It declares no bindable variables and no bind method.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {

  // views
  @NonNull
  public final LinearLayout firstContainer;
  @NonNull
  public final LinearLayout secondContainer;
  @NonNull
  public final LinearLayout thirdContainer;
  @NonNull
  public final LinearLayout fourthContainer;
  @NonNull
  public final TextView firstLabel;
  @NonNull
  public final TextView secondLabel;

  protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstContainer, LinearLayout secondContainer, LinearLayout thirdContainer,
      LinearLayout fourthContainer, TextView firstLabel, TextView secondLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.fourthContainer = fourthContainer;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }
}
