/*
 * Declares the typed view holder for the profile edit layout. It holds many buttons, cards,
 * inputs, containers and text views, an included user profile binding, and four bindable
 * variables: selectedIndex, name, nickname and email. The constructor stores every view once. The
 * subclass implements the four setters and decides which of them refresh the included profile
 * layout.
 */
package app.databinding5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.Layouts;

import sharedbinding.UserProfileBinding;

public abstract class ProfileEditBinding extends ViewDataBinding {
  public final MaterialButton saveButton;

  public final MaterialButton cancelButton;

  public final MaterialButton deleteButton;

  public final ImageButton backButton;

  public final ImageButton closeButton;

  public final MaterialButton confirmButton;

  public final MaterialCardView avatarCard;

  public final MaterialCardView headerCard;

  public final TextInputEditText emailInput;

  public final Group optionalGroup;

  public final ImageView avatarImage;

  public final ImageView coverImage;

  public final TextInputLayout emailLayout;

  public final LinearLayout formContainer;

  public final LinearLayout nameContainer;

  public final LinearLayout nicknameContainer;

  public final FrameLayout progressContainer;

  public final LinearLayout footer;

  /**
   * Child binding of the included user profile layout. The subclass forwards name, nickname and
   * email to it.
   */
  public final UserProfileBinding profileLayout;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView errorText;

  public final TextView hintText;

  public final TextView labelText;

  public final TextView counterText;

  public final MaterialToolbar toolbar;

  /**
   * Value last given to setSelectedIndex. It starts at 0 because it is an int field.
   */
  protected int selectedIndex;

  /**
   * The three strings start as null until their setters run. A null is passed on to the included
   * layout as it is.
   */
  protected String name;

  protected String nickname;

  protected String email;

  /**
   * Receives the views in a fixed order that the subclass's slot casts must follow. Changing
   * parameter order here requires the same change there.
   */
  protected ProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, MaterialButton cancelButton, MaterialButton deleteButton,
      ImageButton backButton, ImageButton closeButton, MaterialButton confirmButton,
      MaterialCardView avatarCard, MaterialCardView headerCard, TextInputEditText emailInput,
      Group optionalGroup, ImageView avatarImage, ImageView coverImage,
      TextInputLayout emailLayout, LinearLayout formContainer, LinearLayout nameContainer,
      LinearLayout nicknameContainer, FrameLayout progressContainer, LinearLayout footer,
      UserProfileBinding profileLayout, ConstraintLayout rootLayout, TextView titleText,
      TextView subtitleText, TextView errorText, TextView hintText, TextView labelText,
      TextView counterText, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.avatarCard = avatarCard;
    this.headerCard = headerCard;
    this.emailInput = emailInput;
    this.optionalGroup = optionalGroup;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.emailLayout = emailLayout;
    this.formContainer = formContainer;
    this.nameContainer = nameContainer;
    this.nicknameContainer = nicknameContainer;
    this.progressContainer = progressContainer;
    this.footer = footer;
    this.profileLayout = profileLayout;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.counterText = counterText;
    this.toolbar = toolbar;
  }

  /**
   * Implementations decide whether each setter marks views dirty. Callers should not assume a
   * rebind follows.
   */
  public abstract void setSelectedIndex(int selectedIndex);

  public abstract void setName(String name);

  public abstract void setNickname(String nickname);

  public abstract void setEmail(String email);

  /**
   * Binds an existing root using DataBindingUtil's current default component.
   */
  public static ProfileEditBinding bind(View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileEditBinding bind(View root, Object bindingComponent) {
    // Binds through the profile_edit layout id and casts to this type. The cast holds only while
    // that layout maps to a ProfileEditBinding subclass.
    return (ProfileEditBinding) ViewDataBinding.bind(bindingComponent, root, Layouts.profile_edit);
  }
}
