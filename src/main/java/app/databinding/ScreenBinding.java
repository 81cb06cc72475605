/*
 * Declares the data-binding view holder for a form screen. It holds a toolbar, card, switch,
 * dropdowns, eight text fields with their layouts, a save button and an included states layout,
 * all fixed once in the constructor. Its one bindable value is a Resource kept in state;
 * subclasses store it through setState and apply it when bindings run. The static bind methods
 * turn a view from the screen layout into an instance of this type.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resource.Resource;
import app.form.AppLayouts;
import sharedui.StatesBinding;

/**
 * Abstract so that the binding pass lives in a subclass; ScreenBindingImpl supplies it.
 */
public abstract class ScreenBinding extends ViewDataBinding {

    /**
     * Each view reference is public and final, so callers read views directly.
     */
    public final AppBarLayout appBar;
    public final MaterialButton saveButton;
    public final MaterialCardView card;
    public final AutoCompleteTextView dropdown1;
    public final AutoCompleteTextView dropdown2;
    public final TextInputEditText input1;
    public final TextInputEditText input2;
    public final TextInputEditText input3;
    public final TextInputEditText input4;
    public final TextInputEditText input5;
    public final TextInputEditText input6;
    public final TextInputEditText input7;
    public final TextInputEditText input8;
    /**
     * A ConstraintLayout Group shows or hides all the views it references at once.
     */
    public final Group group;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final TextInputLayout inputLayout5;
    public final ConstraintLayout rootLayout;
    public final ScrollView scrollView;

    /**
     * Binding of the included states layout; it is handed the same Resource as this screen.
     */
    public final StatesBinding statesBinding;
    public final TextInputLayout inputLayout6;
    public final TextInputLayout inputLayout7;
    public final TextInputLayout inputLayout8;
    public final TextInputLayout inputLayout9;
    public final TextInputLayout inputLayout10;
    public final SwitchMaterial switchView;
    public final MaterialToolbar toolbar;

    /**
     * Null until setState runs; read when pending bindings are executed.
     */
    protected Resource state;

    /**
     * Views arrive in this exact parameter order. A subclass that swaps two views of the same type
     * still compiles but wires the wrong view. localFieldCount is passed through for the
     * superclass to track observed fields.
     */
    protected ScreenBinding(Object bindingComponent, View root, int localFieldCount,
                            AppBarLayout appBar, MaterialButton saveButton,
                            MaterialCardView card, AutoCompleteTextView dropdown1,
                            AutoCompleteTextView dropdown2, TextInputEditText input1,
                            TextInputEditText input2, TextInputEditText input3,
                            TextInputEditText input4, TextInputEditText input5,
                            TextInputEditText input6, TextInputEditText input7,
                            TextInputEditText input8, Group group,
                            TextInputLayout inputLayout1, TextInputLayout inputLayout2,
                            TextInputLayout inputLayout3, TextInputLayout inputLayout4,
                            TextInputLayout inputLayout5, ConstraintLayout rootLayout,
                            ScrollView scrollView, StatesBinding statesBinding,
                            TextInputLayout inputLayout6, TextInputLayout inputLayout7,
                            TextInputLayout inputLayout8, TextInputLayout inputLayout9,
                            TextInputLayout inputLayout10, SwitchMaterial switchView,
                            MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.saveButton = saveButton;
        this.card = card;
        this.dropdown1 = dropdown1;
        this.dropdown2 = dropdown2;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.input7 = input7;
        this.input8 = input8;
        this.group = group;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.statesBinding = statesBinding;
        this.inputLayout6 = inputLayout6;
        this.inputLayout7 = inputLayout7;
        this.inputLayout8 = inputLayout8;
        this.inputLayout9 = inputLayout9;
        this.inputLayout10 = inputLayout10;
        this.switchView = switchView;
        this.toolbar = toolbar;
    }

    /**
     * ScreenBindingImpl stores the value and schedules a rebind, so views change on the next
     * binding pass rather than inside this call.
     */
    public abstract void setState(Resource state);

    /**
     * The view must come from the screen layout; the overload below does the lookup.
     */
    public static ScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenBinding bind(View view, Object component) {
        // The cast assumes the binding found for AppLayouts.screen is a ScreenBinding.
        return (ScreenBinding) ViewDataBinding.bind(component, view, AppLayouts.screen);
    }

}
