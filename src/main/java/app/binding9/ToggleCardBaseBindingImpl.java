/*
 * Binds a custom field's label into the title of a card layout. The public constructor maps the
 * layout's views into four slots and passes them to the superclass. setToggle marks bit 1 dirty
 * and requests a rebind. executeBindings later clears the flags under the lock and writes the
 * label, while setChecked only stores its value.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.address.CustomField;

import com.google.android.material.card.MaterialCardView;

/**
 * Binds the read-only custom field card: the field's label is its title. The value line, the lock
 * and the corners are set by the row that binds it.
 */
public class ToggleCardBaseBindingImpl extends ToggleCardBaseBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks the toggle as changed. The field starts at -1 with every bit set, until
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot 0 is the root card; the three ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.imageView, 3);
    }

    public ToggleCardBaseBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 4 is the slot count: the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToggleCardBaseBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot order follows sViewsWithIds: 3 is the image, 2 the subtitle and 1 the title.
        // Changing an index would cast the wrong view.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[0], (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the title is filled even if setToggle is never called.
        invalidateAll();
    }

    @Override
    public void setToggle(@Nullable CustomField toggle) {
        this.mToggle = toggle;
        synchronized (this) {
            // The flag is or-ed under the same lock that executeBindings reads it with, so a
            // change made during a pass is kept for the next pass.
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        // Stores the value only: no dirty bit is set and executeBindings never reads it, so this
        // call alone changes no view.
        this.mChecked = checked;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than or-ing, since 1 is the only bit this binding uses.
            this.mDirtyFlags = 1L;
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a setToggle that comes after
            // this starts a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0L) {
            // A null toggle clears the title.
            title.setText(mToggle == null ? null : mToggle.getLabel());
        }
    }

    /** The card sets its variables through their typed setters; none is set by id. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change triggers a rebind.
        return false;
    }
}
