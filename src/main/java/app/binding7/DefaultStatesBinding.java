/*
 * Binds a ConstraintLayout root to its DefaultStatesView and RecyclerView children by id, and
 * fails fast when either child is absent. bind is the only way to get an instance, since the
 * constructor is private.
 */
package app.binding7;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import co.zuper.android.view.DefaultStatesView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DefaultStatesBinding implements ViewBinding {
    public final RecyclerView listView;

    public final DefaultStatesView statesView;

    private final ConstraintLayout rootView;

    private DefaultStatesBinding(ConstraintLayout rootView, DefaultStatesView statesView,
            RecyclerView listView) {
        this.rootView = rootView;
        this.statesView = statesView;
        this.listView = listView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DefaultStatesBinding bind(View rootView) {
        int id;
        // The labeled block gives both lookups one failure path. id always holds the id last
        // searched, so a break reports the first missing view, checking statesView before
        // statesList.
        missingId: {
            id = R.id.statesView;
            DefaultStatesView statesView = ViewBindings.findChildViewById(rootView, id);
            if (statesView == null) {
                break missingId;
            }

            id = R.id.statesList;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The root itself is cast, so a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new DefaultStatesBinding((ConstraintLayout) rootView, statesView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
