/*
 * Binds an Estimate summary onto a card layout. setSummary stores the estimate and marks it dirty.
 * executeBindings later writes the customer name into descriptionText and passes the estimate
 * status to StatusTextFormatter for nameText. The label, value, amount, status and tags views are
 * located by id for callers, but they are not bound here.
 */
package app.ui.binding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import app.binding3.TextViewUtil;
import app.resources.ResourceIds;
import app.status.StatusTextFormatter;
import estimate.Estimate;

public class CardSummaryBinding extends FlexSummaryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views found by id fill slots 3 to 7 of the bindings array; slot 0 holds the card, and slots
    // 1 and 2 hold the two bound text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.labelText, 3);
    sViewsWithIds.put(ResourceIds.tagsContainer, 4);
    sViewsWithIds.put(ResourceIds.valueText, 5);
    sViewsWithIds.put(ResourceIds.amountText, 6);
    sViewsWithIds.put(ResourceIds.statusText, 7);
  }

  private final MaterialCardView card;
  private long dirtyFlags = -1L;

  public CardSummaryBinding(final DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private CardSummaryBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The array slots are reordered into the superclass parameter order: slot 4 becomes
    // tagsContainer, slot 1 descriptionText and slot 2 nameText.
    super(bindingComponent, root, 0, (FlexboxLayout) bindings[4], (TextView) bindings[1],
        (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[6],
        (TextView) bindings[7], (TextView) bindings[2]);
    this.card = (MaterialCardView) bindings[0];
    this.card.setTag(null);
    this.descriptionText.setTag(null);
    this.nameText.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 marks a full invalidation and bit 1 the summary; the initial -1 sets both, so the
        // first pass binds everything.
        dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setSummary(final Estimate summary) {
    this.summary = summary;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.summary);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String summaryDescription = null;
    String summaryEstimateStatus = null;
    Estimate s = this.summary;
    // Both bits share mask 0x3, so either a new summary or invalidateAll rebinds both text views.
    // A null summary passes null text and a null status.
    if ((dirtyFlags & 0x3L) != 0) {

            if (s != null) {
                summaryEstimateStatus = s.getEstimateStatus();
                // descriptionText receives the customer name.
                summaryDescription = s.getCustomerName();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewUtil.setTextIfChanged(this.descriptionText, summaryDescription);
      StatusTextFormatter.bindEstimateStatus(this.nameText, summaryEstimateStatus);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.summary == variableId) {
      setSummary((Estimate) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
