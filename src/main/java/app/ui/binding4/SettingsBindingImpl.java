/*
 * Binds the settings layout, which has no data expressions. It maps the thirty-one views that have
 * an id, plus the root, into an array and hands them to SettingsBinding. executeBindings only
 * clears the dirty flags. setVariable returns false for every id, and setPosition stores its value
 * without requesting a rebind. invalidateAll and hasPendingBindings still follow the usual flag
 * protocol, so the first rebind pass after construction resets the flags to zero.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.R;

public class SettingsBindingImpl extends SettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts.
    sIncludes = null;
    // Every view except the root is id-only, numbered 1 to 31, and slot 0 is left for the root
    // ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.material_card_logout, 4);
    sViewsWithIds.put(R.id.settings_photo, 5);
    sViewsWithIds.put(R.id.textDate, 6);
    sViewsWithIds.put(R.id.textFrequencyDescription, 7);
    sViewsWithIds.put(R.id.textInputLayout, 8);
    sViewsWithIds.put(R.id.moneyField, 9);
    sViewsWithIds.put(R.id.switch_repeat, 10);
    sViewsWithIds.put(R.id.switch_reminder, 11);
    sViewsWithIds.put(R.id.frequency_row, 12);
    sViewsWithIds.put(R.id.textFrequency, 13);
    sViewsWithIds.put(R.id.category_row_layout, 14);
    sViewsWithIds.put(R.id.button_secondary, 15);
    sViewsWithIds.put(R.id.text_money, 16);
    sViewsWithIds.put(R.id.repeat_row, 17);
    sViewsWithIds.put(R.id.edit_settings, 18);
    sViewsWithIds.put(R.id.textDateDescription, 19);
    sViewsWithIds.put(R.id.button_row, 20);
    sViewsWithIds.put(R.id.button_primary, 21);
    sViewsWithIds.put(R.id.textCategory, 22);
    sViewsWithIds.put(R.id.textTime, 23);
    sViewsWithIds.put(R.id.material_card, 24);
    sViewsWithIds.put(R.id.layoutHeader, 25);
    sViewsWithIds.put(R.id.newAccountImage, 26);
    sViewsWithIds.put(R.id.settingsImage, 27);
    sViewsWithIds.put(R.id.textRepeat, 28);
    sViewsWithIds.put(R.id.button_tertiary, 29);
    sViewsWithIds.put(R.id.add_account_button, 30);
    sViewsWithIds.put(R.id.newAccountGroup, 31);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;
  public SettingsBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    // Thirty-two slots: the root plus 31 views.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 32, sIncludes, sViewsWithIds));
  }
  private SettingsBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Each cast index must equal the slot given to that id above; for example, button_primary is
    // slot 21, so buttonPrimary receives _bindings[21].
    super(_bindingComponent, _root, 0
        , (AppBarLayout) _bindings[1]
        , (MaterialButton) _bindings[21]
        , (MaterialButton) _bindings[15]
        , (MaterialButton) _bindings[29]
        , (ImageButton) _bindings[30]
        , (MaterialButton) _bindings[18]
        , (MaterialCardView) _bindings[24]
        , (MaterialCardView) _bindings[4]
        , (TextInputEditText) _bindings[9]
        , (Group) _bindings[31]
        , (ImageView) _bindings[26]
        , (ImageView) _bindings[27]
        , (ShapeableImageView) _bindings[5]
        , (TextInputLayout) _bindings[8]
        , (LinearLayout) _bindings[20]
        , (LinearLayout) _bindings[14]
        , (LinearLayout) _bindings[12]
        , (FrameLayout) _bindings[25]
        , (LinearLayout) _bindings[17]
        , (ScrollView) _bindings[3]
        , (Switch) _bindings[11]
        , (Switch) _bindings[10]
        , (TextView) _bindings[16]
        , (TextView) _bindings[13]
        , (TextView) _bindings[22]
        , (TextView) _bindings[23]
        , (TextView) _bindings[28]
        , (TextView) _bindings[7]
        , (TextView) _bindings[6]
        , (TextView) _bindings[19]
        , (MaterialToolbar) _bindings[2]
        );
    // The root is the only view whose tag is cleared here, since it is the only one found through
    // a binding tag.
    this.mboundView0 = (ConstraintLayout) _bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the full-refresh bit; no bit is used for position.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPosition(int Position) {
    // Sets no dirty bit and calls no requestRebind, so the views do not react to this value.
    this.mPosition = Position;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, clearing the flags makes hasPendingBindings return false until
    // invalidateAll sets 0x2 again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Position is not handled as a bindable variable here, so every variable id gets false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding is built with a local field count of 0, so no observed field maps to this
    // callback.
    return false;
  }
}
