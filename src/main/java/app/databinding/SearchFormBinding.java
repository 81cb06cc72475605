/*
 * Gives typed access to the views of a search form through plain view binding, with no data
 * variables or rebinding. inflate builds the view tree from AppLayouts.searchForm and hands it to
 * bind. bind looks up each required child by id in a fixed order and either returns a binding
 * holding all eleven or throws on the first one that is absent. The root must be a LinearLayout,
 * because bind casts it to one and getRoot returns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.AppIds;
import app.AppLayouts;

public final class SearchFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final AutoCompleteTextView autoComplete1;

  @NonNull
  public final AutoCompleteTextView autoComplete2;

  @NonNull
  public final TextInputLayout autoComplete1Layout;

  @NonNull
  public final LinearLayout columnFour;

  @NonNull
  public final LinearLayout columnThree;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextInputLayout dropDownContainer2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final TextView status;

  private SearchFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton applyButton,
      @NonNull AutoCompleteTextView autoComplete1, @NonNull AutoCompleteTextView autoComplete2,
      @NonNull TextInputLayout autoComplete1Layout, @NonNull LinearLayout columnFour,
      @NonNull LinearLayout columnThree, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextInputLayout dropDownContainer2, @NonNull ProgressBar progress,
      @NonNull MaterialButton resetButton, @NonNull TextView status) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.autoComplete1 = autoComplete1;
    this.autoComplete2 = autoComplete2;
    this.autoComplete1Layout = autoComplete1Layout;
    this.columnFour = columnFour;
    this.columnThree = columnThree;
    this.constraintLayout = constraintLayout;
    this.dropDownContainer2 = dropDownContainer2;
    this.progress = progress;
    this.resetButton = resetButton;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a given parent supply layout parameters, and
    // attaching is done separately below. When attachToParent is true, parent must not be null,
    // since addView is called on it. The returned binding wraps the new root whether or not it was
    // attached.
    View root = inflater.inflate(AppLayouts.searchForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // Each failed lookup stores its id and leaves the block to report the missing view.
    int id;
    // Every successful lookup falls through to the next one, and only when all eleven are found
    // does the block return. Reaching the code after the block therefore always means that id
    // holds the first missing view.
    missingId: {
      // findChildViewById searches the views beneath rootView, not rootView itself.
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, AppIds.applyButton);
      if (applyButton == null) {
        id = AppIds.applyButton;
        break missingId;
      }

      AutoCompleteTextView autoComplete1 = ViewBindings.findChildViewById(rootView, AppIds.autoComplete1);
      if (autoComplete1 == null) {
        id = AppIds.autoComplete1;
        break missingId;
      }

      AutoCompleteTextView autoComplete2 = ViewBindings.findChildViewById(rootView, AppIds.autoComplete2);
      if (autoComplete2 == null) {
        id = AppIds.autoComplete2;
        break missingId;
      }

      TextInputLayout autoComplete1Layout = ViewBindings.findChildViewById(rootView, AppIds.autoComplete1Layout);
      if (autoComplete1Layout == null) {
        id = AppIds.autoComplete1Layout;
        break missingId;
      }

      LinearLayout columnFour = ViewBindings.findChildViewById(rootView, AppIds.columnFour);
      if (columnFour == null) {
        id = AppIds.columnFour;
        break missingId;
      }

      LinearLayout columnThree = ViewBindings.findChildViewById(rootView, AppIds.columnThree);
      if (columnThree == null) {
        id = AppIds.columnThree;
        break missingId;
      }

      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, AppIds.constraintLayout);
      if (constraintLayout == null) {
        id = AppIds.constraintLayout;
        break missingId;
      }

      TextInputLayout dropDownContainer2 = ViewBindings.findChildViewById(rootView, AppIds.dropDownContainer2);
      if (dropDownContainer2 == null) {
        id = AppIds.dropDownContainer2;
        break missingId;
      }

      ProgressBar progress = ViewBindings.findChildViewById(rootView, AppIds.progress);
      if (progress == null) {
        id = AppIds.progress;
        break missingId;
      }

      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, AppIds.resetButton);
      if (resetButton == null) {
        id = AppIds.resetButton;
        break missingId;
      }

      TextView status = ViewBindings.findChildViewById(rootView, AppIds.status);
      if (status == null) {
        id = AppIds.status;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SearchFormBinding((LinearLayout) rootView, applyButton, autoComplete1,
          autoComplete2, autoComplete1Layout, columnFour, columnThree, constraintLayout,
          dropDownContainer2, progress, resetButton, status);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout lacking
    // the status view fails here with the name of AppIds.status.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout without a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
