/*
 * Fills the detail layout declared by ProfileBinding from a JobAsset model. The model's count is
 * formatted through a string resource into phoneView, and its completion state styles addressView.
 * setModel and setVariable store the model, set dirty bit 0x1 and schedule a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock, then
 * recomputes both views whenever either bit is set.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.jobs2.JobAsset;
import app.res.BindingIds;
import app.res.JobDetailStringRes;
import app.res.ResourceIdsC;
import app.order.media.OrderStatusStyler;
import app.binding3.TextViewUtil;

public class DetailsBinding extends ProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray SPARSE_VIEWS = new android.util.SparseIntArray();
    static {
        SPARSE_VIEWS.put(ResourceIdsC.avatar, 3);
        SPARSE_VIEWS.put(ResourceIdsC.emailView, 4);
        SPARSE_VIEWS.put(ResourceIdsC.nameRow, 5);
        SPARSE_VIEWS.put(ResourceIdsC.nameView, 6);
        SPARSE_VIEWS.put(ResourceIdsC.phoneRow, 7);
        SPARSE_VIEWS.put(ResourceIdsC.ageView, 8);
        SPARSE_VIEWS.put(ResourceIdsC.addressRow, 9);
        SPARSE_VIEWS.put(ResourceIdsC.idView, 10);
        SPARSE_VIEWS.put(ResourceIdsC.emailRow, 11);
        SPARSE_VIEWS.put(ResourceIdsC.statusView, 12);
        SPARSE_VIEWS.put(ResourceIdsC.secondaryButton, 13);
        SPARSE_VIEWS.put(ResourceIdsC.primaryButton, 14);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, SPARSE_VIEWS));
    }
    private DetailsBinding(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        // Arguments follow the ProfileBinding constructor's parameter order, not slot order; for
        // example phoneView comes from slot 2 and addressView from slot 1.
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[14], (com.google.android.material.button.MaterialButton) bindings[13], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[10]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These two views are the expression targets; their binding tags are cleared once they
        // have been mapped.
        this.phoneView.setTag(null);
        this.addressView.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setModel( @Nullable JobAsset Model) {
        this.mModel = Model;
        synchronized(this) {
            // Every read and write of mDirtyFlags happens under this lock, so setting bit 0x1
            // cannot race with executeBindings taking the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setModel arriving during this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobAsset Model = this.mModel;
        java.lang.String stringPhoneViewResourcesGetStringJobDetailJobCountFormatModelCount = null;
        int modelCount = 0;
        boolean approved = false;
        java.lang.Object modelCount2 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults stay, count 0 and approved false. The text is
                // still formatted, with 0, and addressView gets the unapproved styling.
                if (Model != null) {
                    // read model.getCount()
                    modelCount = Model.getCount();
                    // read model.isComplete()
                    approved = Model.isComplete();
                }
                // read Integer.valueOf(model.getCount())
                modelCount2 = java.lang.Integer.valueOf(modelCount);

                // Reads the format from phoneView's Resources. For example, a count of 3 is boxed
                // to Integer 3 and passed as the single format argument.
                stringPhoneViewResourcesGetStringJobDetailJobCountFormatModelCount = java.lang.String.format(phoneView.getResources().getString(JobDetailStringRes.jobCountFormat), modelCount2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewUtil.setTextIfChanged(this.phoneView, stringPhoneViewResourcesGetStringJobDetailJobCountFormatModelCount);

        }
        if ((dirtyFlags & 0x3L) != 0) {
            // addressView is handed to the approval styler instead of being given text.
            OrderStatusStyler.applyApprovalState(this.addressView, approved);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the model id is accepted; every other id returns false and changes nothing.
    if (BindingIds.model == variableId) {
      setModel((JobAsset) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
