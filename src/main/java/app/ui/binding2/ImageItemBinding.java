/*
 * Gives typed access to an image item layout: a ConstraintLayout root with one required ImageView.
 * Both inflate overloads inflate the layout and pass it to bind, which finds the image view and
 * throws at once when it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ResourceIdsC;

public final class ImageItemBinding implements androidx.viewbinding.ViewBinding {
    // region Variable

    private final ConstraintLayout rootLayout;

    public final ImageView imageView;

    // endregion

    // region Constructor

    private ImageItemBinding(ConstraintLayout rootLayout, ImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    // endregion

    // region Binding

    public static ImageItemBinding bind(View view) {
        int imageViewId = ResourceIdsC.imageView;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, imageViewId);
        if (imageView == null) {
            // The message names the missing ID's resource name, so a layout without the image view
            // fails at bind time rather than with a later null dereference.
            String missingId = view.getResources().getResourceName(imageViewId);
            String message = "Missing required view with ID: ".concat(missingId);
            throw new NullPointerException(message);
        }
        // The cast requires the root to be a ConstraintLayout; any other view type throws
        // ClassCastException.
        return new ImageItemBinding((ConstraintLayout) view, imageView);
    }

    // endregion

    // region Inflation

    public static ImageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the view still gets layout params from the parent when
        // one is given, then attaches by hand. Passing attachToParent true with a null parent
        // throws at addView.
        View view = inflater.inflate(LayoutIds.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // endregion

    // region Getter

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    // endregion
}
