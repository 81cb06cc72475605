/*
 * Concrete binding for the button-list card. A static id map tells mapBindings which inflated
 * views fill which slots, and the constructor casts those slots into the parent's fields. The
 * dirty-flag methods only track whether a rebind is pending. executeBindings has no expressions to
 * evaluate, so a rebind just clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class ButtonListBindingImpl extends ButtonListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final MaterialCardView cardView;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot numbers start at 1 because mapBindings keeps slot 0 for the root card. header fills
        // leftPanel, side_panel fills rightPanel, and action_button fills button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.side_panel, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.action_button, 4);
    }

    public ButtonListBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 5 is the slot count: the root at 0 plus the four ids in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ButtonListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[2], (RecyclerView) bindings[3]);
        // -1 sets every bit; the invalidateAll call below replaces it with 2.
        this.mDirtyFlags = -1L;
        this.cardView = (MaterialCardView) bindings[0];
        // Clears the layout tag that mapBindings read from the root card.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag value this binding uses; hasPendingBindings reports true until
            // executeBindings sets it back to 0.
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
    protected void executeBindings() {
        // The same lock as invalidateAll and hasPendingBindings guards the flag, so a check never
        // sees a half-finished update.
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
   * The constructor registers no observable fields (count 0), so there is never a change to
   * handle.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
