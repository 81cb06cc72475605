/*
 * View binding for a layout whose root is itself a RecyclerView. inflate loads
 * R.layout.item_recycler_list, and bind wraps the root, exposing the same object as both getRoot
 * and recyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

import java.util.Objects;

public final class RecyclerListItemBinding implements ViewBinding {

    /**
     * Same instance as recyclerView.
     */
    @NonNull
    private final RecyclerView root;
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListItemBinding(@NonNull final RecyclerView root, @NonNull final RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerListItemBinding bind(@NonNull final View rootView) {
        // Throws a NullPointerException with the message "rootView" when the argument is null; a
        // root of any other type fails the cast below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        final RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerListItemBinding(recyclerView, recyclerView);
    }

    @NonNull
    public static RecyclerListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated detached; if attachToParent is true, parent must be non-null for addView.
        final View root = inflater.inflate(R.layout.item_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return this.root;
    }
}
