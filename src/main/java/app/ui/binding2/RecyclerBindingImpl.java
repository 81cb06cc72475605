/*
 * Gives the assignee dialog's layout a binding whose only view is its RecyclerView; with no
 * variables, every data-binding hook is a no-op.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.R;

/**
 * Binds the assignee list dialog (assigned_list_dialog): its one list, with no variables.
 */
public class RecyclerBindingImpl extends RecyclerBinding {

    public RecyclerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields, in line with onFieldChange never reacting.
        super(bindingComponent, root, 0, root.findViewById(R.id.recyclerView));
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Returning false tells data binding that no variable id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
