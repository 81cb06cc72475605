/*
 * Binding for a content card that shows a User. The constructor stores the layout's card, image,
 * two text views, action button and barrier as final fields set once, and a subclass implements
 * setContent to push the User into those views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.user.User;

public abstract class ContentBaseBinding extends ViewDataBinding {

    public final Barrier barrier;


    public final ImageButton actionButton;

    public final MaterialCardView cardView;

    public final ShapeableImageView imageView;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Holds the User for the subclass's setContent; it stays null until something assigns it.
     */
    protected User content;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Barrier barrier, ImageButton actionButton, MaterialCardView cardView, ShapeableImageView imageView, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;

        this.actionButton = actionButton;

        this.cardView = cardView;

        this.imageView = imageView;

        this.primaryText = primaryText;

        this.secondaryText = secondaryText;

    }

    public abstract void setContent(User content);

}
