/*
 * View binding for the dialog form layout, with no data variables or rebinding. inflate creates
 * the layout detached, optionally adds it to the parent, then hands it to bind, which looks up
 * twenty-one required descendants by id and fails on the first one absent. The root must be a
 * LinearLayout, and every lookup must succeed before the private constructor stores the views as
 * public final fields next to the root returned by getRoot. Each instance is tied to one inflated
 * tree and holds no other state.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ids.core.R;

public final class DialogFormBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot, typed as LinearLayout because bind casts the
     * root to that type.
     */
    private final LinearLayout rootView;
    public final MaterialButton submitButton;
    public final AutoCompleteTextView accountDropdown;
    public final AutoCompleteTextView regionDropdown;
    public final AutoCompleteTextView typeDropdown;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final LinearLayout headerContainer;
    public final LinearLayout bodyContainer;
    public final LinearLayout footerContainer;
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    public final MaterialButton retryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout confirmLayout;
    /**
     * Private so instances are made only through bind, after every view has been found.
     */
    private DialogFormBinding(LinearLayout rootView, MaterialButton submitButton,
            AutoCompleteTextView accountDropdown,
            AutoCompleteTextView regionDropdown,
            AutoCompleteTextView typeDropdown, TextInputEditText nameInput,
            TextInputEditText emailInput, TextInputEditText phoneInput,
            TextInputLayout nameLayout, TextInputLayout emailLayout,
            TextInputLayout phoneLayout, TextInputLayout addressLayout,
            LinearLayout headerContainer, LinearLayout bodyContainer,
            LinearLayout footerContainer, NestedScrollView scrollView,
            ProgressBar progressBar, MaterialButton retryButton,
            TextView titleText, TextView subtitleText,
            TextInputLayout passwordLayout, TextInputLayout confirmLayout) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.accountDropdown = accountDropdown;
        this.regionDropdown = regionDropdown;
        this.typeDropdown = typeDropdown;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.footerContainer = footerContainer;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.passwordLayout = passwordLayout;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned root is the layout itself, not the parent;
        // when attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view throws even though the layout is
        // already in the parent.
        return bind(root);
    }

    public static DialogFormBinding bind(View rootView) {
        // Set before each lookup, so on leaving the block it holds the id of the first view that
        // was not found.
        int id;
        // Labelled block: any break jumps past the constructor call to the error path, and the
        // block itself ends in return, so the error path runs only after a break.
        missingId: {
            id = R.id.dialog_submit_button;
            // A null result means no descendant of rootView carries this id.
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The three dropdowns are typed AutoCompleteTextView; a view of another class under
            // the same id fails the assignment with ClassCastException rather than taking the
            // missing-id path.
            id = R.id.account_dropdown;
            AutoCompleteTextView accountDropdown = ViewBindings.findChildViewById(rootView, id);
            if (accountDropdown == null) {
                break missingId;
            }

            id = R.id.region_dropdown;
            AutoCompleteTextView regionDropdown = ViewBindings.findChildViewById(rootView, id);
            if (regionDropdown == null) {
                break missingId;
            }

            id = R.id.type_dropdown;
            AutoCompleteTextView typeDropdown = ViewBindings.findChildViewById(rootView, id);
            if (typeDropdown == null) {
                break missingId;
            }

            // Input and layout ids carry a dialog_ prefix, so they must match those names in
            // R.layout.dialog_form, not the unprefixed ids used by the configuration form binding.
            id = R.id.dialog_name_input;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.dialog_email_input;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.dialog_phone_input;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.dialog_name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.dialog_email_layout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.dialog_phone_layout;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.dialog_address_layout;
            TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            // Header, body and footer containers are all required; the check order sets which id
            // is reported when several are absent.
            id = R.id.header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.body_container;
            LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
            if (bodyContainer == null) {
                break missingId;
            }

            id = R.id.footer_container;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Lookups continue in declaration order; e.g. if both progress_bar and title_text are
            // absent, the message names progress_bar.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // These two layouts are bound without matching edit-text fields, so their inputs are
            // reached through the layouts.
            id = R.id.password_layout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.confirm_layout;
            TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeed; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new DialogFormBinding((LinearLayout) rootView, submitButton, accountDropdown,
                    regionDropdown, typeDropdown, nameInput, emailInput, phoneInput, nameLayout,
                    emailLayout, phoneLayout, addressLayout, headerContainer, bodyContainer,
                    footerContainer, scrollView, progressBar, retryButton, titleText, subtitleText,
                    passwordLayout, confirmLayout);
        }
        // getResourceName gives the full package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means inflate and bind never return a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
