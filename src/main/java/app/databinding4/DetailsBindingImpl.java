/*
 * Binds a JobDetail to three text views of a details layout: a work-order label, the job title,
 * and a status passed through BindingAdapters. setModel stores the model, sets a dirty bit and
 * requests a rebind. executeBindings later copies and clears the bits under the object lock, reads
 * the model once, and writes to the views. firstText is only located by id and receives no value
 * here.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.chat.BindingAdapters;
import app.binding3.TextViewUtil;
import app.jobs2.JobDetail;
import res.BR;
import app.resources.IdRes;

public class DetailsBindingImpl extends DetailsBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 4 of the bindings array is filled by the view with this id, and the constructor passes
    // it on as firstText.
    sViewsWithIds.put(IdRes.labelText, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout container;

  public DetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 5-slot array. Slot 0 is the root ConstraintLayout, slots 1 to 3 are the
    // tagged text views, and slot 4 comes from the id table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[4],
        (TextView) bindings[1],
        (TextView) bindings[3],
        (TextView) bindings[2]);
    this.container = (ConstraintLayout) bindings[0];
    // Clears the tags of the root and of the three tag-mapped views once mapping has finished.
    // firstText was located by id and is not touched.
    this.container.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    this.fourthText.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass fills the views even if setModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 means everything is stale. Together with bit 0x1 from setModel it makes up the 0x3
      // mask that executeBindings tests.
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
      return false;
    }
  }

  @Override
  public void setModel(@Nullable JobDetail Model) {
    this.model = Model;
    synchronized (this) {
      // Bit 0x1 records a model change. OR-ing it in keeps any invalidate bit that is still
      // pending.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the model variable id is handled. Any other id leaves the binding unchanged and returns
    // false.
    if (BR.model == variableId) {
      setModel((JobDetail) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing under the lock means a setModel that arrives during this pass sets a
      // fresh bit and triggers its own rebind, rather than being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    JobDetail model = this.model;
    java.lang.String workOrderText = null;
    java.lang.String statusCode = null;
    int jobWorkOrderNumber = 0;
    java.lang.String jobStatusName = null;
    java.lang.String jobPrefix = null;
    java.lang.String formattedStatus = null;
    boolean jobPrefixNull = false;
    java.lang.String jobJobTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {

      // With a null model every local keeps its default. The title and status get null, and the
      // label becomes "#0".
      if (model != null) {
        // read model.statusName
        jobStatusName = model.getStatusName();
        // read model.displayStatus
        formattedStatus = model.getDisplayStatus();
        // read model.prefix
        jobPrefix = model.getPrefix();
        // read model.workOrderNumber
        jobWorkOrderNumber = model.getWorkOrderNumber();
        // read model.jobTitle
        jobJobTitle = model.getJobTitle();
        // read model.statusCode
        statusCode = model.getStatusCode();
      }

      // read (model.prefix == null)
      jobPrefixNull = (jobPrefix) == (null);
      if((dirtyFlags & 0x3L) != 0) {
        if(jobPrefixNull) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // "#", then the prefix when there is one, then the work order number
        workOrderText = ("#" + ((jobPrefixNull) ? ("") : (jobPrefix))) + jobWorkOrderNumber;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewUtil.setTextIfChanged(this.secondText, workOrderText);
      TextViewUtil.setTextIfChanged(this.thirdText, jobJobTitle);
      BindingAdapters.bindTextAndColor(this.fourthText, formattedStatus, jobStatusName, statusCode);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
