/*
 * Wraps an inflated edit form whose root is a ConstraintLayout and gives typed access to seven of
 * its child views. Callers either use inflate, which passes the new view to bind, or call bind on
 * a view they already have. bind resolves every ID before it builds the object, so a binding
 * either has every field non-null or is never created.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds references to views with IDs.
 */
public final class EditFormBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final MaterialButton signInButton;
    public final AutoCompleteTextView countryDropdown;
    public final TextInputEditText passwordInput;
    public final MaterialButton cancelButton;
    public final TextView titleText;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private EditFormBinding(ConstraintLayout root, MaterialButton signInButton, AutoCompleteTextView countryDropdown, TextInputEditText passwordInput, MaterialButton cancelButton, TextView titleText, TextInputLayout emailLayout, TextInputLayout passwordLayout) {
        this.root = root;
        this.signInButton = signInButton;
        this.countryDropdown = countryDropdown;
        this.passwordInput = passwordInput;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
    }

    public static EditFormBinding bind(View root) {
        // Holds the ID being looked up, so that after a failed lookup breaks out of the block the
        // error can name that exact view.
        int id;
        // Lookups run in field order and stop at the first null. If countryDropdown is absent, id
        // stays at ViewIds.countryDropdown and the later views are never searched.
        missingId: {
            id = ViewIds.signInButton;
            MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (signInButton == null) { break missingId; }

            id = ViewIds.countryDropdown;
            AutoCompleteTextView countryDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(root, id);
            if (countryDropdown == null) { break missingId; }

            id = ViewIds.passwordInput;
            TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (passwordInput == null) { break missingId; }

            id = ViewIds.cancelButton;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) { break missingId; }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) { break missingId; }

            id = ViewIds.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
            if (emailLayout == null) { break missingId; }

            id = ViewIds.passwordLayout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
            if (passwordLayout == null) { break missingId; }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // root is not a ConstraintLayout.
            return new EditFormBinding((ConstraintLayout) root, signInButton, countryDropdown, passwordInput, cancelButton, titleText, emailLayout, passwordLayout);
        }
        // getResourceName turns the numeric ID into its resource name for the message, and throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // Passing attachToRoot false lets parent supply layout parameters without adding the view
        // yet. parent must be non-null when addToParent is true.
        View root = inflater.inflate(LayoutIds.edit_form, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing ID throws while the view is already attached
        // to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
