/*
 * Binds a card layout that holds an image and three text views and has no bindable variables. The
 * constructor maps the five views into slots, hands them to the superclass, tags the root with
 * this binding and marks it dirty. A rebind then only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.form.AppIds;

public class CardBindingImpl extends ItemSummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0, the root card, needs no
     * entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppIds.summaryImage, 1);
        sViewsWithIds.put(AppIds.summaryTitle, 2);
        sViewsWithIds.put(AppIds.summarySubtitle, 3);
        sViewsWithIds.put(AppIds.summaryDetail, 4);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first rebind.
     */
    private long mDirtyFlags = -1L;

    public CardBindingImpl(DataBindingComponent bindingComponent,
                           View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                sIncludes, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent,
                            View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 3 is passed before
        // slot 2.
        super(bindingComponent, view, 0
                , (ShapeableImageView) bindings[1]
                , (MaterialCardView) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );

        this.listItem.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reports every id as set while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
