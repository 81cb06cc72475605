/*
 * Abstract data binding for a card layout that holds a button, two linear panels and a recycler
 * list. It keeps only the view references, which a subclass passes up after mapping them from the
 * inflated layout. It declares no variables, so nothing is bound beyond the views themselves.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonListBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * localFieldCount goes straight to ViewDataBinding; the implementation passes 0 because it
     * observes no fields.
     */
    protected ButtonListBinding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final MaterialButton button, @NonNull final LinearLayout leftPanel, @NonNull final LinearLayout rightPanel, @NonNull final RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.recyclerView = recyclerView;
    }
}
