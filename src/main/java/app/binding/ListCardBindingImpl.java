/*
 * Concrete list card binding. Six ids map to slots 1 to 6, mapBindings fills a seven-slot array
 * from the inflated card, and the constructor passes the slots to ListCardBinding2 in that class's
 * own parameter order. setItems stores the list without scheduling a rebind. executeBindings
 * evaluates nothing, so the dirty flag only marks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import estimate.Estimate;

import java.util.List;

public class ListCardBindingImpl extends ListCardBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot mapping: content (1) is contentLayout, header (2) headerPanel, empty_text (3)
        // emptyText, footer (4) footerPanel, recycler_view (5) recyclerView, and action_button (6)
        // button. Slot 0 is the root card.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.empty_text, 3);
        sViewsWithIds.put(R.id.footer, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.action_button, 6);
    }

    public ListCardBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The super arguments read slots 6, 0, 2, 1, 4, 5 and 3 to match the parent's parameter
        // order.
        super(bindingComponent, root, 0, (MaterialButton) bindings[6], (MaterialCardView) bindings[0], (LinearLayout) bindings[2], (ConstraintLayout) bindings[1], (LinearLayout) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[3]);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the sole flag value; executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setItems(final List<Estimate> items) {
        // Keeps the reference directly, so later changes to the same list object show through
        // getItems; no dirty bit is set.
        this.items = items;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  /**
   * No observable fields are registered (count 0), so nothing is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
