/*
 * Implements the form binding over a states view root that holds a scroll view. That scroll view
 * contains many text inputs, two groups of toggle options, a check box, a tags view, a list and a
 * view stub. Nearly all of these views are only mapped by id and passed to the base class for
 * direct use. The state Resource is the only value bound here, and it decides the scroll view's
 * visibility. Dirty flags start fully set, invalidateAll narrows them to bit 2 and requests a
 * rebind, and executeBindings reads and clears them before updating the scroll view and flushing
 * any binding the stub has produced.
 */
package app.ui.binding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;

import res.ViewIds;
import resource.Resource;
import resource.ResourceStatus;

public class ContactFormBindingImpl extends FilterFormBinding {

    /**
     * There are no included layouts; the stub is handled through a ViewStubProxy instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 37 are views with ids that have no bound expressions. Slots 0 and 1, the
        // states view root and the scroll view, are not listed here and are found by their binding
        // tags.
        sViewsWithIds.put(ViewIds.formContainer, 2);
        sViewsWithIds.put(ViewIds.firstInputLayout, 3);
        sViewsWithIds.put(ViewIds.firstInput, 4);
        sViewsWithIds.put(ViewIds.dropdownLayout, 5);
        sViewsWithIds.put(ViewIds.dropdownInput, 6);
        sViewsWithIds.put(ViewIds.secondInputLayout, 7);
        sViewsWithIds.put(ViewIds.secondInput, 8);
        sViewsWithIds.put(ViewIds.stubContainer, 9);
        // This slot holds the raw ViewStub, which the constructor wraps in a ViewStubProxy before
        // passing it on.
        sViewsWithIds.put(ViewIds.emptyStateStub, 10);
        sViewsWithIds.put(ViewIds.primaryOptionsLabel, 11);
        sViewsWithIds.put(ViewIds.primaryOptionsScroll, 12);
        sViewsWithIds.put(ViewIds.primaryOptionsGroup, 13);
        sViewsWithIds.put(ViewIds.primaryFirstOption, 14);
        sViewsWithIds.put(ViewIds.primarySecondOption, 15);
        sViewsWithIds.put(ViewIds.primaryThirdOption, 16);
        sViewsWithIds.put(ViewIds.primaryFourthOption, 17);
        sViewsWithIds.put(ViewIds.secondaryOptionsLabel, 18);
        sViewsWithIds.put(ViewIds.secondaryOptionsScroll, 19);
        sViewsWithIds.put(ViewIds.secondaryOptionsGroup, 20);
        sViewsWithIds.put(ViewIds.secondaryFirstOption, 21);
        sViewsWithIds.put(ViewIds.secondarySecondOption, 22);
        sViewsWithIds.put(ViewIds.thirdInputLayout, 23);
        sViewsWithIds.put(ViewIds.thirdInput, 24);
        sViewsWithIds.put(ViewIds.optionTitle, 25);
        sViewsWithIds.put(ViewIds.optionDescription, 26);
        sViewsWithIds.put(ViewIds.optionCheckBox, 27);
        sViewsWithIds.put(ViewIds.fourthInputLayout, 28);
        sViewsWithIds.put(ViewIds.fourthInput, 29);
        sViewsWithIds.put(ViewIds.tagsView, 30);
        sViewsWithIds.put(ViewIds.fifthInputLayout, 31);
        sViewsWithIds.put(ViewIds.fifthInput, 32);
        sViewsWithIds.put(ViewIds.sixthInputLayout, 33);
        sViewsWithIds.put(ViewIds.sixthInput, 34);
        sViewsWithIds.put(ViewIds.seventhInputLayout, 35);
        sViewsWithIds.put(ViewIds.seventhInput, 36);
        sViewsWithIds.put(ViewIds.formList, 37);
    }

    public ContactFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 slots, one past the highest index (37) used in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private ContactFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Each cast must
        // therefore match the view type found at that index, otherwise creation fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[16]
                , (com.google.android.material.button.MaterialButton) bindings[14]
                , (com.google.android.material.button.MaterialButton) bindings[15]
                , (com.google.android.material.button.MaterialButton) bindings[21]
                , (com.google.android.material.button.MaterialButton) bindings[22]
                , (com.google.android.material.button.MaterialButton) bindings[17]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[27]
                , (co.zuper.android.view.DefaultStatesView) bindings[0]
                , (android.widget.AutoCompleteTextView) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[32]
                , (com.google.android.material.textfield.TextInputEditText) bindings[36]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputEditText) bindings[24]
                , (com.google.android.material.textfield.TextInputEditText) bindings[34]
                , (com.google.android.material.textfield.TextInputEditText) bindings[29]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[31]
                , (com.google.android.material.textfield.TextInputLayout) bindings[35]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[23]
                , (com.google.android.material.textfield.TextInputLayout) bindings[33]
                , (com.google.android.material.textfield.TextInputLayout) bindings[28]
                , (zuper.features.shared.mastertags.TagsView) bindings[30]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[37]
                , (android.widget.HorizontalScrollView) bindings[19]
                , (android.widget.HorizontalScrollView) bindings[12]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[20]
                , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[13]
                , (android.widget.RelativeLayout) bindings[9]
        );
        this.statesView.setTag(null);
        this.scrollView.setTag(null);
        // Makes this binding the parent of whatever binding the stub yields once it is inflated,
        // so executeBindings can reach it through getBinding.
        this.emptyStateStub.setContainingBinding(this);
        setRootTag(root);
        // Schedules the first pass, so the scroll view's visibility matches the initial state even
        // while that state is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full refresh and lies inside the mask 3 that executeBindings tests.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        // Flags are swapped to zero under the lock, so a change made while this pass runs sets
        // fresh bits and requests another pass rather than being dropped.
        synchronized (this){
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field References
        final Resource state = this.state;
        // Either bit 1 or bit 2 (mask 3) triggers the update; with neither set, the scroll view
        // keeps its current visibility.
        if ((dirtyFlags & 3L) != 0) {
            // View Ops
            BindingAdapters.setVisibilityForState(this.scrollView, ResourceStatus.SUCCESS, state);
        }
        // Before the stub is inflated there is no binding to run. After inflation, the nested
        // binding is flushed on every pass, whether or not this binding was dirty.
        if (this.emptyStateStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.emptyStateStub.getBinding());
        }
    }
}
