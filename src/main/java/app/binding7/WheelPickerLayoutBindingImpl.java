/*
 * Concrete binding for wheel_picker_layout that maps five views into slots. On a binding pass it
 * passes mState and ResourceStatus.SUCCESS to BindingAdapters.setVisibilityForState for the root
 * LinearLayout. It has no included layouts, and setVariable and onFieldChange accept nothing, so
 * the dirty mask is marked only by invalidateAll.
 */
package app.binding7;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;

public class WheelPickerLayoutBindingImpl extends WheelPickerLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout mboundView_0;

  private long mDirtyFlags = -1L;

  public WheelPickerLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slots: 0 is the root LinearLayout, 1 the icon used as reminderIcon, 2 hour, 3 min and 4 the
    // button, matching the ids registered in _initsViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WheelPickerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (com.aigestudio.wheelpicker.WheelPicker) bindings[2]
        , (com.aigestudio.wheelpicker.WheelPicker) bindings[3]
        );
    this.mboundView_0 = (LinearLayout) bindings[0];
    this.mboundView_0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static SparseIntArray _initsViewsWithIds() {
    final SparseIntArray sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.hour, 2);
    sViewsWithIds.put(R.id.min, 3);
    sViewsWithIds.put(R.id.button, 4);
    return sViewsWithIds;
  }

  static {
    // A null sIncludes tells mapBindings this layout has no include tags.
    sIncludes = null;
    sViewsWithIds = _initsViewsWithIds();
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
  protected boolean onFieldChange(int localFieldId, Object _oldVal, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      Resource state = mState;

    // Only bit 0x2 is set here, by invalidateAll. So 0x2 & 0x3 = 0x2 makes each pass after an
    // invalidation refresh the root's visibility, while a pass with a zero mask does nothing.
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setVisibilityForState(this.mboundView_0, ResourceStatus.SUCCESS, state);
    }
  }

}
