/*
 * Holds references to every settings view that has an id, from the app bar and toolbar through the
 * cards, text fields, switches and button row, plus an int position. The constructor only stores
 * the thirty-one view arguments. The concrete subclass picks these views out of the mapBindings
 * array by index and passes them in parameter order. bind attaches to a view already inflated from
 * the settings layout. setPosition is the one variable setter that a subclass must supply.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final MaterialButton buttonTertiary;

  @NonNull
  public final ImageButton addAccountButton;

  @NonNull
  public final MaterialButton editSettings;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final MaterialCardView materialCardLogout;

  @NonNull
  public final TextInputEditText moneyField;

  /**
   * A ConstraintLayout Group does not contain views; it references them, so changing its
   * visibility applies to each view it lists.
   */
  @NonNull
  public final Group newAccountGroup;

  @NonNull
  public final ImageView newAccountImage;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final ShapeableImageView settingsPhoto;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * The four LinearLayout rows below share a type, so only the argument order keeps them apart.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LinearLayout categoryRowLayout;

  @NonNull
  public final LinearLayout frequencyRow;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final LinearLayout repeatRow;

  @NonNull
  public final ScrollView scrollView;

  /**
   * These are the platform android.widget.Switch widgets.
   */
  @NonNull
  public final Switch switchReminder;

  @NonNull
  public final Switch switchRepeat;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textFrequency;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textRepeat;

  @NonNull
  public final TextView textFrequencyDescription;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDateDescription;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Set through setPosition; SettingsBindingImpl.executeBindings does not read it.
   */
  protected int mPosition;

  /**
   * Argument order must match the casts in SettingsBindingImpl, because views of the same type
   * (four MaterialButtons, four LinearLayouts, eight TextViews) could be swapped without a compile
   * error.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, MaterialButton buttonPrimary, MaterialButton buttonSecondary,
      MaterialButton buttonTertiary, ImageButton addAccountButton, MaterialButton editSettings,
      MaterialCardView materialCard, MaterialCardView materialCardLogout,
      TextInputEditText moneyField, Group newAccountGroup, ImageView newAccountImage,
      ImageView settingsImage, ShapeableImageView settingsPhoto, TextInputLayout textInputLayout,
      LinearLayout buttonRow, LinearLayout categoryRowLayout, LinearLayout frequencyRow,
      FrameLayout layoutHeader, LinearLayout repeatRow, ScrollView scrollView,
      Switch switchReminder, Switch switchRepeat, TextView textMoney, TextView textFrequency,
      TextView textCategory, TextView textTime, TextView textRepeat,
      TextView textFrequencyDescription, TextView textDate, TextView textDateDescription,
      MaterialToolbar toolbar) {
    // Registers the root, the binding component and the local field count with ViewDataBinding
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.buttonTertiary = buttonTertiary;
    this.addAccountButton = addAccountButton;
    this.editSettings = editSettings;
    this.materialCard = materialCard;
    this.materialCardLogout = materialCardLogout;
    this.moneyField = moneyField;
    this.newAccountGroup = newAccountGroup;
    this.newAccountImage = newAccountImage;
    this.settingsImage = settingsImage;
    this.settingsPhoto = settingsPhoto;
    this.textInputLayout = textInputLayout;
    this.buttonRow = buttonRow;
    this.categoryRowLayout = categoryRowLayout;
    this.frequencyRow = frequencyRow;
    this.layoutHeader = layoutHeader;
    this.repeatRow = repeatRow;
    this.scrollView = scrollView;
    this.switchReminder = switchReminder;
    this.switchRepeat = switchRepeat;
    this.textMoney = textMoney;
    this.textFrequency = textFrequency;
    this.textCategory = textCategory;
    this.textTime = textTime;
    this.textRepeat = textRepeat;
    this.textFrequencyDescription = textFrequencyDescription;
    this.textDate = textDate;
    this.textDateDescription = textDateDescription;
    this.toolbar = toolbar;
  }

  /**
   * SettingsBindingImpl implements this by only storing the value.
   */
  public abstract void setPosition(int position);

  @NonNull
  public static SettingsBinding bind(@NonNull View view) {
    // Uses whatever component is currently set as DataBindingUtil's default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for the settings layout on this view; the cast relies on that binding
    // extending this class.
    return (SettingsBinding)ViewDataBinding.bind(component, view, app.ui.R.layout.settings);
  }
}
