/*
 * Wraps a profile header whose root is a ConstraintLayout and exposes its avatar image and three
 * text views. bind finds the four child views by ID in order and builds the binding only when all
 * of them exist. Otherwise it throws with the name of the first missing ID.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.ViewIds;

/**
 * Holds references to views with IDs.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
     * type throws ClassCastException.
     */
    private final ConstraintLayout root;

    public final ShapeableImageView avatarImage;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView statusText;

    private ProfileHeaderBinding(ConstraintLayout root, ShapeableImageView avatarImage, TextView nameText, TextView emailText, TextView statusText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.statusText = statusText;
    }

    public static ProfileHeaderBinding bind(View root) {
        int id;
        // The first null lookup breaks out with id naming that view. For example, a missing
        // emailText leaves statusText unsearched and the message names emailText.
        missingId: {
            id = ViewIds.avatarImage;
            ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (avatarImage == null) { break missingId; }

            id = ViewIds.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(root, id);
            if (nameText == null) { break missingId; }

            id = ViewIds.emailText;
            TextView emailText = (TextView) ViewBindings.findChildViewById(root, id);
            if (emailText == null) { break missingId; }

            id = ViewIds.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
            if (statusText == null) { break missingId; }

            return new ProfileHeaderBinding((ConstraintLayout) root, avatarImage, nameText, emailText, statusText);
        }
        // Converts the numeric ID to its resource name for the message; an ID unknown to root's
        // resources throws Resources.NotFoundException instead.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
