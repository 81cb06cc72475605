/*
 * Binds a sheet layout whose root is a LinearLayout holding a button, three linear layouts and a
 * title. bind looks up each child by id in a fixed order and builds the binding only when all five
 * are found. The fields are then fixed for the binding's life, and getRoot returns the root that
 * was passed in.
 */
package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.features.IdRes;

public final class ProductSheetAltBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final TextView titleView;

    private ProductSheetAltBinding(@NonNull LinearLayout rootView0, @NonNull MaterialButton actionButton0, @NonNull LinearLayout contentLayout0, @NonNull LinearLayout footerLayout0, @NonNull LinearLayout extraLayout0, @NonNull TextView titleView0) {
        this.rootView = rootView0;
        this.actionButton = actionButton0;
        this.contentLayout = contentLayout0;
        this.footerLayout = footerLayout0;
        this.extraLayout = extraLayout0;
        this.titleView = titleView0;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProductSheetAltBinding bind(@NonNull View rootView0) {
        // id always holds the id last searched, so when a lookup fails the exception below names
        // that view; the footer, extra and title lookups use the alt ids.
        int id = IdRes.actionButton;
        MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(rootView0, id);
        if(actionButton != null) {
            id = IdRes.contentLayout;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView0, id);
            if(contentLayout != null) {
                id = IdRes.altFooterLayout;
                LinearLayout footerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView0, id);
                if(footerLayout != null) {
                    id = IdRes.altExtraLayout;
                    LinearLayout extraLayout = (LinearLayout)ViewBindings.findChildViewById(rootView0, id);
                    if(extraLayout != null) {
                        id = IdRes.altTitleView;
                        TextView titleView = (TextView)ViewBindings.findChildViewById(rootView0, id);
                        if(titleView != null) {
                            // The root itself is cast, so a root that is not a LinearLayout throws
                            // ClassCastException even when every child was found.
                            return new ProductSheetAltBinding(((LinearLayout)rootView0), actionButton, contentLayout, footerLayout, extraLayout, titleView);
                        }
                    }
                }
            }
        }

        // Reached on the first missing view, and the later lookups are skipped; e.g. if
        // contentLayout is absent, id is the contentLayout id and its resource name appears in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView0.getResources().getResourceName(id)));
    }
}
