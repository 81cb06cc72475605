/*
 * Binds a form card whose root is a MaterialCardView containing a constraint Barrier, three icons,
 * a field container, five labels and a text input. bind looks up the barrier first, then casts the
 * root and resolves the remaining nine children one by one. Any null lookup ends the chain with an
 * exception naming that id. inflate inflates form_card against an optional parent and delegates to
 * bind.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FormCardBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root for this field and for cardView, so the
     * two fields are always one object.
     */
    private final MaterialCardView cardRoot;
    /**
     * A ConstraintLayout helper that bind still requires; because it is checked first, a layout
     * without it makes every bind fail.
     */
    public final Barrier barrier;
    public final MaterialCardView cardView;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final LinearLayout fieldContainer;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final EditText inputField;

    /**
     * Arguments map to fields by position. When called from bind, the first and third arguments
     * are the same view.
     */
    private FormCardBinding(MaterialCardView materialCardView, Barrier barrier2, MaterialCardView materialCardView2, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, EditText editText) {
        this.cardRoot = materialCardView;
        this.barrier = barrier2;
        this.cardView = materialCardView2;
        this.iconOne = imageView;
        this.iconTwo = imageView2;
        this.iconThree = imageView3;
        this.fieldContainer = linearLayout;
        this.labelOne = textView;
        this.labelTwo = textView2;
        this.labelThree = textView3;
        this.labelFour = textView4;
        this.labelFive = textView5;
        this.inputField = editText;
    }

    public static FormCardBinding bind(View view) {
        // The barrier is resolved before the root cast, so a missing barrier throws the
        // missing-view exception naming ViewIds.barrier even if the root is not a
        // MaterialCardView.
        int i = ViewIds.barrier;
        Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            // From this point, a root of any other type throws ClassCastException instead of the
            // missing-view message.
            MaterialCardView materialCardView = (MaterialCardView) view;
            i = ViewIds.iconOne;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.iconTwo;
                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = ViewIds.iconThree;
                    ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (imageView3 != null) {
                        i = ViewIds.fieldContainer;
                        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            // The five labels are checked in order from one to five. If labelThree
                            // and labelFive are both absent, only labelThree is reported, because
                            // the chain stops at the first null.
                            i = ViewIds.labelOne;
                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = ViewIds.labelTwo;
                                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = ViewIds.labelThree;
                                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        i = ViewIds.labelFour;
                                        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            i = ViewIds.labelFive;
                                            TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (textView5 != null) {
                                                // The EditText is the last requirement. Once it
                                                // resolves, the binding is built with the root
                                                // passed twice.
                                                i = ViewIds.inputField;
                                                EditText editText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (editText != null) {
                                                    return new FormCardBinding(materialCardView, barrier, materialCardView, imageView, imageView2, imageView3, linearLayout, textView, textView2, textView3, textView4, textView5, editText);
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
        // i still holds the id of the lookup that returned null, and getResourceName converts it
        // to a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FormCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so the parent only informs layout params. The card is
        // added to the parent by hand when z is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.form_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public MaterialCardView getRoot() {
        return this.cardRoot;
    }
}
