/*
 * Binds a JobDetail to the job card. It writes a "#number title" heading, a detail line, and a
 * label whose text, colour and extra detail reach the subtitle through a binding adapter. setData
 * stores the job and sets dirty bit 1, invalidateAll sets bit 2, and both request a rebind.
 * executeBindings swaps the flags to zero and updates all three views when either bit is set. The
 * heading and detail texts are held as private fields here, since the base class has no field for
 * them.
 */
package app.ui.binding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding3.TextViewUtil;
import app.chat.BindingAdapters;
import app.jobs2.JobDetail;

import res.BR;
import res.ViewIds;

public class ItemCardBindingImpl extends ItemCardBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // This card has no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id-only views take slots 4 to 6; slots 0 to 3 are the card and the texts that carry bound
    // expressions.
    sViewsWithIds.put(ViewIds.contentContainer, 4);
    sViewsWithIds.put(ViewIds.jobTitle, 5);
    sViewsWithIds.put(ViewIds.jobImage, 6);
  }

  // views
  @NonNull
  private final TextView nameView;

  @NonNull
  private final TextView detailView;

  public ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, matching the highest index (6) in use.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[0]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
    );
    this.card.setTag(null);
    // nameView and detailView have no base-class field, so this class keeps its own references
    // from slots 1 and 3.
    this.nameView = (TextView) bindings[1];
    this.nameView.setTag(null);
    this.detailView = (TextView) bindings[3];
    this.detailView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 stands for a full refresh, inside the mask 3 used by executeBindings.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setData(@Nullable JobDetail data) {
    this.item = data;
    synchronized (this) {
      // Bit 1 marks the job as changed.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.job);
    super.requestRebind();
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this){
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Stays 0 when the job is null. In that case numberAndTitle also stays null, and the heading
    // built below reads "#0 null".
    int dataNumber = 0;
    // Field References
    final JobDetail data = this.item;
    String numberAndTitle = null;
    String labelColor;
    String labelText;
    String labelDetail;
    String detailText;
    if ((dirtyFlags & 3L) != 0) {
      if (data != null) {
        labelColor = data.getLabelColor();
        labelText = data.getLabelText();
        dataNumber = data.getNumber();
        numberAndTitle = data.getTitle();
        labelDetail = data.getLabelDetail();
        detailText = data.getDetail();
      } else {
        labelColor = null;
        labelText = null;
        labelDetail = null;
        detailText = null;
      }
      // Worked example: number 42 with title "Pump check" becomes "#42" then "#42 " and finally
      // "#42 Pump check".
      final String hashNumber = "#" + dataNumber;
      final String hashNumberSpace = hashNumber + " ";
      numberAndTitle = hashNumberSpace + numberAndTitle;
    } else {
      labelColor = null;
      labelText = null;
      labelDetail = null;
      detailText = null;
    }

    // View Ops
    if ((dirtyFlags & 3L) != 0) {
      TextViewUtil.setTextIfChanged(this.nameView, numberAndTitle);
      TextViewUtil.setTextIfChanged(this.detailView, detailText);
      // The adapter combines label text, colour and detail for the subtitle; all three are null
      // when the job is null or no bit is dirty.
      BindingAdapters.bindTextAndColor(this.subtitleView, labelText, labelColor, labelDetail);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the job variable id is handled; any other id returns false.
    if (BR.job == variableId) {
      setData((JobDetail) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is watched, so field changes never trigger a rebind.
    return false;
  }
}
