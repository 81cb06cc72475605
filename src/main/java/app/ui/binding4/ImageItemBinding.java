/*
 * Abstract base for layouts that bind one User and expose a shapeable image view. Subclasses
 * implement setItem, and getItem returns whatever was last stored, or null before any set.
 */
package app.ui.binding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.user.User;

public abstract class ImageItemBinding extends ViewDataBinding {
    public final com.google.android.material.imageview.ShapeableImageView image;

    protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.imageview.ShapeableImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public User getItem() {
        return item;
    }

    public abstract void setItem(User item);

    protected User item;

}
