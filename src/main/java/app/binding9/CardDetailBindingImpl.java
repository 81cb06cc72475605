/*
 * Connects two bindable values to a detail card: a Boolean that shows or hides the divider, and a
 * CustomField whose label fills the title text. Each setter stores its value, sets its bit in
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and clears
 * the bits in one locked step and updates only the views whose inputs changed. The constructor
 * calls invalidateAll so the first pass writes both views.
 */
package app.binding9;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardDetailBindingImpl extends CardDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view IDs to slots 3 to 5 of the array that mapBindings fills; slots 0 to 2
        // are not listed here, and the constructor clears the tags on exactly those views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.ViewIds.endIcon, 3);
        sViewsWithIds.put(app.res.ViewIds.startIcon, 4);
        sViewsWithIds.put(app.res.ViewIds.valueText, 5);
    }
    private final View dividerView;

    /**
     * Bit 0x1 marks visible, 0x2 marks textSource and 0x4 a full refresh; starting at -1 keeps
     * every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CardDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 0, 4, 3, 1, 5; reordering them would hand each view to a
        // different superclass parameter.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.cardView.setTag(null);
        this.dividerView = (android.view.View) bindings[2];
        this.dividerView.setTag(null);
        this.titleText.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown IDs leave everything untouched and return false; a value of the wrong type fails
        // the cast with ClassCastException.
        if (BR.textSource == variableId) {
            setTextSource((app.address.CustomField) variable);
        }
        else if (BR.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextSource(app.address.CustomField TextSource) {
        this.textSource = TextSource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textSource);
        super.requestRebind();
    }
    @Override
    public void setVisible(java.lang.Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is ever registered and
        // there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together means a setter that runs during this pass sets
        // its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;
        app.address.CustomField textSource = this.textSource;
        int visibilityDividerViewAndroidViewViewGONEViewVISIBLE = 0;
        java.lang.String textLabel = null;

        // Mask 0x5 is the visible bit or the full-refresh bit. For example, after setVisible(true)
        // alone the flags are 0x1: the divider is updated, while the 0x6 test below fails and the
        // title is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read visible
                    boolean visibleBoolean = false;
                    // safeUnbox turns a null Boolean into false, so an unset visible hides the
                    // divider with GONE.
                    visibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(visible);
                if((dirtyFlags & 0x5L) != 0) {
                    if(visibleBoolean) {
                            // Bits 0x8 and 0x10 go only into this local copy and never reach
                            // mDirtyFlags.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read visible ? android.view.View.VISIBLE : android.view.View.GONE
                    visibilityDividerViewAndroidViewViewGONEViewVISIBLE = ((visibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null textSource leaves textLabel null, and that null is what gets written to
                // the title.
                if (textSource != null) {
                    // read textSource.label
                    textLabel = textSource.getLabel();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.dividerView.setVisibility(visibilityDividerViewAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, textLabel);
        }
    }
}
