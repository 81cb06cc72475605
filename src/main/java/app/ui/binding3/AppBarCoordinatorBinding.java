/*
 * Concrete binding for the app-bar layout whose root is a CoordinatorLayout. The constructor maps
 * the inflated tree into a 14-slot array, hands the slots to AppBarBinding, clears the binding
 * tags and schedules a first bind. setModel stores the Resource and marks bit 0x1 dirty,
 * invalidateAll marks bit 0x2, and executeBindings consumes the flags under the instance lock and
 * passes the model to BindingAdapters.setState on the states view.
 */
package app.ui.binding3;

import app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import app.resources2.ViewIds;
import resource.Resource;

public class AppBarCoordinatorBinding extends AppBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 13 are found by view id; slots 0 and 1, the root and the states view, are not
        // listed here, so mapBindings finds them through their binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.container, 4);
        sViewsWithIds.put(ViewIds.leftPanel, 5);
        sViewsWithIds.put(ViewIds.titleText, 6);
        sViewsWithIds.put(ViewIds.rightPanel, 7);
        sViewsWithIds.put(ViewIds.subtitleText, 8);
        sViewsWithIds.put(ViewIds.frame, 9);
        sViewsWithIds.put(ViewIds.card, 10);
        sViewsWithIds.put(ViewIds.captionText, 11);
        sViewsWithIds.put(ViewIds.footerText, 12);
        sViewsWithIds.put(ViewIds.button, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public AppBarCoordinatorBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, one slot for each index from 0 to 13 used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AppBarCoordinatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (co.zuper.android.view.DefaultStatesView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        // Clearing the tag that mapBindings relied on leaves the view's tag free once binding is
        // set up.
        this.statesView.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with every binding pending, so the states view receives the model, even a null
        // one, on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x2 alone marks a full rebind, and it also
                // discards the all-ones value the field held since construction.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is recognised; any other id leaves the binding unchanged and returns
        // false.
        if (BR.model == variableId) {
            setModel((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable Resource Model) {
        // The field is written before the flag so that a bind triggered by the flag sees the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags inside one lock means a setModel that arrives during
            // binding sets its bit again and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resource model = this.mModel;
        // Mask 0x3 covers both bits: after setModel the flags are 0x1, after invalidateAll 0x2,
        // and either case gives a nonzero result and rebinds.
        if ((dirtyFlags & 0x3L) != 0) {

                BindingAdapters.setState(this.statesView, model);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
