/*
 * Holds typed references to the views of the edit-form layout and declares bindable firstName,
 * lastName, email and position variables whose setters a subclass supplies. A subclass resolves
 * each view from the inflated hierarchy and passes them all to the constructor, which stores them
 * in final fields. statesInclude is the binding of an included layout rather than a plain view.
 * The static bind methods attach a binding to an already inflated root by resolving the binding
 * registered for editFormLayout.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids2.DorvaVanLayoutIds;
import layoutbinding.UserProfileBinding;

public abstract class EditFormBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final MaterialButton primaryButton;
  @NonNull
  public final MaterialButton secondaryButton;
  @NonNull
  public final MaterialButton tertiaryButton;
  @NonNull
  public final ImageButton firstIconButton;
  @NonNull
  public final ImageButton secondIconButton;
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final MaterialCardView firstCard;
  @NonNull
  public final MaterialCardView secondCard;
  @NonNull
  public final TextInputEditText emailInput;
  @NonNull
  public final Group groupViews;
  @NonNull
  public final ImageView firstImage;
  @NonNull
  public final ImageView secondImage;
  @NonNull
  public final TextInputLayout emailInputLayout;
  @NonNull
  public final LinearLayout firstContainer;
  @NonNull
  public final LinearLayout secondContainer;
  @NonNull
  public final LinearLayout thirdContainer;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final LinearLayout fourthContainer;
  /**
   * Written by the subclass setters; ProfileFormBindingImpl reads firstName, lastName and email
   * during executeBindings but never reads position.
   */
  @Bindable
  protected int position;
  @Bindable
  protected String firstName;
  @Bindable
  protected String lastName;
  @Bindable
  protected String email;
  /**
   * Binding of an included layout. ProfileFormBindingImpl registers it with setContainedBinding
   * and forwards the email and name values into it.
   */
  @NonNull
  public final UserProfileBinding statesInclude;
  @NonNull
  public final TextView firstLabel;
  @NonNull
  public final TextView secondLabel;
  @NonNull
  public final TextView thirdLabel;
  @NonNull
  public final TextView fourthLabel;
  @NonNull
  public final TextView fifthLabel;
  @NonNull
  public final TextView sixthLabel;
  @NonNull
  public final MaterialToolbar toolbar;

  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialButton primaryButton, MaterialButton secondaryButton,
      MaterialButton tertiaryButton, ImageButton firstIconButton, ImageButton secondIconButton,
      MaterialButton actionButton, MaterialCardView firstCard, MaterialCardView secondCard,
      TextInputEditText emailInput, Group groupViews, ImageView firstImage, ImageView secondImage,
      TextInputLayout emailInputLayout, LinearLayout firstContainer,
      LinearLayout secondContainer, LinearLayout thirdContainer, FrameLayout frameContainer,
      LinearLayout fourthContainer, UserProfileBinding statesInclude, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
      TextView sixthLabel, MaterialToolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks;
    // ProfileFormBindingImpl passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.firstIconButton = firstIconButton;
    this.secondIconButton = secondIconButton;
    this.actionButton = actionButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.emailInput = emailInput;
    this.groupViews = groupViews;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.emailInputLayout = emailInputLayout;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.frameContainer = frameContainer;
    this.fourthContainer = fourthContainer;
    this.statesInclude = statesInclude;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.toolbar = toolbar;
  }

  /**
   * Delegates with the default DataBindingComponent from DataBindingUtil.
   */
  public static EditFormBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditFormBinding bind(@NonNull View root, @Nullable Object component) {
    // Resolves the binding through the layout id editFormLayout and casts the result to
    // EditFormBinding.
    return (EditFormBinding) ViewDataBinding.bind(component, root, DorvaVanLayoutIds.editFormLayout);
  }

  /**
   * ProfileFormBindingImpl stores this value without setting a dirty bit or requesting a rebind.
   */
  public abstract void setPosition(int Position);

  /**
   * In ProfileFormBindingImpl the email, first-name and last-name setters each set their own dirty
   * bit and request a rebind.
   */
  public abstract void setEmail(@Nullable String Email);

  public abstract void setLastName(@Nullable String LastName);

  public abstract void setFirstName(@Nullable String FirstName);

}
