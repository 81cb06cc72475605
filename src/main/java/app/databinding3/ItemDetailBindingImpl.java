/*
 * Shows one line item. setItem stores it and sets bit 0x1, invalidateAll sets bit 0x2, and when
 * either bit is set executeBindings loads the item's image into imageView and writes its name into
 * valueText2. mapBindings fills an 11-slot view array. Slots 0 to 2 hold the root, the image and
 * valueText2, and the id table below supplies the rest.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zuper.libraries.core.ui.common.StrikeTextView;

import estimate.DorvaVanLineItem;
import app.resources.ids2.BR;
import app.resources.ids2.ViewIds;

public class ItemDetailBindingImpl extends ItemDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final ConstraintLayout rootLayout;
  // runtime
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots 3 to 10 of the bindings array; the constructor casts each slot to the
    // matching view type.
    sViewsWithIds.put(ViewIds.valueText1, 3);
    sViewsWithIds.put(ViewIds.valueText3, 4);
    sViewsWithIds.put(ViewIds.subtitleText, 5);
    sViewsWithIds.put(ViewIds.valueText4, 6);
    sViewsWithIds.put(ViewIds.barrier, 7);
    sViewsWithIds.put(ViewIds.valueText5, 8);
    sViewsWithIds.put(ViewIds.strikeText, 9);
    sViewsWithIds.put(ViewIds.titleText, 10);
  }

  public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes,
        sViewsWithIds));
  }

  private ItemDetailBindingImpl(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Argument order follows the superclass constructor: the barrier comes from slot 7, the image
    // from slot 1, the title from slot 10, and so on.
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.Barrier) bindings[7],
        (com.google.android.material.imageview.ShapeableImageView) bindings[1],
        (TextView) bindings[10]
        , (TextView) bindings[5]
        , (StrikeTextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
    );
    // Only the views filled without an id entry have their tags cleared: the root, the image and
    // valueText2.
    this.imageView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueText2.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.itemDetail is accepted. Any other id returns false, telling the caller the variable
    // does not belong to this layout.
    if (BR.itemDetail == variableId) {
      setItem((DorvaVanLineItem) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setItem(@Nullable DorvaVanLineItem Item) {
    this.item = Item;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemDetail);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock keeps the bit from a concurrent setItem for the next pass.
      this.dirtyFlags = 0;
    }
    // Field variables
    String itemName = null;
    String itemImage = null;
    DorvaVanLineItem item = this.item;

    // Example: invalidateAll alone leaves 0x2, and 0x2 & 0x3 is nonzero, so the views are bound
    // even with a null item. In that case null name and image values go to the adapters.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        itemName = item.getName();
        itemImage = item.getImage();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.chat.BindingAdapters.loadImage(this.imageView, itemImage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText2, itemName);
    }
  }
}
