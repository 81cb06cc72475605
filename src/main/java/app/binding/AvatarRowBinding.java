/*
 * Gives typed access to the eight child views of the avatar row layout through the view-binding
 * API. inflate creates the row and delegates to bind. bind looks each child up by id and either
 * returns a binding holding all of them or throws. The binding keeps only view references and
 * holds no data.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.ids.IdRes;
import app.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarRowBinding implements ViewBinding {
    /**
     * Root of the row. bind casts the given view to ConstraintLayout, so a root of another type
     * fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final ShapeableImageView imageIcon;
    public final ShapeableImageView imageBadge;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final TextView textDate;
    public final TextView textStatus;
    public final TextView textAmount;
    public final TextView textNote;
    
    private AvatarRowBinding(ConstraintLayout rootView, ShapeableImageView imageIcon
        , ShapeableImageView imageBadge, TextView textTitle, TextView textSubtitle
        , TextView textDate, TextView textStatus, TextView textAmount
        , TextView textNote) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.imageBadge = imageBadge;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textDate = textDate;
        this.textStatus = textStatus;
        this.textAmount = textAmount;
        this.textNote = textNote;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToParent false so the inflater returns the row itself
     * rather than the parent, then added by hand when requested. parent must be non-null when
     * attachToParent is true, or addView throws NullPointerException.
     */
    public static AvatarRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.avatarRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvatarRowBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // id is declared outside the labelled block so that after any break it still holds the id
        // whose lookup failed. For example, if the badge is absent, id holds IdRes.avatarBadge
        // when the break happens, and the image found just before is discarded.
        missingId: {
            id = IdRes.avatarImage;
            ShapeableImageView imageIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = IdRes.avatarBadge;
            ShapeableImageView imageBadge = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            id = IdRes.avatarTitle;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = IdRes.avatarSubtitle;
            TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = IdRes.avatarDate;
            TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = IdRes.avatarStatus;
            TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }

            id = IdRes.avatarAmount;
            TextView textAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAmount == null) {
                break missingId;
            }

            id = IdRes.avatarNote;
            TextView textNote = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textNote == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast of rootView assumes the
            // layout root is a ConstraintLayout.
            return new AvatarRowBinding((ConstraintLayout) rootView, imageIcon, imageBadge, textTitle,
                    textSubtitle, textDate, textStatus, textAmount, textNote);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
