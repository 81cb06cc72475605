/*
 * Abstract data-binding class for the app-bar layout: it holds one final reference per view in
 * that layout and a Resource model that a concrete subclass stores and binds. A subclass builds
 * the view array and passes each view to the protected constructor, then implements setModel. The
 * static bind methods hand an already inflated view to the data-binding library, which creates the
 * binding registered for LayoutIds.appBarLayout, and return it cast to this type.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import resource.Resource;

public abstract class AppBarBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    @NonNull
    public final android.widget.FrameLayout frame;
    /**
     * Receives the Resource model during binding; in AppBarCoordinatorBinding it is the only view
     * updated from the model.
     */
    @NonNull
    public final co.zuper.android.view.DefaultStatesView statesView;
    @NonNull
    public final android.widget.RelativeLayout leftPanel;
    @NonNull
    public final android.widget.RelativeLayout rightPanel;
    @NonNull
    public final com.google.android.material.card.MaterialCardView card;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView captionText;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * Last model passed to setModel; subclasses read it when they execute bindings, so it is null
     * before the first call.
     */
    protected Resource mModel;

    protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.google.android.material.button.MaterialButton button
        , android.widget.FrameLayout frame
        , co.zuper.android.view.DefaultStatesView statesView
        , android.widget.RelativeLayout leftPanel
        , android.widget.RelativeLayout rightPanel
        , com.google.android.material.card.MaterialCardView card
        , android.widget.LinearLayout container
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView captionText
        , android.widget.TextView footerText
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        // The local field count tells the base class how many observable fields the subclass
        // tracks; AppBarCoordinatorBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.button = button;
        this.frame = frame;
        this.statesView = statesView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.card = card;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }
    public abstract void setModel(@Nullable Resource model);
    @NonNull
    public static AppBarBinding bind(@NonNull View view) {
        // Uses the default binding component held by DataBindingUtil, which is null when none has
        // been set.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppBarBinding bindWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding the library creates for this layout id
        // is not an AppBarBinding.
        return (AppBarBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, LayoutIds.appBarLayout);
    }
}
