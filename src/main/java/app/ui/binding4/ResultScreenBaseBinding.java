/*
 * Abstract binding for a user result screen. It holds header and body layouts with an avatar, six
 * text views, back and share buttons, an info card, an actions row, a scroll view and three
 * included state layouts. It also holds two bound variables: a User and a ResourceStatus.
 * Subclasses implement the two setters, and the static bind methods find the concrete binding
 * through the layout id resultScreen.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import resource.ResourceStatus;
import app.includes.databinding.LoadingBinding;
import app.includes.databinding.OfflineErrorBinding;
import app.includes.databinding.ServerErrorBinding;
import app.user.User;

public abstract class ResultScreenBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final com.google.android.material.card.MaterialCardView infoCard;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout bodyLayout;
    /**
     * offlineErrorLayout holds a LoadingBinding, serverErrorLayout an OfflineErrorBinding and
     * loadingLayout a ServerErrorBinding. Code using these fields must go by these types.
     */
    @NonNull
    public final LoadingBinding offlineErrorLayout;
    @NonNull
    public final OfflineErrorBinding serverErrorLayout;
    @NonNull
    public final ServerErrorBinding loadingLayout;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Bound variables read by the subclass's executeBindings.
     */
    protected User detail;
    protected ResourceStatus loadState;

    /**
     * The parameters put buttons and layouts first and text views last, which is not the field
     * order, so subclasses must match this list.
     */
    protected ResultScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.imageview.ShapeableImageView avatarImage, ImageButton backButton, ImageButton shareButton, com.google.android.material.card.MaterialCardView infoCard, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, LoadingBinding offlineErrorLayout, OfflineErrorBinding serverErrorLayout, ServerErrorBinding loadingLayout, LinearLayout actionsLayout, ScrollView scrollView, TextView titleText, TextView subtitleText, TextView dateText, TextView priceText, TextView statusText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.infoCard = infoCard;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.offlineErrorLayout = offlineErrorLayout;
        this.serverErrorLayout = serverErrorLayout;
        this.loadingLayout = loadingLayout;
        this.actionsLayout = actionsLayout;
        this.scrollView = scrollView;
    }

    public abstract void setLoadState(@Nullable ResourceStatus loadState);
    public abstract void setDetail(@Nullable User detail);

    @NonNull
    public static ResultScreenBaseBinding bind(@NonNull View view) {
        final androidx.databinding.DataBindingComponent
            bindingComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, bindingComponent);
    }


    @Deprecated
    public static ResultScreenBaseBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return ((ResultScreenBaseBinding)ViewDataBinding.bind(bindingComponent, view, app.ui.ids.LayoutIds.resultScreen));
    }

}
