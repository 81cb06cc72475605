/*
 * Maps the summary cards layout's root and eighteen id-tagged views into a nineteen-slot array and
 * passes them to AbstractSummaryCardsBinding, with the root card becoming cardTotal. setSummary
 * only stores the model and executeBindings only clears the dirty flag, so binding here never
 * changes the views. invalidateAll and hasPendingBindings just track whether that empty pass is
 * still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.IdRes;

public class SummaryCardsBinding extends AbstractSummaryCardsBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 1 to 18 are each used once, and slot 0 is the root card, which is not listed. The
     * count passed to mapBindings must stay one more than the highest index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x2, and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(IdRes.headerLayout, 1);
        sViewsWithIds.put(IdRes.countCard, 2);
        sViewsWithIds.put(IdRes.textAverageLabel, 3);
        sViewsWithIds.put(IdRes.iconMax, 4);
        sViewsWithIds.put(IdRes.textAverageValue, 5);
        sViewsWithIds.put(IdRes.maxCard, 6);
        sViewsWithIds.put(IdRes.textTotalLabel, 7);
        sViewsWithIds.put(IdRes.iconTotal, 8);
        sViewsWithIds.put(IdRes.textTotalValue, 9);
        sViewsWithIds.put(IdRes.topBarrier, 10);
        sViewsWithIds.put(IdRes.averageCard, 11);
        sViewsWithIds.put(IdRes.textCountLabel, 12);
        sViewsWithIds.put(IdRes.iconCount, 13);
        sViewsWithIds.put(IdRes.textCountValue, 14);
        sViewsWithIds.put(IdRes.minCard, 15);
        sViewsWithIds.put(IdRes.textMaxValue, 16);
        sViewsWithIds.put(IdRes.iconAverage, 17);
        sViewsWithIds.put(IdRes.textMinValue, 18);
    }

    public SummaryCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nineteen slots: the root plus the eighteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private SummaryCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's parameter order, not slot order. For example, slot 10, the
        // top barrier, comes first, and slot 0, the root, becomes cardTotal.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        // cardTotal is the root view. Its tag is cleared, and setRootTag then associates this
        // binding with root.
        this.cardTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit in use; it marks the one pass that clears it.
                mDirtyFlags = 0x2L;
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

    @Override
    public void setSummary(app.dashboard.model.MoodUiModel Summary) {
        // No dirty bit or rebind request follows, so a new summary leaves hasPendingBindings and
        // the views unaffected.
        this.mSummary = Summary;
    }
    
    // The layout binds no expressions; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  /**
   * With a local field count of 0 no observable is tracked, so false is returned for every change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
