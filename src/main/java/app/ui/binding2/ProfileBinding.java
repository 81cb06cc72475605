/*
 * Declares the abstract binding for a profile-style detail layout. It holds two buttons, an avatar
 * image, four row containers and seven text views, plus a bindable JobAsset model. The concrete
 * subclass passes the views in this constructor's parameter order, which differs from slot order,
 * and implements setModel to mark the model dirty and request a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.jobs2.JobAsset;

public abstract class ProfileBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout nameRow;

  @NonNull
  public final LinearLayout emailRow;

  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final LinearLayout addressRow;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final TextView idView;

  /**
   * Read by the subclass during executeBindings for the count and completion state; null is
   * allowed, and the subclass then falls back to defaults.
   */
  @Bindable
  protected JobAsset mModel;

  /**
   * Each view is assigned exactly once here, since every view field is final.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, ImageView avatar,
      LinearLayout nameRow, LinearLayout emailRow, LinearLayout phoneRow, LinearLayout addressRow,
      TextView nameView, TextView emailView, TextView phoneView, TextView addressView,
      TextView statusView, TextView ageView, TextView idView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.avatar = avatar;
    this.nameRow = nameRow;
    this.emailRow = emailRow;
    this.phoneRow = phoneRow;
    this.addressRow = addressRow;
    this.nameView = nameView;
    this.emailView = emailView;
    this.phoneView = phoneView;
    this.addressView = addressView;
    this.statusView = statusView;
    this.ageView = ageView;
    this.idView = idView;
  }

  public abstract void setModel(@Nullable JobAsset model);
}
