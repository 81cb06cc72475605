/*
 * Binds one job to a card. setItem stores the job and sets dirty bit 0x1, invalidateAll sets bit
 * 0x2, and executeBindings writes the job title into nameText when either bit is set. The
 * constructor resolves four view slots with mapBindings, passes the card and two text views to
 * HistoryCardBinding, and invalidates so the first pass binds the title.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import estimate.DorvaVanJob;
import app.resources.ids2.BR;
import app.resources.ids2.ViewIds;

public class CardTextBinding extends HistoryCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final TextView nameText;
  // runtime
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 are found by view id, and the casts in the constructor must use the same
    // indices.
    sViewsWithIds.put(ViewIds.cardSecondText, 2);
    sViewsWithIds.put(ViewIds.cardFirstText, 3);
  }

  public CardTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
        sViewsWithIds));
  }

  private CardTextBinding(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (MaterialCardView) bindings[0]

        , (TextView) bindings[3]
        , (TextView) bindings[2]

    );
    this.card.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setItem(@Nullable DorvaVanJob Item) {
    this.mItem = Item;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are copied and cleared under the lock, so a concurrent setItem keeps its bit for
      // the next pass instead of losing it.
      this.dirtyFlags = 0;
    }
    // Field variables
    String itemName = null;
    DorvaVanJob item = this.mItem;

    // Example: setItem after construction gives 0x2 | 0x1 = 0x3, which is nonzero under the mask,
    // so the title is read. A null job leaves itemName null and the text is set to null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        itemName = item.getJobTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.item == variableId) {
      setItem((DorvaVanJob) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
