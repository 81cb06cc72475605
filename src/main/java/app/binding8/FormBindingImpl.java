/*
 * Connects a large scroll-view form layout to its superclass's view fields, without any bound
 * variables. The constructor asks mapBindings for 69 view slots, casts each into the superclass
 * constructor, wraps the view stub in a ViewStubProxy and calls invalidateAll. With no variables,
 * the only dirty state is the 0x1 bit that invalidateAll sets. executeBindings clears that bit
 * and, once the stub has been inflated, also runs the stub's own binding. hasPendingBindings is
 * therefore true only between an invalidateAll and the next executeBindings.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.IdRes;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zuper.features.shared.mastertags.TagsView;

public class FormBindingImpl extends ScreenEditBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 has no entry, and the
     * constructor reads it as the root NestedScrollView. Each slot from 1 to 68 appears once here,
     * and these numbers must match the indices read in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(IdRes.constraintLayout1, 1);
        sViewsWithIds.put(IdRes.appBarLayout, 2);
        sViewsWithIds.put(IdRes.toolbar, 3);
        sViewsWithIds.put(IdRes.textView4, 4);
        sViewsWithIds.put(IdRes.constraintLayout5, 5);
        sViewsWithIds.put(IdRes.textInputLayout6, 6);
        sViewsWithIds.put(IdRes.textInputEditText7, 7);
        sViewsWithIds.put(IdRes.textInputLayout8, 8);
        sViewsWithIds.put(IdRes.textInputEditText9, 9);
        sViewsWithIds.put(IdRes.textInputLayout10, 10);
        sViewsWithIds.put(IdRes.textInputLayout11, 11);
        sViewsWithIds.put(IdRes.textInputEditText12, 12);
        sViewsWithIds.put(IdRes.barrier, 13);
        sViewsWithIds.put(IdRes.textInputLayout14, 14);
        sViewsWithIds.put(IdRes.autoCompleteTextView, 15);
        sViewsWithIds.put(IdRes.textView16, 16);
        sViewsWithIds.put(IdRes.switchMaterial17, 17);
        sViewsWithIds.put(IdRes.constraintLayout18, 18);
        sViewsWithIds.put(IdRes.textInputLayout19, 19);
        sViewsWithIds.put(IdRes.textInputEditText20, 20);
        sViewsWithIds.put(IdRes.textInputLayout21, 21);
        sViewsWithIds.put(IdRes.textInputEditText22, 22);
        sViewsWithIds.put(IdRes.textInputLayout23, 23);
        sViewsWithIds.put(IdRes.textInputEditText24, 24);
        sViewsWithIds.put(IdRes.textView25, 25);
        sViewsWithIds.put(IdRes.linearLayout26, 26);
        sViewsWithIds.put(IdRes.textInputLayout27, 27);
        sViewsWithIds.put(IdRes.textInputEditText28, 28);
        sViewsWithIds.put(IdRes.textView29, 29);
        sViewsWithIds.put(IdRes.constraintLayout30, 30);
        sViewsWithIds.put(IdRes.textInputLayout31, 31);
        sViewsWithIds.put(IdRes.textInputEditText32, 32);
        sViewsWithIds.put(IdRes.textInputLayout33, 33);
        sViewsWithIds.put(IdRes.textInputEditText34, 34);
        sViewsWithIds.put(IdRes.textInputLayout35, 35);
        sViewsWithIds.put(IdRes.textInputEditText36, 36);
        sViewsWithIds.put(IdRes.textInputLayout37, 37);
        sViewsWithIds.put(IdRes.textInputEditText38, 38);
        sViewsWithIds.put(IdRes.textInputLayout39, 39);
        sViewsWithIds.put(IdRes.textInputEditText40, 40);
        sViewsWithIds.put(IdRes.relativeLayout, 41);
        sViewsWithIds.put(IdRes.viewStub, 42);
        sViewsWithIds.put(IdRes.textView43, 43);
        sViewsWithIds.put(IdRes.tagsView, 44);
        sViewsWithIds.put(IdRes.recyclerView, 45);
        sViewsWithIds.put(IdRes.textView46, 46);
        sViewsWithIds.put(IdRes.linearLayout47, 47);
        sViewsWithIds.put(IdRes.imageView48, 48);
        sViewsWithIds.put(IdRes.textView49, 49);
        sViewsWithIds.put(IdRes.materialCardView50, 50);
        sViewsWithIds.put(IdRes.textView51, 51);
        sViewsWithIds.put(IdRes.imageView52, 52);
        sViewsWithIds.put(IdRes.textView53, 53);
        sViewsWithIds.put(IdRes.textView54, 54);
        sViewsWithIds.put(IdRes.textView55, 55);
        sViewsWithIds.put(IdRes.textView56, 56);
        sViewsWithIds.put(IdRes.materialButton, 57);
        sViewsWithIds.put(IdRes.flexboxLayout, 58);
        sViewsWithIds.put(IdRes.textView59, 59);
        sViewsWithIds.put(IdRes.switchMaterial60, 60);
        sViewsWithIds.put(IdRes.materialCardView61, 61);
        sViewsWithIds.put(IdRes.textView62, 62);
        sViewsWithIds.put(IdRes.imageView63, 63);
        sViewsWithIds.put(IdRes.textView64, 64);
        sViewsWithIds.put(IdRes.textView65, 65);
        sViewsWithIds.put(IdRes.textView66, 66);
        sViewsWithIds.put(IdRes.textView67, 67);
        sViewsWithIds.put(IdRes.textView68, 68);
    }
    
    /**
     * Overwritten with 0x1 by invalidateAll inside the constructor, so this starting value never
     * reaches a binding pass.
     */
    private long mDirtyFlags = -1;

    public FormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 69 is the slot count: one root slot plus 68 mapped ids. Adding a view to the map means
        // raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }

    private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. Each cast picks the slot whose view has the type the
        // superclass constructor expects at that position. Long runs of neighbours share a type,
        // such as the TextInputEditText, TextInputLayout and TextView runs, so a swapped index
        // still compiles and only shows up as the wrong view in a field. Slot 42 is wrapped in a
        // ViewStubProxy instead of being cast through, because the stub is later replaced by its
        // inflated content.
        super(bindingComponent, root, 0, ((AppBarLayout) bindings[2]), ((Barrier) bindings[13]), ((MaterialButton) bindings[57]), ((MaterialCardView) bindings[61]), ((MaterialCardView) bindings[50]), ((ConstraintLayout) bindings[5]), ((AutoCompleteTextView) bindings[15]), ((TextInputEditText) bindings[28]), ((TextInputLayout) bindings[10]), ((TextInputEditText) bindings[40]), ((TextInputLayout) bindings[31]), ((TextInputLayout) bindings[33]), ((TextInputEditText) bindings[32]), ((TextInputEditText) bindings[7]), ((TextInputEditText) bindings[34]), ((TextInputEditText) bindings[9]), ((TextInputEditText) bindings[36]), ((TextInputEditText) bindings[38]), ((TextInputLayout) bindings[8]), ((TextInputLayout) bindings[35]), ((TextInputEditText) bindings[12]), ((TextInputEditText) bindings[22]), ((TextInputEditText) bindings[24]), ((TextInputEditText) bindings[20]), ((TextInputLayout) bindings[37]), ((ImageView) bindings[48]), ((ImageView) bindings[63]), ((ImageView) bindings[52]), ((TextInputLayout) bindings[27]), ((TextInputLayout) bindings[14]), ((TextInputLayout) bindings[39]), ((TextInputLayout) bindings[6]), ((TextInputLayout) bindings[11]), ((TextInputLayout) bindings[21]), ((TextInputLayout) bindings[23]), ((TextInputLayout) bindings[19]), ((LinearLayout) bindings[26]), ((LinearLayout) bindings[47]), ((FlexboxLayout) bindings[58]), ((ConstraintLayout) bindings[30]), ((NestedScrollView) bindings[0]), ((ConstraintLayout) bindings[1]), ((ConstraintLayout) bindings[18]), ((RecyclerView) bindings[45]), new ViewStubProxy((ViewStub) bindings[42]), ((SwitchMaterial) bindings[60]), ((SwitchMaterial) bindings[17]), ((TagsView) bindings[44]), ((TextView) bindings[25]), ((TextView) bindings[59]), ((TextView) bindings[62]), ((TextView) bindings[66]), ((TextView) bindings[64]), ((TextView) bindings[67]), ((TextView) bindings[29]), ((TextView) bindings[68]), ((TextView) bindings[4]), ((TextView) bindings[65]), ((TextView) bindings[54]), ((TextView) bindings[49]), ((TextView) bindings[46]), ((TextView) bindings[51]), ((TextView) bindings[55]), ((TextView) bindings[53]), ((TextView) bindings[56]), ((TextView) bindings[16]), ((TextView) bindings[43]), ((MaterialToolbar) bindings[3]), ((RelativeLayout) bindings[41]));
        // Only the root scroll view's tag is cleared here; the constructor leaves the other views'
        // tags as they are.
        this.scrollView.setTag(null);
        // Associates the proxy with this binding, so the stub's inflated binding belongs to this
        // one and is later exposed through getBinding, which executeBindings checks.
        this.stubProxy.setContainingBinding(this);
        setRootTag(root);
        // Sets the dirty bit and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; there is no per-variable bit to combine
                // it with.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, every id is rejected: callers get false and nothing is stored.
        return false;
    }

    // No observable fields are tracked by this binding.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the stub is bound, so an invalidateAll that arrives during that work
            // sets the bit again for another pass.
            mDirtyFlags = 0;
        }
        // The stub is bound only once it has been inflated.
        if (stubProxy.getBinding() != null) {
            // Runs the inflated stub's binding as part of this pass.
            executeBindingsOn(stubProxy.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only while the 0x1 bit from invalidateAll waits for executeBindings; the stub's
            // own pending state is not consulted here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
