/*
 * Abstract binding for an edit-form layout. It holds name and email inputs with their layouts, a
 * card, a submit button, a list, a toolbar, an included StatesBinding and one bound Resource
 * variable. The static bind methods attach a binding to an already inflated view by looking it up
 * through the layout id editForm. The concrete subclass implements setContent.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import resource.Resource;
import sharedui.StatesBinding;

public abstract class EditFormBinding extends ViewDataBinding  {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    /**
     * Binding of the included states layout, not a View. The subclass drives its invalidation and
     * execution.
     */
    @NonNull
    public final StatesBinding layoutStates;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final com.google.android.material.button.MaterialButton submitButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Bound variable read by the subclass's executeBindings. Changes reach the views through
     * setContent.
     */
    protected Resource content;

    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, com.google.android.material.textfield.TextInputEditText nameInput, com.google.android.material.textfield.TextInputEditText emailInput, com.google.android.material.card.MaterialCardView cardView, StatesBinding layoutStates, RecyclerView listView, com.google.android.material.button.MaterialButton submitButton, com.google.android.material.textfield.TextInputLayout nameLayout, com.google.android.material.textfield.TextInputLayout emailLayout, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.cardView = cardView;
        this.layoutStates = layoutStates;
        this.listView = listView;
        this.submitButton = submitButton;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.toolbar = toolbar;
    }

    public abstract void setContent(@Nullable Resource content);

    @NonNull
    public static EditFormBinding bind(@NonNull View view) {
        final androidx.databinding.DataBindingComponent
            bindingComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, bindingComponent);
    }


    @Deprecated
    public static EditFormBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind creates the concrete binding registered for layout editForm. The
        // view must come from that layout for the cast to this base type to make sense.
        return ((EditFormBinding)ViewDataBinding.bind(bindingComponent, view, app.ui.ids.LayoutIds.editForm));
    }

}
