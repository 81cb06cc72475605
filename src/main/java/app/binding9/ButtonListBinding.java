/*
 * Binds a layout that holds an add button and a RecyclerView, either from a view already inflated
 * or by inflating the button_list layout itself. Both inflate paths end in bind, which resolves
 * the two children and fails fast with the resource name of the first missing id.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ButtonListBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton addButton;
    public final RecyclerView itemList;

    private ButtonListBinding(LinearLayout linearLayout, MaterialButton materialButton, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.addButton = materialButton;
        this.itemList = recyclerView;
    }

    public static ButtonListBinding bind(View view) {
        int i = ViewIds.addButton;
        MaterialButton materialButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = ViewIds.itemList;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before the root's type is checked.
                return new ButtonListBinding((LinearLayout) view, materialButton, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ButtonListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ButtonListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false and adding the view by hand makes the return value the
        // inflated root rather than the parent. When z is true, viewGroup must be non-null because
        // addView is called on it.
        View inflate = layoutInflater.inflate(LayoutIds.button_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
