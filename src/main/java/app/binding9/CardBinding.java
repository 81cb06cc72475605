/*
 * Holds the views of a note card layout, including an included header binding, and two variables,
 * a user and a note, that a subclass stores and binds into those views. The concrete subclass
 * passes the views to the constructor and implements the two setters, which are the only places
 * here where the variables change.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.user.User;
import app.note.Note;

public abstract class CardBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView imageAttachment;

    @NonNull
    public final ConstraintLayout layoutLargeAttachmentPreview;

    @NonNull
    public final UserHeaderBaseBinding layoutNoteHeader;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    /**
     * User passed to the included header's profile; the setter accepts null.
     */
    protected User viewModel;

    /**
     * Note whose creation text and note text fill the title and footer views.
     */
    protected Note item;


    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, ImageView leftIcon, ImageView rightIcon, ConstraintLayout container,
            UserHeaderBaseBinding header, TextView titleText, TextView subtitleText,
            TextView bodyText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.leftIcon = leftIcon;
        // The rightIcon argument becomes imageAttachment and the container argument becomes
        // layoutLargeAttachmentPreview, so callers must pass views in constructor order, not by
        // field name.
        this.imageAttachment = rightIcon;
        this.layoutLargeAttachmentPreview = container;
        this.layoutNoteHeader = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable User viewModel);


    public abstract void setItem(@Nullable Note item);

}
