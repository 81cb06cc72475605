/*
 * Collects a ConstraintLayout form's back and save buttons, two text inputs with their layouts, an
 * avatar and two text views into typed fields. bind resolves each one by id beneath the root in a
 * fixed order and only then constructs the binding. The first id that cannot be found ends the
 * lookups and becomes the subject of a NullPointerException. Several fields are filled from ids
 * whose names differ from the field names, so the id used in bind decides which view a field
 * refers to.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.ViewIds;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull MaterialButton saveButton, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText emailInput, @NonNull ImageView avatarImage,
      @NonNull TextView hintText, @NonNull TextView errorText, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout emailLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.avatarImage = avatarImage;
    this.hintText = hintText;
    this.errorText = errorText;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed, and id then names that view.
    missingId: {
      id = ViewIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // nameInput comes from the codeInput id, and emailInput below from secondaryInput.
      id = ViewIds.codeInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.secondaryInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // errorText is the view carrying the titleText id.
      id = ViewIds.titleText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // nameLayout and emailLayout are read from the primaryLayout and secondaryLayout ids
      // respectively.
      id = ViewIds.primaryLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.secondaryLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all nine lookups succeed.
      return new InputFormBinding((ConstraintLayout) rootView, backButton, saveButton, nameInput,
          emailInput, avatarImage, hintText, errorText, nameLayout, emailLayout);
    }
    // For example, with the hintText view absent, the lookups stop there and the message carries
    // the hintText resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
