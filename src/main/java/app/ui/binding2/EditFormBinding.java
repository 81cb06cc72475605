/*
 * Binds an edit form layout with labelled inputs and buttons but no binding expressions. The
 * constructor maps the views into a ten-slot array, hands them to the superclass and invalidates
 * once. After that, executeBindings only clears the dirty flag, since nothing is written to the
 * views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsC;

public class EditFormBinding extends FormBindingBase {

    // region Variable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 9 come from these IDs and slot 0 is the root layout, ten in all, matching the
     * count passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIdsC.firstLabel, 1);
        sViewsWithIds.put(ResourceIdsC.secondLabel, 2);
        sViewsWithIds.put(ResourceIdsC.thirdLabel, 3);
        sViewsWithIds.put(ResourceIdsC.firstInputLayout, 4);
        sViewsWithIds.put(ResourceIdsC.firstInput, 5);
        sViewsWithIds.put(ResourceIdsC.secondInputLayout, 6);
        sViewsWithIds.put(ResourceIdsC.secondInput, 7);
        sViewsWithIds.put(ResourceIdsC.primaryButton, 8);
        sViewsWithIds.put(ResourceIdsC.fifthButton, 9);
    }

    /**
     * The root layout view.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Field for tracking data binding dirty states.
     */
    private long mDirtyFlags = -1;

    // endregion

    // region Constructor

    public EditFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example, the labels go as slots 1, 3, 2.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[8],
                (MaterialButton) bindings[9],
                (TextInputEditText) bindings[5],
                (TextInputEditText) bindings[7],
                (TextInputLayout) bindings[4],
                (TextInputLayout) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]
        );

        // The root layout is the ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, because the other views are mapped by ID through
        // sViewsWithIds rather than by tag.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Mark everything dirty so the first binding pass runs.
        invalidateAll();
    }

    // endregion

    // region Invalidation

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit: with no variables there is nothing else to track, and it only keeps
            // hasPendingBindings true until the first pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole pass; it ends the pending state that invalidateAll
            // began.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;  // If any flag is set, the binding has pending changes.
        }
    }

    // endregion
}
