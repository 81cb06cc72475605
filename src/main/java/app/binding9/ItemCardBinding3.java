/*
 * Abstract data-binding base for an item card layout. It holds references to the card root, a
 * divider, two ConstraintLayout helpers, image views and twelve text views, plus two bound
 * variables. The constructor only forwards the binding component, root view and local field count
 * to ViewDataBinding and stores each view. Concrete subclasses must implement the two setters for
 * the Customer and JobDetail variables.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.address.Customer;
import app.jobs2.JobDetail;

public abstract class ItemCardBinding3 extends ViewDataBinding {
    /**
     * Backing fields for the card's two bound variables, left protected for the subclass that
     * implements the setters.
     */
    protected Customer cardItem;
    protected JobDetail detailItem;
    public final MaterialCardView cardRoot;
    public final View divider;
    public final Flow flow;
    public final Guideline guideline;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final ImageView badgeIcon;
    public final ImageView checkIcon;
    public final ImageView arrowIcon;
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView logoImage;
    public final ImageView statusIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView noteText;
    public final TextView footerText;
    public final TextView countText;
    public final TextView statusText;
    public final TextView tagText;
    public final TextView detailText;

    /**
     * Parameters are stored by position: five ImageViews, then two ShapeableImageViews, one more
     * ImageView, and twelve TextViews. Callers must pass them in exactly that order, since the
     * compiler cannot tell same-typed views apart.
     */
    protected ItemCardBinding3(Object obj, View view, int i, MaterialCardView materialCardView, View view2, Flow flow, Guideline guideline, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ShapeableImageView shapeableImageView, ShapeableImageView shapeableImageView2, ImageView imageView6, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        // i is the number of observable local fields that ViewDataBinding reserves for this
        // binding; obj is the binding component.
        super(obj, view, i);
        this.cardRoot = materialCardView;
        this.divider = view2;
        this.flow = flow;
        this.guideline = guideline;
        this.leadingIcon = imageView;
        this.trailingIcon = imageView2;
        this.badgeIcon = imageView3;
        this.checkIcon = imageView4;
        this.arrowIcon = imageView5;
        this.avatarImage = shapeableImageView;
        this.logoImage = shapeableImageView2;
        this.statusIcon = imageView6;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.amountText = textView3;
        this.dateText = textView4;
        this.labelText = textView5;
        this.valueText = textView6;
        this.noteText = textView7;
        this.footerText = textView8;
        this.countText = textView9;
        this.statusText = textView10;
        this.tagText = textView11;
        this.detailText = textView12;
    }

    /**
     * Abstract, so each concrete binding decides how a new Customer is stored and applied to the
     * views.
     */
    public abstract void setCardItem(Customer customer);

    public abstract void setDetailItem(JobDetail jobDetail);
}
