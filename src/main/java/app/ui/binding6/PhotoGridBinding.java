/*
 * Wraps an inflated photo grid whose root is a LinearLayout and gives typed access to thirteen
 * image views, four RelativeLayout containers and five labels. bind looks up the 22 child IDs one
 * after another and builds the object only when all of them are found. Otherwise it stops at the
 * first missing ID and throws with that ID's resource name. The root itself fills both the private
 * root field and the public contentLayout field, so the two refer to one view.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.ViewIds;

/**
 * Holds references to views with IDs.
 */
public final class PhotoGridBinding implements ViewBinding {
    /**
     * Returned by getRoot and also passed to the constructor as contentLayout, so both fields hold
     * the same object.
     */
    private final LinearLayout root;

    /**
     * Thirteen image views, each required; bind fails on the first one absent from the tree.
     */
    public final ShapeableImageView photo1;
    public final ShapeableImageView photo2;
    public final ShapeableImageView photo3;
    public final ShapeableImageView photo4;
    public final ShapeableImageView photo5;
    public final ShapeableImageView photo6;
    public final ShapeableImageView photo7;
    public final ShapeableImageView photo8;
    public final ShapeableImageView photo9;
    public final ShapeableImageView photo10;
    public final ShapeableImageView photo11;
    public final ShapeableImageView photo12;
    public final ShapeableImageView photo13;
    public final RelativeLayout container1;
    public final LinearLayout contentLayout;
    public final RelativeLayout container2;
    public final RelativeLayout container3;
    public final RelativeLayout container4;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;

    /**
     * Private and reached only from bind. Many parameters share a type, so swapping two positional
     * arguments at the call in bind would still compile and would attach views to the wrong
     * fields.
     */
    private PhotoGridBinding(LinearLayout root, ShapeableImageView photo1, ShapeableImageView photo2, ShapeableImageView photo3, ShapeableImageView photo4, ShapeableImageView photo5, ShapeableImageView photo6, ShapeableImageView photo7, ShapeableImageView photo8, ShapeableImageView photo9, ShapeableImageView photo10, ShapeableImageView photo11, ShapeableImageView photo12, ShapeableImageView photo13, RelativeLayout container1, LinearLayout contentLayout, RelativeLayout container2, RelativeLayout container3, RelativeLayout container4, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5) {
        this.root = root;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.photo5 = photo5;
        this.photo6 = photo6;
        this.photo7 = photo7;
        this.photo8 = photo8;
        this.photo9 = photo9;
        this.photo10 = photo10;
        this.photo11 = photo11;
        this.photo12 = photo12;
        this.photo13 = photo13;
        this.container1 = container1;
        this.contentLayout = contentLayout;
        this.container2 = container2;
        this.container3 = container3;
        this.container4 = container4;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    public static PhotoGridBinding bind(View root) {
        // Tracks the ID being looked up, so that after a failed lookup breaks out of the block the
        // error names the exact missing view.
        int id;
        // Lookups run in field order and stop at the first null. If photo7 is missing, id is left
        // at ViewIds.photo7, photos 8 to 13 and every container and label are never searched, and
        // the message names photo7.
        missingId: {
            id = ViewIds.photo1;
            // findChildViewById searches below root. The cast throws ClassCastException if the
            // view with this ID is not a ShapeableImageView.
            ShapeableImageView photo1 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo1 == null) { break missingId; }

            id = ViewIds.photo2;
            ShapeableImageView photo2 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo2 == null) { break missingId; }

            id = ViewIds.photo3;
            ShapeableImageView photo3 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo3 == null) { break missingId; }

            id = ViewIds.photo4;
            ShapeableImageView photo4 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo4 == null) { break missingId; }

            id = ViewIds.photo5;
            ShapeableImageView photo5 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo5 == null) { break missingId; }

            id = ViewIds.photo6;
            ShapeableImageView photo6 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo6 == null) { break missingId; }

            id = ViewIds.photo7;
            ShapeableImageView photo7 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo7 == null) { break missingId; }

            id = ViewIds.photo8;
            ShapeableImageView photo8 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo8 == null) { break missingId; }

            id = ViewIds.photo9;
            ShapeableImageView photo9 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo9 == null) { break missingId; }

            id = ViewIds.photo10;
            ShapeableImageView photo10 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo10 == null) { break missingId; }

            id = ViewIds.photo11;
            ShapeableImageView photo11 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo11 == null) { break missingId; }

            id = ViewIds.photo12;
            ShapeableImageView photo12 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo12 == null) { break missingId; }

            id = ViewIds.photo13;
            ShapeableImageView photo13 = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (photo13 == null) { break missingId; }

            // container1 is looked up before contentLayout, matching the constructor's parameter
            // order.
            id = ViewIds.container1;
            RelativeLayout container1 = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (container1 == null) { break missingId; }

            // No lookup here: root itself becomes contentLayout, so this step cannot fail. The
            // cast still throws ClassCastException if root is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) root;

            id = ViewIds.container2;
            RelativeLayout container2 = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (container2 == null) { break missingId; }

            id = ViewIds.container3;
            RelativeLayout container3 = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (container3 == null) { break missingId; }

            id = ViewIds.container4;
            RelativeLayout container4 = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (container4 == null) { break missingId; }

            // Labels are looked up last, so a missing label is detected only after every photo and
            // container has resolved.
            id = ViewIds.label1;
            TextView label1 = (TextView) ViewBindings.findChildViewById(root, id);
            if (label1 == null) { break missingId; }

            id = ViewIds.label2;
            TextView label2 = (TextView) ViewBindings.findChildViewById(root, id);
            if (label2 == null) { break missingId; }

            id = ViewIds.label3;
            TextView label3 = (TextView) ViewBindings.findChildViewById(root, id);
            if (label3 == null) { break missingId; }

            id = ViewIds.label4;
            TextView label4 = (TextView) ViewBindings.findChildViewById(root, id);
            if (label4 == null) { break missingId; }

            id = ViewIds.label5;
            TextView label5 = (TextView) ViewBindings.findChildViewById(root, id);
            if (label5 == null) { break missingId; }

            // Reached only when all 22 lookups return non-null views. root is cast again for the
            // private root field.
            return new PhotoGridBinding((LinearLayout) root, photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8, photo9, photo10, photo11, photo12, photo13, container1, contentLayout, container2, container3, container4, label1, label2, label3, label4, label5);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its resource name and
        // throws Resources.NotFoundException if root's resources do not know the ID.
        String missingId = root.getResources().getResourceName(id);
        // NullPointerException here reports the missing view; it is not a null dereference, and
        // its message ends with the resource name found above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
