/*
 * Maps the customers card layout's views into the ProfileDetailBinding fields and stores detail
 * and info when they are set. Neither value is ever read: executeBindings is empty, no rebind is
 * requested and setVariable refuses every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.jobs.CustomerStats;
import app.jobs.JobsByType;

/**
 * The customers card's binding (layout r): its views by id; the card writes the figures itself, so
 * the two variables are only kept.
 */
public class ProfileDetailBindingImpl extends ProfileDetailBinding {

    /**
     * The 13 ids take slots 1 to 13, and slot 0 holds the root that the constructor casts to
     * LinearLayout, so mapBindings is asked for 14 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(app.R.id.barrier, 1);
        sViewsWithIds.put(app.R.id.firstCard, 2);
        sViewsWithIds.put(app.R.id.secondCard, 3);
        sViewsWithIds.put(app.R.id.thirdCard, 4);
        sViewsWithIds.put(app.R.id.fourthCard, 5);
        sViewsWithIds.put(app.R.id.firstText, 6);
        sViewsWithIds.put(app.R.id.secondText, 7);
        sViewsWithIds.put(app.R.id.thirdText, 8);
        sViewsWithIds.put(app.R.id.fourthText, 9);
        sViewsWithIds.put(app.R.id.fifthText, 10);
        sViewsWithIds.put(app.R.id.sixthText, 11);
        sViewsWithIds.put(app.R.id.seventhText, 12);
        sViewsWithIds.put(app.R.id.eighthText, 13);
    }

    public ProfileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ProfileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] b) {
        // The argument order must match the superclass constructor: the barrier, the four cards,
        // the root LinearLayout from b[0], then the eight text views in order.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) b[1],
                (com.google.android.material.card.MaterialCardView) b[2], (com.google.android.material.card.MaterialCardView) b[3],
                (com.google.android.material.card.MaterialCardView) b[4], (com.google.android.material.card.MaterialCardView) b[5],
                (android.widget.LinearLayout) b[0], (android.widget.TextView) b[6], (android.widget.TextView) b[7],
                (android.widget.TextView) b[8], (android.widget.TextView) b[9], (android.widget.TextView) b[10],
                (android.widget.TextView) b[11], (android.widget.TextView) b[12], (android.widget.TextView) b[13]);
        // layout is the root taken from b[0], and its tag is cleared before setRootTag stores this
        // binding on root.
        this.layout.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setDetail(@Nullable CustomerStats detail) {
        // No rebind is requested, so setting detail changes no view on its own.
        mDetail = detail;
    }

    @Override
    public void setInfo(@Nullable JobsByType info) {
        // Like setDetail, this only stores the value and schedules nothing.
        mInfo = info;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a generic setVariable call never reaches setDetail or
        // setInfo; callers must use those setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
