/*
 * Fills four text views of the progress card from a UserStats item and wires the card's other
 * views into AbstractProgressCardBinding. setItem stores the item, sets dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the flags in one locked
 * step. If either bit is set, it reads four strings from the item and hands each to
 * TextViewUtil.setTextIfChanged. Slot 0 of the bindings array is the root card, slots 1 to 4 are
 * the text views that receive data, and slots 5 to 20 are views found by id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding3.TextViewUtil;
import res.BR;
import app.ids.IdRes;

public class ProgressCardBinding extends AbstractProgressCardBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x2, and each
     * binding pass resets it to 0.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(IdRes.headerLayout, 5);
        sViewsWithIds.put(IdRes.imageStatus, 6);
        sViewsWithIds.put(IdRes.imageBadge, 7);
        sViewsWithIds.put(IdRes.imageIcon, 8);
        sViewsWithIds.put(IdRes.layoutContent, 9);
        sViewsWithIds.put(IdRes.progressBar, 10);
        sViewsWithIds.put(IdRes.textValue, 11);
        sViewsWithIds.put(IdRes.layoutRow3, 12);
        sViewsWithIds.put(IdRes.layoutRow4, 13);
        sViewsWithIds.put(IdRes.textNote, 14);
        sViewsWithIds.put(IdRes.layoutRow1, 15);
        sViewsWithIds.put(IdRes.textStatus, 16);
        sViewsWithIds.put(IdRes.layoutFooter, 17);
        sViewsWithIds.put(IdRes.textLabel, 18);
        sViewsWithIds.put(IdRes.layoutRow2, 19);
        sViewsWithIds.put(IdRes.textTitle, 20);
    }

    public ProgressCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty-one slots: the root, four data-bound text views and sixteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ProgressCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in field order, and this list maps slots to fields: for
        // example, slot 1 goes to textPercent, slot 2 to textAmount, slot 3 to textDate and slot 4
        // to textSubtitle.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the root and of the four text views that receive data; the other
        // views were found by id.
        this.cardView.setTag(null);
        this.textSubtitle.setTag(null);
        this.textDate.setTag(null);
        this.textAmount.setTag(null);
        this.textPercent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setItem(app.jobs.UserStats item) {
        this.item = item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a full rebind still happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setItem that runs during this pass sets its
        // bit afresh and is bound on the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCheckOutText = null;
        java.lang.String itemCheckInText = null;
        java.lang.String itemOnBreakText = null;
        java.lang.String itemTotalUsersText = null;
        // The local copy keeps one item for the whole pass, even if setItem replaces the field
        // meanwhile.
        app.jobs.UserStats item = this.item;

        // 0x3 covers both bits: flags of 0x1 after setItem or 0x2 after invalidateAll each pass
        // the check.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the four strings stay null, and null is what each text view is
                // given.
                if (item != null) {
                    // read item.totalUsersText
                    itemTotalUsersText = item.getTotalUsersText();
                    // read item.onBreakText
                    itemOnBreakText = item.getOnBreakText();
                    // read item.checkInText
                    itemCheckInText = item.getCheckInText();
                    // read item.checkOutText
                    itemCheckOutText = item.getCheckOutText();
                }
        }
        // textSubtitle gets the check-out text, textDate the on-break text, textAmount the
        // check-in text and textPercent the total-users text.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewUtil.setTextIfChanged(this.textSubtitle, itemCheckOutText);
            TextViewUtil.setTextIfChanged(this.textDate, itemOnBreakText);
            TextViewUtil.setTextIfChanged(this.textAmount, itemCheckInText);
            TextViewUtil.setTextIfChanged(this.textPercent, itemTotalUsersText);
        }
    }

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable local fields were registered, so no field change calls for a rebind.
    return false;
  }
}
