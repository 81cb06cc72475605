/*
 * Binds the form layout behind AbstractFormBinding. It maps twenty-four views and passes them to
 * the superclass constructor in that constructor's parameter order. The layout has no variables or
 * expressions. The only state is a dirty flag that invalidateAll sets and executeBindings clears,
 * so hasPendingBindings is true only between those calls. setVariable rejects every ID and
 * onFieldChange reports no change, so nothing a caller sets is bound here.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miririo.util.view.ChipDateTimePicker;

import app.res.ResourceIdsC;

public class FormBinding2 extends AbstractFormBinding {

    // region Variable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 23 come from these IDs and slot 0 is the root ScrollView, giving the 24 slots
     * passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIdsC.errorText, 1);
        sViewsWithIds.put(ResourceIdsC.headerLayout, 2);
        sViewsWithIds.put(ResourceIdsC.dateText, 3);
        sViewsWithIds.put(ResourceIdsC.endPicker, 4);
        sViewsWithIds.put(ResourceIdsC.subtitleText, 5);
        sViewsWithIds.put(ResourceIdsC.startPicker, 6);
        sViewsWithIds.put(ResourceIdsC.inputLayout, 7);
        sViewsWithIds.put(ResourceIdsC.searchInput, 8);
        sViewsWithIds.put(ResourceIdsC.amountText, 9);
        sViewsWithIds.put(ResourceIdsC.bodyLayout, 10);
        sViewsWithIds.put(ResourceIdsC.progressBar, 11);
        sViewsWithIds.put(ResourceIdsC.titleText, 12);
        sViewsWithIds.put(ResourceIdsC.contentLayout, 13);
        sViewsWithIds.put(ResourceIdsC.infoText, 14);
        sViewsWithIds.put(ResourceIdsC.fourthButton, 15);
        sViewsWithIds.put(ResourceIdsC.footerLayout, 16);
        sViewsWithIds.put(ResourceIdsC.hintText, 17);
        sViewsWithIds.put(ResourceIdsC.thirdButton, 18);
        sViewsWithIds.put(ResourceIdsC.secondButton, 19);
        sViewsWithIds.put(ResourceIdsC.errorGroup, 20);
        sViewsWithIds.put(ResourceIdsC.detailsGroup, 21);
        sViewsWithIds.put(ResourceIdsC.fifthButton, 22);
        sViewsWithIds.put(ResourceIdsC.firstButton, 23);
    }

    /**
     * Field for tracking data binding dirty states.
     */
    private long mDirtyFlags = -1;

    // endregion

    // region Constructor

    public FormBinding2(DataBindingComponent bindingComponent, View root) {
        // 24 is the slot count: the highest index, 23, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot from the ID map; for example, firstButton is slot 23 and
        // secondButton slot 19, so the argument order follows the superclass fields, not the slot
        // numbers.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[23],
                (MaterialButton) bindings[19],
                (MaterialButton) bindings[18],
                (MaterialButton) bindings[15],
                (MaterialButton) bindings[22],
                (ChipDateTimePicker) bindings[6],
                (ChipDateTimePicker) bindings[4],
                (TextInputEditText) bindings[8],
                (Group) bindings[21],
                (Group) bindings[20],
                (TextInputLayout) bindings[7],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[16],
                (ConstraintLayout) bindings[10],
                (ProgressBar) bindings[11],
                (ScrollView) bindings[0],
                (TextView) bindings[12],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[9],
                (TextView) bindings[14],
                (TextView) bindings[17],
                (TextView) bindings[1]
        );

        // The root view is the ScrollView.
        this.scrollView.setTag(null);

        // Stores this binding on the root view so that it can later be looked up from the view.
        setRootTag(root);

        // Mark everything dirty so the first binding pass runs.
        invalidateAll();
    }

    // endregion

    // region Invalidation

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, the single bit only marks the one pass owed after construction or
            // invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; clearing the flag is all a pass does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;  // If any flag is set, the binding has pending changes.
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every ID returns false, including IDs that other
        // bindings accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, which matches the local field count of 0.
        return false;
    }

    // endregion
}
