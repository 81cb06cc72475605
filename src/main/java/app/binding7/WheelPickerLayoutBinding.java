/*
 * Base class for the wheel_picker_layout data binding, holding its button, reminder icon and the
 * hour and min WheelPicker views. A subclass reads mState when it binds. Instances come from
 * inflate, which falls back to the default binding component and inflates
 * R.layout.wheel_picker_layout.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import resource.Resource;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.button.MaterialButton;

public abstract class WheelPickerLayoutBinding extends ViewDataBinding {

  public final MaterialButton button;

  public final WheelPicker hour;

  public final WheelPicker min;

  public final ImageView reminderIcon;

  /**
   * Resource the subclass reads at bind time to set the root layout's visibility.
   */
  protected Resource mState;

  protected WheelPickerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ImageView reminderIcon, WheelPicker hour, WheelPicker min) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.reminderIcon = reminderIcon;
    this.hour = hour;
    this.min = min;
  }

  public static WheelPickerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that the three-argument inflate still calls; it casts the result of
   * inflateInternal to this type.
   */
  @Deprecated
  public static WheelPickerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (WheelPickerLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wheel_picker_layout, root, attachToRoot, component);
  }
}
