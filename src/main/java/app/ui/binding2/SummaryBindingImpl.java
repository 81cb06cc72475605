/*
 * Writes the checklist question and its number into their views the moment setItem or setBadge
 * runs, so executeBindings has nothing left to do and no bindings are ever pending.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;

import app.jobs2.JobCheckList;
import app.res.BindingIds;

/**
 * The job checklist's signature row (item_checklist_signature_fragment_job_checklist): the question in title, its
 * number in subtitle; the holder sets the signature image (icon) and the signer (caption).
 */
public class SummaryBindingImpl extends SummaryBinding {

    public SummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed local fields (0); the four views become the superclass's fields.
        super(bindingComponent, root, 0, root.findViewById(app.R.id.icon), root.findViewById(app.R.id.title),
                root.findViewById(app.R.id.subtitle), root.findViewById(app.R.id.caption));
        setRootTag(root);
    }

    @Override
    public void setItem(@Nullable JobCheckList item) {
        mItem = item;
        title.setText(item == null ? null : item.getQuestion());
    }

    @Override
    public void setBadge(@Nullable Integer badge) {
        mBadge = badge;
        // A null badge clears the number; otherwise a badge of 3 shows as "3".
        subtitle.setText(badge == null ? null : badge.toString());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a generic setVariable call to the typed setter by id; a value of the wrong type
        // fails with ClassCastException, and an unknown id returns false without touching any
        // view.
        if (BindingIds.item == variableId) {
            setItem((JobCheckList) variable);
        } else if (BindingIds.badge == variableId) {
            setBadge((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
}
