/*
 * Wraps an already-inflated bar of three Material buttons. bind resolves each child by id once, so
 * callers reach the buttons through fields instead of repeated lookups. Only bind is offered, so
 * the view must come from elsewhere, such as the button bar slot that HeaderBinding maps.
 */
package app.binding9;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;

public final class ButtonBarBinding2 implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    /**
     * Always the same LinearLayout as rootView, because bind passes the cast view for both.
     */
    public final LinearLayout root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;

    private ButtonBarBinding2(LinearLayout linearLayout, LinearLayout linearLayout2, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3) {
        this.rootView = linearLayout;
        this.root = linearLayout2;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.thirdButton = materialButton3;
    }

    public static ButtonBarBinding2 bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // i always holds the id of the latest lookup, so when a button is absent the chain falls
        // through and the exception names that id. For example, if only secondButton is absent, i
        // is ViewIds.secondButton at the throw.
        int i = ViewIds.firstButton;
        MaterialButton materialButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = ViewIds.secondButton;
            MaterialButton materialButton2 = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (materialButton2 != null) {
                i = ViewIds.thirdButton;
                MaterialButton materialButton3 = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (materialButton3 != null) {
                    return new ButtonBarBinding2(linearLayout, linearLayout, materialButton, materialButton2, materialButton3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
