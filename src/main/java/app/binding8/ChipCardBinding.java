/*
 * Declares the views of a card that holds a chip group and a linear layout, plus the bindable
 * CustomerDetail slot that a subclass's setStateModel fills.
 */
package app.binding8;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.address.CustomerDetail;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

public abstract class ChipCardBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final MaterialCardView vgList;

  @NonNull
  public final LinearLayout vgState;

  @Bindable
  protected CustomerDetail mStateModel;

  protected ChipCardBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ChipGroup chipGroup, @NonNull MaterialCardView vgList,
      @NonNull LinearLayout vgState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.vgList = vgList;
    this.vgState = vgState;
  }

  /**
   * Takes a possibly null CustomerDetail; what happens to the views afterwards is up to the
   * implementation.
   */
  public abstract void setStateModel(@Nullable CustomerDetail item);
}
