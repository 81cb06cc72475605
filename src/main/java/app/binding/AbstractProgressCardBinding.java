/*
 * Declares the view references and the UserStats item of the progress card layout for subclasses
 * to fill in. A subclass resolves the card's views, hands them to the constructor in its fixed
 * order, and implements setItem so that a new item leads to the card's text views being rebound.
 * The view fields are final, so the view set is fixed for the lifetime of the binding and only the
 * item changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.jobs.UserStats;

public abstract class AbstractProgressCardBinding extends ViewDataBinding {
    public final com.google.android.material.card.MaterialCardView cardView;
    public final android.widget.LinearLayout layoutHeader;
    public final com.mikhaellopez.circularprogressbar.CircularProgressBar progressBar;
    public final android.widget.ImageView imageIcon;
    public final android.widget.ImageView imageStatus;
    public final android.widget.ImageView imageBadge;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    public final android.widget.LinearLayout layoutFooter;
    public final android.widget.LinearLayout layoutRow1;
    public final android.widget.LinearLayout layoutRow2;
    public final android.widget.LinearLayout layoutRow3;
    public final android.widget.LinearLayout layoutRow4;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textValue;
    public final android.widget.TextView textLabel;
    public final android.widget.TextView textDate;
    public final android.widget.TextView textStatus;
    public final android.widget.TextView textAmount;
    public final android.widget.TextView textNote;
    public final android.widget.TextView textPercent;
    /**
     * Last item given to setItem, read by ProgressCardBinding when bindings run. It may be null,
     * and in that case the derived strings stay null.
     */
    protected UserStats item;
    
    /**
     * Parameters are matched to fields by position, not by id. The six LinearLayouts, three
     * ImageViews and nine TextViews are each interchangeable by type, so swapping two of the same
     * type compiles and silently binds the wrong view.
     */
    protected AbstractProgressCardBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.card.MaterialCardView cardView
        , android.widget.LinearLayout layoutHeader
        , com.mikhaellopez.circularprogressbar.CircularProgressBar progressBar
        , android.widget.ImageView imageIcon
        , android.widget.ImageView imageStatus
        , android.widget.ImageView imageBadge
        , androidx.constraintlayout.widget.ConstraintLayout layoutContent
        , android.widget.LinearLayout layoutFooter
        , android.widget.LinearLayout layoutRow1
        , android.widget.LinearLayout layoutRow2
        , android.widget.LinearLayout layoutRow3
        , android.widget.LinearLayout layoutRow4
        , android.widget.TextView textTitle
        , android.widget.TextView textSubtitle
        , android.widget.TextView textValue
        , android.widget.TextView textLabel
        , android.widget.TextView textDate
        , android.widget.TextView textStatus
        , android.widget.TextView textAmount
        , android.widget.TextView textNote
        , android.widget.TextView textPercent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.layoutHeader = layoutHeader;
        this.progressBar = progressBar;
        this.imageIcon = imageIcon;
        this.imageStatus = imageStatus;
        this.imageBadge = imageBadge;
        this.layoutContent = layoutContent;
        this.layoutFooter = layoutFooter;
        this.layoutRow1 = layoutRow1;
        this.layoutRow2 = layoutRow2;
        this.layoutRow3 = layoutRow3;
        this.layoutRow4 = layoutRow4;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textValue = textValue;
        this.textLabel = textLabel;
        this.textDate = textDate;
        this.textStatus = textStatus;
        this.textAmount = textAmount;
        this.textNote = textNote;
        this.textPercent = textPercent;
    }
    /**
     * ProgressCardBinding implements this by storing the item, setting dirty bit 0x1, notifying
     * BR.item and requesting a rebind.
     */
    public abstract void setItem(UserStats item);
}
