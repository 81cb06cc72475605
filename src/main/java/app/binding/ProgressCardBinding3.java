/*
 * Abstract data binding for a progress card. It holds an arc progress view, the card, two images,
 * two plain views, two linear panels and four text views, plus a UserStats model field. The
 * constructor only stores the views a subclass has already found and cast. No method here reads or
 * writes viewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.jobs.UserStats;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.card.MaterialCardView;

public abstract class ProgressCardBinding3 extends ViewDataBinding {

    @NonNull
    public final ArcProgress progress;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView badge;
    /**
     * divider and separator are typed as plain View, so any view type in the layout fits.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View separator;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView captionText;
    /**
     * Protected and not set by this class; it stays null until a subclass assigns it.
     */
    protected UserStats viewModel;

    /**
     * Twelve views follow localFieldCount and are stored one to one; only the first three
     * arguments go to ViewDataBinding.
     */
    protected ProgressCardBinding3(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final ArcProgress progress, @NonNull final MaterialCardView cardView, @NonNull final ImageView icon, @NonNull final ImageView badge, @NonNull final View divider, @NonNull final View separator, @NonNull final LinearLayout leftPanel, @NonNull final LinearLayout rightPanel, @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final TextView valueText, @NonNull final TextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.progress = progress;
        this.cardView = cardView;
        this.icon = icon;
        this.badge = badge;
        this.divider = divider;
        this.separator = separator;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
    }
}
