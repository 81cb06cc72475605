/*
 * Gives typed access to the views of a toolbar layout held in a ConstraintLayout root. These are
 * the app bar and toolbar, a button, the title, subtitle, status, amount, date and total text
 * views, the summary and filter rows, a tag scroller and a content frame. bind searches for each
 * of the thirteen views by id in a fixed order and builds the binding only when all are found. The
 * private constructor only stores the references.
 */
package app.binding7;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding implements ViewBinding {
    public final AppBarLayout appBar;

    public final MaterialButton button;

    public final FrameLayout contentFrame;

    public final TextView dateView;

    public final LinearLayout filterLayout;

    public final TextView statusView;

    public final HorizontalScrollView tagScroll;

    public final TextView titleView;

    public final MaterialToolbar toolbar;

    public final TextView totalView;

    public final LinearLayout summaryLayout;

    public final TextView subtitleView;

    public final TextView amountView;

    /**
     * Kept private and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    private ToolbarLayoutBinding(ConstraintLayout rootView, AppBarLayout appBar,
            MaterialButton button, TextView titleView, TextView subtitleView,
            LinearLayout summaryLayout, TextView statusView, TextView amountView,
            FrameLayout contentFrame, LinearLayout filterLayout,
            HorizontalScrollView tagScroll, TextView dateView, TextView totalView,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.summaryLayout = summaryLayout;
        this.statusView = statusView;
        this.amountView = amountView;
        this.contentFrame = contentFrame;
        this.filterLayout = filterLayout;
        this.tagScroll = tagScroll;
        this.dateView = dateView;
        this.totalView = totalView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Every required view must exist under rootView. A missing one ends the method with a
     * NullPointerException whose message carries that view's resource name.
     */
    public static ToolbarLayoutBinding bind(View rootView) {
        int id;
        // The labeled block gives all thirteen lookups one exit. Each check breaks out with id
        // still holding the id just searched, so the message names the first absent view in this
        // order, from appBar through toolbar. For instance, a layout with an app bar but no button
        // fails naming the button id, even if later views are missing too.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches the descendants of rootView, so views nested
            // inside the app bar or other containers are still found.
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.summaryLayout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.statusView;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.amountView;
            TextView amountView = ViewBindings.findChildViewById(rootView, id);
            if (amountView == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.filterLayout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.tagScroll;
            HorizontalScrollView tagScroll = ViewBindings.findChildViewById(rootView, id);
            if (tagScroll == null) {
                break missingId;
            }

            id = R.id.dateView;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.totalView;
            TextView totalView = ViewBindings.findChildViewById(rootView, id);
            if (totalView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, which differs from the field declaration
            // order. The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ToolbarLayoutBinding((ConstraintLayout) rootView, appBar, button, titleView,
                    subtitleView, summaryLayout, statusView, amountView, contentFrame,
                    filterLayout, tagScroll, dateView, totalView, toolbar);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
