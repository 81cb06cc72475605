/*
 * Holds typed references to the image, content layout, list and message views inside a
 * ConstraintLayout root, found by id in bind. The lookups run in a fixed order and stop at the
 * first one that returns null, so a layout lacking several of these views reports only the
 * earliest.
 */
package app.binding7;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;

    public final ImageView imageView;

    public final RecyclerView listView;

    public final TextView messageView;

    private final ConstraintLayout rootView;

    private EmptyStateBinding(ConstraintLayout rootView, ImageView imageView,
            ConstraintLayout contentLayout, RecyclerView listView,
            TextView messageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.messageView = messageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EmptyStateBinding bind(View rootView) {
        int id;
        // id is reassigned before each search, so after a break it names the view that was not
        // found. For example, a layout with an image view but no contentLayout fails with the
        // contentLayout resource name in the NullPointerException message.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The listView field is filled from the itemList id, not from an id named after the
            // field.
            id = R.id.itemList;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            return new EmptyStateBinding((ConstraintLayout) rootView, imageView, contentLayout,
                    listView, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
