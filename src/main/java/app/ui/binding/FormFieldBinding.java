/*
 * Finds the input field and its surrounding layout in a form_field view tree and exposes them,
 * either after inflating the layout or on an existing root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class FormFieldBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextInputEditText input;

    public final TextInputLayout inputLayout;

    private FormFieldBinding(LinearLayout rootView, TextInputEditText input,
                             TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FormFieldBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates with attach false, so the inflater still takes layout params from parent, then
        // adds the view by hand; a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutRes.form_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormFieldBinding bind(View rootView) {
        int id;
        // The labeled block ends at the first missing view, with id naming it; for example, if
        // input is found but input_layout is not, the message names input_layout.
        missingId: {
            id = ResourceIds.input;
            TextInputEditText input = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = ResourceIds.input_layout;
            TextInputLayout inputLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
            return new FormFieldBinding((LinearLayout) rootView, input, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
