/*
 * Binds a layout whose root RelativeLayout contains a ChatView, which mapBindings places in slot 1
 * by id and which is passed up to the ChatViewBinding superclass. The layout carries no binding
 * expressions, so the dirty flag only records that a pass is due, and executeBindings clears it
 * without touching any view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdsC;
import resource.Resource;

public class ChatViewBinding2 extends ChatViewBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray SPARSE_VIEWS = new android.util.SparseIntArray();
    static {
        SPARSE_VIEWS.put(ResourceIdsC.chatView, 1);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChatViewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_VIEWS));
    }
    private ChatViewBinding2(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        super(bindingComponent, root, 0, (co.zuper.view.chatview.ChatView) bindings[1]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped; setRootTag then tags the root
        // with this binding.
        this.mboundView0.setTag(null);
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
    public void setViewModel( @Nullable Resource ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                    mDirtyFlags = 0;
        }
    }
}
