/*
 * Abstract data-binding base holding the views shared by a form screen: app bar and toolbar,
 * submit button, a role dropdown, name, email and phone inputs with their layouts, an address
 * layout, an extra container and the included states binding. The constructor assigns each from a
 * positional argument, so subclasses must pass views in exactly this order. The resource is read
 * through getViewModel and set through the abstract setViewModel, which the subclass pairs with
 * its own rebinding.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resource.Resource;
import sharedui.StatesBinding;

public abstract class LayoutBindingBase extends ViewDataBinding {
    
    public final AppBarLayout appBar;
    public final MaterialButton submitButton;
    public final AutoCompleteTextView roleDropdown;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final LinearLayout extraContainer;
    public final StatesBinding stateLayout;
    public final MaterialToolbar toolbar;
    /**
     * Null until the subclass's setViewModel stores a value; getViewModel returns it as is.
     */
    protected Resource viewModel;

    /**
     * Parameter order, not field names, decides placement: swapping two TextInputEditText
     * arguments still compiles and silently swaps the fields.
     */
    protected LayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, MaterialButton submitButton,
        AutoCompleteTextView roleDropdown, TextInputEditText nameInput,
        TextInputEditText emailInput, TextInputEditText phoneInput, TextInputLayout nameLayout,
        TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout,
        LinearLayout extraContainer, StatesBinding stateLayout, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.roleDropdown = roleDropdown;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.extraContainer = extraContainer;
        this.stateLayout = stateLayout;
        this.toolbar = toolbar;
    }

    public Resource getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(Resource viewModel);

}
