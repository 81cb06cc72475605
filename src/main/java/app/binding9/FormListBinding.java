package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import sharedui.StatesBinding;
import resource.Resource;
import i20.LayoutIds;

/**
 * Data-binding base for the form list layout. Views are fixed at construction, and viewModel holds
 * the Resource last passed to the subclass's setViewModel.
 */
public abstract class FormListBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView icon;

    /**
     * This is the binding of an included layout, not a plain view.
     */
    @NonNull
    public final StatesBinding headerLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final MaterialCheckBox checkBox;

    protected Resource viewModel;


    protected FormListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton button, EditText editText, ImageView icon, StatesBinding headerLayout,
            RecyclerView list, TextView emptyText, MaterialCheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.editText = editText;
        this.icon = icon;
        this.headerLayout = headerLayout;
        this.list = list;
        this.emptyText = emptyText;
        this.checkBox = checkBox;
    }

    /**
     * Inflates the layout into a FormListBinding object using the default binding component.
     * @param inflater A LayoutInflater object used to inflate the layout.
     * @return A FormListBinding object.
     */
    @NonNull
    public static FormListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, matching layouts inflated without one.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout into a FormListBinding object using the given binding component.
     *
     * @param inflater The inflater to use.
     * @param component The binding component.
     * @return The FormListBinding object.
     */
    @NonNull
    @Deprecated
    public static FormListBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached; the caller places getRoot() into a container.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.form_list, null, false, component);
    }

    /**
     * Implemented by the generated subclass; null is accepted.
     */
    public abstract void setViewModel(@Nullable Resource viewModel);

}
