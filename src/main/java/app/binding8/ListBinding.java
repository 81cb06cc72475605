/*
 * Wraps a layout whose root is itself a RecyclerView and exposes that one view as both the root
 * and rvItems.
 */
package app.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvItems;

    private ListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvItems) {
        this.rootView = rootView;
        this.rvItems = rvItems;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout parameters; addView
        // then does the attaching, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(app.R.layout.list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens: the root is cast directly, so a root of any other type fails
        // with a ClassCastException.
        RecyclerView rvItems = (RecyclerView) rootView;

        return new ListBinding((RecyclerView) rootView, rvItems);
    }
}
