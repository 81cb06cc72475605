/*
 * Binds the layout with a top barrier and four titled cards onto the ProfileDetailBinding fields.
 * The public constructor maps the root and fourteen id-tagged views into a fifteen-slot array. The
 * private constructor hands slots 1 to 14 to the superclass, keeps slot 0 as the root card, and
 * then calls invalidateAll to mark a full rebind. No expressions are bound, so a binding pass only
 * clears the dirty flags, and the info and detail setters just store their values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.ids.IdRes;
import app.jobs.CustomerStats;
import app.jobs.JobsByType;

public class BarrierCardsBinding extends ProfileDetailBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array. Slot 0 is the root and is not listed, so each
     * index here must stay unique and below 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final MaterialCardView mRootCard;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x4, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(IdRes.headerLayout, 1);
        sViewsWithIds.put(IdRes.countCard, 2);
        sViewsWithIds.put(IdRes.countCardTitle, 3);
        sViewsWithIds.put(IdRes.countCardText, 4);
        sViewsWithIds.put(IdRes.maxCard, 5);
        sViewsWithIds.put(IdRes.maxCardTitle, 6);
        sViewsWithIds.put(IdRes.maxCardText, 7);
        sViewsWithIds.put(IdRes.topBarrier, 8);
        sViewsWithIds.put(IdRes.averageCard, 9);
        sViewsWithIds.put(IdRes.averageCardTitle, 10);
        sViewsWithIds.put(IdRes.averageCardText, 11);
        sViewsWithIds.put(IdRes.minCard, 12);
        sViewsWithIds.put(IdRes.minCardTitle, 13);
        sViewsWithIds.put(IdRes.minCardText, 14);
    }

    public BarrierCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fifteen is the slot count: the root plus the fourteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BarrierCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields and the views in the superclass's parameter order,
        // which differs from slot order; for example, the barrier is slot 8 but the first view
        // argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mRootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the root's tag once the view has been mapped; setRootTag then links this binding
        // to the root view.
        this.mRootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores into the inherited field without setting a dirty bit or requesting a rebind, so
     * hasPendingBindings is unaffected.
     */
    @Override
    public void setInfo(JobsByType Info) {
        this.mInfo = Info;
    }

    @Override
    public void setDetail(CustomerStats Detail) {
        this.mDetail = Detail;
    }
    
    // The layout binds no expressions; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

  /**
   * Returns false for every id, so variables can only be supplied through setInfo and setDetail.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * With zero observable local fields registered, no change notification needs handling.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
