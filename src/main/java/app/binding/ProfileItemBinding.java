/*
 * View binding for the profile item layout. inflate loads R.layout.item_profile and hands the root
 * to bind, which finds eight required children by id inside the RelativeLayout root and wraps
 * them. Lookups run in a fixed order and stop at the first missing view, throwing with that view's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileItemBinding implements ViewBinding {

    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final ShapeableImageView icon;
    @NonNull
    public final TextView action;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView value;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView footer;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null.
     */
    private ProfileItemBinding(@NonNull final RelativeLayout rootView, @NonNull final ShapeableImageView avatar, @NonNull final ShapeableImageView icon, @NonNull final TextView action, @NonNull final TextView subtitle, @NonNull final TextView value, @NonNull final TextView label, @NonNull final TextView caption, @NonNull final TextView footer) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.icon = icon;
        this.action = action;
        this.subtitle = subtitle;
        this.value = value;
        this.label = label;
        this.caption = caption;
        this.footer = footer;
    }

    @NonNull
    public static ProfileItemBinding bind(@NonNull final View rootView) {
        // id tracks the lookup in progress, and whichever lookup returns null leaves its id here
        // for the error. Example: avatar and icon are found but name_text is missing, so id is
        // R.id.name_text when the nested checks fall through.
        int id = R.id.avatar;
        final ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.icon;
            final ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.name_text;
                final TextView action = ViewBindings.findChildViewById(rootView, id);
                if (action != null) {
                    // detail_text is stored as subtitle, and info_text (next) as value.
                    id = R.id.detail_text;
                    final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = R.id.info_text;
                        final TextView value = ViewBindings.findChildViewById(rootView, id);
                        if (value != null) {
                            id = R.id.label_text;
                            final TextView label = ViewBindings.findChildViewById(rootView, id);
                            if (label != null) {
                                id = R.id.caption_text;
                                final TextView caption = ViewBindings.findChildViewById(rootView, id);
                                if (caption != null) {
                                    // Field names and view ids differ here: footer is bound to
                                    // title_text, and action to name_text.
                                    id = R.id.title_text;
                                    final TextView footer = ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        // The root is cast only here, after all lookups; a root
                                        // that is not a RelativeLayout fails with
                                        // ClassCastException instead of the missing-view error.
                                        return new ProfileItemBinding((RelativeLayout) rootView, avatar, icon, action, subtitle, value, label, caption, footer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The message is "Missing required view with
        // ID: " followed by the full resource name of the first missing id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates detached: no parent, and nothing is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates without attaching, so a non-null parent supplies layout params while
        // bind still runs on the detached root. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        final View root = inflater.inflate(R.layout.item_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
