/*
 * Binds card_image_item's views by id and holds no variables. executeBindings does nothing,
 * setVariable accepts no id and no binding is ever pending, so the views change only when code
 * writes to them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of a user row of the dashboard's enrollment cards (layout card_image_item): its views
 * by id; the cards write the name, hours and picture themselves.
 */
public class CardImageItemBindingImpl extends CardImageItemBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. The four views take slots
     * 1 to 4, and slot 0 is left free, so the array size is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(app.R.id.image, 1);
        sViewsWithIds.put(app.R.id.card, 2);
        sViewsWithIds.put(app.R.id.title, 3);
        sViewsWithIds.put(app.R.id.subtitle, 4);
    }

    public CardImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CardImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] b) {
        // Each cast assumes the layout gives that id the matching view type, and a mismatch throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (com.google.android.material.imageview.ShapeableImageView) b[1],
                (com.google.android.material.card.MaterialCardView) b[2], (android.widget.TextView) b[3],
                (android.widget.TextView) b[4]);
        // Clears the tag that mapBindings read from the layout before setRootTag stores this
        // binding on the root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing bound, executePendingBindings finds no work.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
