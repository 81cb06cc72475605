/*
 * Gives typed access to a signature form: a continue button, name and phone inputs, a guideline,
 * three images, four linear containers and a signature container, a signature pad with its clear
 * button, and four text views. bind resolves the eighteen children by id beneath the root in a
 * fixed order and passes them with the root to the private constructor. The first id not found
 * stops the lookups and is reported by resource name in a NullPointerException. A few fields are
 * filled from ids with other names, so bind, not the field name, decides which view each field
 * holds.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;

import resources.ViewIds;

public final class SignatureFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout firstContainer;

  /**
   * Looked up by id among the root's descendants, so it is a different ConstraintLayout from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout signatureContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private SignatureFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull EditText nameInput,
      @NonNull EditText phoneInput, @NonNull Guideline guideline, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull LinearLayout firstContainer, @NonNull ConstraintLayout signatureContainer,
      @NonNull LinearLayout secondContainer, @NonNull LinearLayout thirdContainer,
      @NonNull LinearLayout fourthContainer, @NonNull SignaturePad signaturePad,
      @NonNull Button clearButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView messageText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.guideline = guideline;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstContainer = firstContainer;
    this.signatureContainer = signatureContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.fourthContainer = fourthContainer;
    this.signaturePad = signaturePad;
    this.clearButton = clearButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout; the cast in the return throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static SignatureFormBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here, leaving id at the failing view's id; the return inside is
    // reached only when all eighteen views exist.
    missingId: {
      // continueButton is the view with the submitButton id.
      id = ViewIds.submitButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // nameInput and phoneInput are plain EditText views rather than TextInputEditText.
      id = ViewIds.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // guideline is filled from the startGuideline id.
      id = ViewIds.startGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.firstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ViewIds.signatureContainer;
      ConstraintLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = ViewIds.secondContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ViewIds.thirdContainer;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = ViewIds.fourthContainer;
      LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = ViewIds.signaturePad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = ViewIds.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // titleText takes the headingText id, while subtitleText below uses the subtitleText id.
      id = ViewIds.headingText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; swapping two of the same type, such as the
      // ImageViews or LinearLayouts, would still compile but would bind the wrong views.
      return new SignatureFormBinding((ConstraintLayout) rootView, continueButton, nameInput,
          phoneInput, guideline, firstImage, secondImage, thirdImage, firstContainer,
          signatureContainer, secondContainer, thirdContainer, fourthContainer, signaturePad,
          clearButton, titleText, subtitleText, messageText, footerText);
    }
    // Example: if the layout lacks the clear button, the lookups stop after signaturePad and the
    // message names the clearButton id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore see an absent view as a NullPointerException thrown from bind, never as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
