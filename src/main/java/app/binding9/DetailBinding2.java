/*
 * Binds the detail layout: a ConstraintLayout root with three icons, three card sections, a list
 * container and seven text views. bind looks up all fourteen children in a fixed order, nesting
 * each lookup under the previous success, and builds the binding only when every one resolves.
 * inflate inflates the detail layout and hands the result to bind. Several field names differ from
 * the ids they are read from, so the constructor's argument order, not the names, decides which
 * view lands in which field.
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

public final class DetailBinding2 implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated root, which getRoot returns; bind obtains it by casting the view it was given.
     */
    private final ConstraintLayout root;
    /**
     * Filled from ViewIds.iconStart, iconCenter and iconTrailing, in that order.
     */
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    /**
     * cardOne is read from ViewIds.cardOne, cardTwo from ViewIds.infoCard and cardThree from
     * ViewIds.extraCard.
     */
    public final ConstraintLayout cardOne;
    public final ConstraintLayout cardTwo;
    public final ConstraintLayout cardThree;
    public final LinearLayout listContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * labelText is read from ViewIds.captionText, and valueText from ViewIds.detailText.
     */
    public final TextView labelText;
    public final TextView valueText;
    /**
     * noteText is read from ViewIds.dateText, while dateText is read from ViewIds.periodText;
     * amountText matches its own id.
     */
    public final TextView noteText;
    public final TextView dateText;
    public final TextView amountText;

    /**
     * Arguments are assigned to fields strictly by position. Many arguments share a type, so
     * reordering them in bind would still compile but would bind views to the wrong fields.
     */
    private DetailBinding2(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.root = constraintLayout;
        this.iconOne = imageView;
        this.iconTwo = imageView2;
        this.iconThree = imageView3;
        this.cardOne = constraintLayout2;
        this.cardTwo = constraintLayout3;
        this.cardThree = constraintLayout4;
        this.listContainer = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.labelText = textView3;
        this.valueText = textView4;
        this.noteText = textView5;
        this.dateText = textView6;
        this.amountText = textView7;
    }

    public static DetailBinding2 bind(View view) {
        // i is overwritten before each lookup, so when a lookup returns null the throw below names
        // exactly that id. For example, if the infoCard view is absent, the first four lookups
        // succeed, i is ViewIds.infoCard, and the message ends with that resource name. Later
        // lookups are never attempted.
        int i = ViewIds.iconStart;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.iconCenter;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = ViewIds.iconTrailing;
                ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = ViewIds.cardOne;
                    ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = ViewIds.infoCard;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (constraintLayout2 != null) {
                            i = ViewIds.extraCard;
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (constraintLayout3 != null) {
                                i = ViewIds.listContainer;
                                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = ViewIds.titleText;
                                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = ViewIds.subtitleText;
                                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = ViewIds.captionText;
                                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (textView3 != null) {
                                                i = ViewIds.detailText;
                                                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (textView4 != null) {
                                                    i = ViewIds.dateText;
                                                    TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                    if (textView5 != null) {
                                                        i = ViewIds.periodText;
                                                        TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                        if (textView6 != null) {
                                                            i = ViewIds.amountText;
                                                            TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                            if (textView7 != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // every child is found, so a missing child is
                                                                // reported before a wrong root type.
                                                                return new DetailBinding2((ConstraintLayout) view, imageView, imageView2, imageView3, constraintLayout, constraintLayout2, constraintLayout3, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7);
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
        // Reached only through a failed lookup. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DetailBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent lets the inflater build layout params for the root, and attachToRoot
        // false keeps the inflated view as the return value. The view is added to viewGroup by
        // hand only when z is true, which then requires a non-null parent.
        View inflate = layoutInflater.inflate(LayoutIds.detail, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Validation happens in bind, so a layout lacking any of the fourteen ids throws here,
        // possibly after the view was already added to viewGroup.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
