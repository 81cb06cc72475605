package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import i20.LayoutIds;
import app.charts.BarEntry;

/**
 * Data-binding base for the detail layout. Every view is assigned once in the constructor.
 * viewModel holds the BarEntry last stored by the subclass's setViewModel.
 */
public abstract class DetailBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView image;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View leftSpacer;
    @NonNull
    public final View rightSpacer;
    @NonNull
    public final View topSpacer;
    @NonNull
    public final View bottomSpacer;
    @NonNull
    public final LinearProgressIndicator progress;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected BarEntry viewModel;

    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeableImageView image, ConstraintLayout container, View leftSpacer, View rightSpacer,
            View topSpacer, View bottomSpacer, LinearProgressIndicator progress, TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.progress = progress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Inflates the layout into a DetailBinding object using the default binding component.
     * @param inflater A LayoutInflater object used to inflate the layout.
     * @return A DetailBinding object.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default component, so adapters resolve the same way as for layouts
        // inflated without an explicit component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout into a DetailBinding object using the given binding component.
     *
     * @param inflater The inflater to use.
     * @param component The binding component.
     * @return The DetailBinding object.
     */
    @NonNull
    @Deprecated
    public static DetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.detail, null, false, component);
    }

    public abstract void setViewModel(@Nullable BarEntry viewModel);

    @Nullable
    public BarEntry getViewModel() {
        // Null until setViewModel has stored a value.
        return viewModel;
    }
}
