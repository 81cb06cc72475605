/*
 * Concrete image card binding. A static map gives six ids their slots, mapBindings fills a
 * seven-slot array from the inflated RelativeLayout root, and the constructor casts each slot into
 * the parent's fields. There are no variables or expressions, so the dirty flag only tells the
 * framework a rebind is pending, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public class ImageCardBindingImpl extends ImageCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the ids: content (1) is the card, image (2) the avatar, text_container (3)
        // the panel, and slots 4 to 6 are the three texts.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.text_container, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.summary_text, 5);
        sViewsWithIds.put(R.id.description_text, 6);
    }

    public ImageCardBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 7 slots: the RelativeLayout root at 0 plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ImageCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The text slots follow the id map: titleText gets slot 4, subtitleText
        // slot 5 and valueText slot 6. Keep this order if the id map changes.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[2], (MaterialCardView) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // All bits are set first; the invalidateAll call below narrows this to 2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag that the root carried for mapBindings.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a pending rebind; hasPendingBindings reports true until executeBindings sets
            // it to zero.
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
   * With no observable fields registered, there is nothing to react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
