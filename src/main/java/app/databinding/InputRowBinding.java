/*
 * Finds the label, text field and field layout of an input row by id and holds them with the row's
 * LinearLayout root. inflate builds the row and passes it to bind. bind fails with a
 * NullPointerException that names the first child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.form.AppIds;
import app.form.AppLayouts;

public final class InputRowBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextInputEditText input;

    public final TextInputLayout inputLayout;

    public final TextView label;

    private InputRowBinding(LinearLayout rootView,
                            TextInputEditText input,
                            TextView label,
                            TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.input = input;
        this.label = label;
        this.inputLayout = inputLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the view itself only when asked; parent must then be
     * non-null.
     */
    public static InputRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppLayouts.inputRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputRowBinding bind(View rootView) {
        // id always holds the id being looked up, so if input is found but the label is not, the
        // message names rowLabel.
        int id;
        id = AppIds.rowInput;
        TextInputEditText input = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (input != null) {
            id = AppIds.rowLabel;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = AppIds.rowInputLayout;
                TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    // The cast needs the row's root to be a LinearLayout, or ClassCastException
                    // follows.
                    return new InputRowBinding((LinearLayout) rootView, input, label, inputLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
