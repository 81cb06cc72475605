/*
 * Wraps a statistics panel whose root is a LinearLayout and exposes an inner container plus six
 * text views. bind resolves the seven IDs in order and constructs the binding only when every one
 * is present. The first missing ID stops the search and is reported by name in a
 * NullPointerException.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * Holds references to views with IDs.
 */
public final class StatsBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * A child LinearLayout found below root by its own ID, so it is a separate view from the
     * private root.
     */
    public final LinearLayout statsContainer;
    public final TextView totalText;
    public final TextView todayText;
    public final TextView weekText;
    public final TextView monthText;
    public final TextView yearText;
    public final TextView averageText;

    private StatsBinding(LinearLayout root, LinearLayout statsContainer, TextView totalText, TextView todayText, TextView weekText, TextView monthText, TextView yearText, TextView averageText) {
        this.root = root;
        this.statsContainer = statsContainer;
        this.totalText = totalText;
        this.todayText = todayText;
        this.weekText = weekText;
        this.monthText = monthText;
        this.yearText = yearText;
        this.averageText = averageText;
    }

    public static StatsBinding bind(View root) {
        int id;
        // Lookups stop at the first null. If weekText is absent, id stays at ViewIds.weekText and
        // monthText, yearText and averageText are not searched.
        missingId: {
            id = ViewIds.statsContainer;
            LinearLayout statsContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (statsContainer == null) { break missingId; }

            id = ViewIds.totalText;
            TextView totalText = (TextView) ViewBindings.findChildViewById(root, id);
            if (totalText == null) { break missingId; }

            id = ViewIds.todayText;
            TextView todayText = (TextView) ViewBindings.findChildViewById(root, id);
            if (todayText == null) { break missingId; }

            id = ViewIds.weekText;
            TextView weekText = (TextView) ViewBindings.findChildViewById(root, id);
            if (weekText == null) { break missingId; }

            id = ViewIds.monthText;
            TextView monthText = (TextView) ViewBindings.findChildViewById(root, id);
            if (monthText == null) { break missingId; }

            id = ViewIds.yearText;
            TextView yearText = (TextView) ViewBindings.findChildViewById(root, id);
            if (yearText == null) { break missingId; }

            id = ViewIds.averageText;
            TextView averageText = (TextView) ViewBindings.findChildViewById(root, id);
            if (averageText == null) { break missingId; }

            // All seven views were found. The cast of root throws ClassCastException if it is not
            // a LinearLayout.
            return new StatsBinding((LinearLayout) root, statsContainer, totalText, todayText, weekText, monthText, yearText, averageText);
        }
        // getResourceName throws Resources.NotFoundException if root's resources do not know the
        // ID.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
