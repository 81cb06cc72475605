/*
 * Binds the profile layout: a ConstraintLayout root with header and footer views, three icons,
 * three card sections, a list container and seven text views. bind looks up the sixteen children
 * in a fixed order, stops at the first one that is absent, and throws with its resource name.
 * inflate inflates the profile layout and feeds it to bind. Unlike DetailBinding2, each field here
 * is read from the id of the same name.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ProfileBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root handed to bind, cast to ConstraintLayout and exposed by getRoot.
     */
    private final ConstraintLayout root;
    /**
     * Kept as plain View, so bind accepts any view type for the header and footer without a cast.
     */
    public final View header;
    public final View footer;
    public final ImageView iconStart;
    public final ImageView iconEnd;
    public final ImageView iconBadge;
    public final ConstraintLayout cardOne;
    public final ConstraintLayout cardTwo;
    public final ConstraintLayout cardThree;
    public final LinearLayout listContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView noteText;
    public final TextView dateText;

    /**
     * Arguments are assigned by position. Seven TextViews and three ConstraintLayouts share types,
     * so swapping two arguments in bind would still compile and would silently put views in the
     * wrong fields.
     */
    private ProfileBinding(ConstraintLayout constraintLayout, View view, View view2, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.root = constraintLayout;
        this.header = view;
        this.footer = view2;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.iconBadge = imageView3;
        this.cardOne = constraintLayout2;
        this.cardTwo = constraintLayout3;
        this.cardThree = constraintLayout4;
        this.listContainer = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.labelText = textView3;
        this.valueText = textView4;
        this.statusText = textView5;
        this.noteText = textView6;
        this.dateText = textView7;
    }

    public static ProfileBinding bind(View view) {
        // i tracks the id being looked up. Each assignment comes before its lookup, so when the
        // lookup yields null, the throw at the bottom reports that id.
        int i = ViewIds.header;
        // findChildViewById returns null rather than throwing when no child has the id, and the
        // nested null checks rely on that.
        View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (headerView != null) {
            i = ViewIds.footer;
            View footerView = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (footerView != null) {
                i = ViewIds.iconStart;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = ViewIds.iconEnd;
                    ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = ViewIds.iconBadge;
                        ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            // If a card id points at a view of another type, this cast fails with
                            // ClassCastException, not the missing-view message.
                            i = ViewIds.cardOne;
                            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = ViewIds.cardTwo;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (constraintLayout2 != null) {
                                    i = ViewIds.cardThree;
                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (constraintLayout3 != null) {
                                        i = ViewIds.listContainer;
                                        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (linearLayout != null) {
                                            // From here the seven text views are checked top to
                                            // bottom. For example, with statusText and dateText
                                            // both absent, the first thirteen lookups succeed and
                                            // only statusText is named in the exception.
                                            i = ViewIds.titleText;
                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (textView != null) {
                                                i = ViewIds.subtitleText;
                                                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (textView2 != null) {
                                                    i = ViewIds.labelText;
                                                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                    if (textView3 != null) {
                                                        i = ViewIds.valueText;
                                                        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                        if (textView4 != null) {
                                                            i = ViewIds.statusText;
                                                            TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                            if (textView5 != null) {
                                                                i = ViewIds.noteText;
                                                                TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                                if (textView6 != null) {
                                                                    i = ViewIds.dateText;
                                                                    TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                                    if (textView7 != null) {
                                                                        // The root is cast only after all sixteen children
                                                                        // are found, so missing children are reported before
                                                                        // a wrong root type.
                                                                        return new ProfileBinding((ConstraintLayout) view, headerView, footerView, imageView, imageView2, imageView3, constraintLayout, constraintLayout2, constraintLayout3, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reachable only through a null lookup. getResourceName renders the stored id as
        // package:type/name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout params, and attachToRoot false keeps the inflated
        // view as the return value.
        View inflate = layoutInflater.inflate(LayoutIds.profile, viewGroup, false);
        // Passing true with a null viewGroup fails here, since addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Validation happens in bind, so a profile layout lacking any of the sixteen ids throws
        // right after inflation, possibly after the view was already added to viewGroup.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
