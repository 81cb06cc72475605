/*
 * Binds a layout whose only bound view is its own LinearLayout root, so no children are looked up.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.LayoutIds;

public final class ContainerBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;

    private ContainerBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        // container and rootView are always the same object, because bind passes the cast view
        // twice.
        this.container = linearLayout2;
    }

    public static ContainerBinding bind(View view) {
        // A null view throws NullPointerException with the message "rootView". A non-null view
        // that is not a LinearLayout throws ClassCastException at the cast.
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ContainerBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static ContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.container, viewGroup, false);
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
