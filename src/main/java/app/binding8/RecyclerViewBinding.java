/*
 * View binding for the recycler_view layout, whose root is a RecyclerView. inflate creates the
 * view and optionally attaches it, and bind wraps it, storing the same view as both root and
 * recyclerView.
 */
package app.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.resourceids.CustomerBR;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    private final RecyclerView root;
    private RecyclerViewBinding(@androidx.annotation.NonNull RecyclerView root,
                                @androidx.annotation.NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
    @Override
    @androidx.annotation.NonNull
    public RecyclerView getRoot() {
        return root;
    }
    @androidx.annotation.NonNull
    public static RecyclerViewBinding bind(@androidx.annotation.NonNull View rootView) {
        // Null input throws NullPointerException with the message rootView. A root that is not a
        // RecyclerView throws ClassCastException on the next line.
        Objects.requireNonNull(rootView, "rootView");

        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerViewBinding((RecyclerView) rootView, recyclerView);
    }
    @androidx.annotation.NonNull
    public static RecyclerViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, LayoutInflater uses parent only to build layout parameters.
        // With true, the view is then added to parent as its last child.
        View root = inflater.inflate(CustomerBR.recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
