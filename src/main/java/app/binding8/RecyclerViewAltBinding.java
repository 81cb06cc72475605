/*
 * View binding for a layout whose root is itself a RecyclerView. inflate builds the view from
 * recycler_view_alt and bind wraps it. The root and recyclerView fields hold the same object.
 */
package app.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.resourceids.CustomerBR;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewAltBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    private final RecyclerView root;
    private RecyclerViewAltBinding(@androidx.annotation.NonNull RecyclerView root,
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
    public static RecyclerViewAltBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null view fails here with a NullPointerException naming rootView. A view of another
        // type fails at the cast below.
        Objects.requireNonNull(rootView, "rootView");

        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerViewAltBinding((RecyclerView) rootView, recyclerView);
    }
    @androidx.annotation.NonNull
    public static RecyclerViewAltBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                 @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and then added by hand. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(CustomerBR.recycler_view_alt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
