/*
 * Abstract data binding for the image card layout. It holds an avatar image, the card, a text
 * panel and three text views. The static inflate methods create it from R.layout.item_image_card
 * through the data binding library, which picks the implementation for that layout. The
 * one-argument form uses the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageCardBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final LinearLayout panel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;

    /**
     * The views arrive already found and cast by the subclass; this constructor only stores them.
     */
    protected ImageCardBinding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final ShapeableImageView avatar, @NonNull final MaterialCardView cardView, @NonNull final LinearLayout panel, @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.cardView = cardView;
        this.panel = panel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with DataBindingUtil's default component, which is null unless one has been
        // set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageCardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        // Inflated with no parent and not attached, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_card, null, false, component);
    }
}
