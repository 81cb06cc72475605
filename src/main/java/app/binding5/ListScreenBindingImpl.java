/*
 * Binds a Resource onto a list screen: the included states layout receives the resource, and the
 * recycler's visibility is set by comparing the resource against the SUCCESS status. setViewModel
 * sets bit 2 and invalidateAll sets bit 4, and executeBindings acts when either bit is present,
 * then always flushes the included binding. Invalidation and pending checks are also passed on to
 * the included binding, so the two stay in step.
 */
package app.binding5;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BindingAdapters;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sharedui.StatesBinding;

import ids.ViewIds;

import resource.Resource;
import resource.ResourceStatus;

import app.includes.StatesLayoutIds;

public class ListScreenBindingImpl extends ListScreenBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes ;
    private static final SparseIntArray sViewsWithIds ;
    static {
        var _a = new ViewDataBinding.IncludedLayouts(7) ;
        sIncludes = _a ;
        // the states layout is included at binding index 3 inside the frame at index 1
        _a.setIncludes(1, new String[] { "layout_states" }, new int[] { 3 }, new int[] { StatesLayoutIds.layoutStates }) ;
        var _b = new SparseIntArray() ;
        sViewsWithIds = _b;
        // Views in this table are found by id and fill slots 4 to 6; slots 0 to 2 (root, frame and
        // recycler) are tagged views.
        _b.put(ViewIds.appBar, 4) ;
        _b.put(ViewIds.toolbar, 5) ;
        _b.put(ViewIds.fab, 6) ;
    }

    
    private final ConstraintLayout rootLayout ;
    private final FrameLayout contentFrame ;
    private long dirtyFlags = -1L ;
    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds)) ;
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[4]
            , (FloatingActionButton) bindings[6]
            , (StatesBinding) bindings[3]
            , (RecyclerView) bindings[2]
            , (MaterialToolbar) bindings[5]
            );
        // Registers the included states binding as contained in this one, so its rebind requests
        // are routed through this binding.
        this.setContainedBinding(this.contentLayout) ;
        this.rootLayout = (ConstraintLayout) bindings[ 0] ;
        this.rootLayout.setTag(null) ;
        this.contentFrame = (FrameLayout) bindings[ 1] ;
        this.contentFrame.setTag(null) ;
        this.recycler.setTag(null) ;

        setRootTag(root) ;
        invalidateAll() ;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4 ;

        }
        // Invalidating the included binding as well means a full refresh also redraws the states
        // layout, not just this binding's own views.
        contentLayout.invalidateAll() ;
        requestRebind() ;

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true ;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (contentLayout.hasPendingBindings()) {
            return true ;
        }

        return false ;
    }

    
    @Override
    public void setViewModel(Resource viewModel) {

        this.viewModel = viewModel ;
        synchronized(this) {
            this.dirtyFlags |= 2L ;
        }
        notifyPropertyChanged(BR.viewModel) ;
        super.requestRebind() ;
    }

    @Override
    protected void executeBindings() {
         long dirtyFlags = 0 ;

        {
        
        synchronized(this) {
            dirtyFlags =this.dirtyFlags ;
                this.dirtyFlags = 0 ;
        }
           
        Resource onlyShowOnSuccess =this.viewModel ;
        
        
        // Example: after setViewModel the flags are 2, and 2&6 is 2, so both the states layout and
        // the recycler receive the new resource; a null resource is passed through unchanged.
        long pow = dirtyFlags & 6 ;
        if (pow != 0) {
            this.contentLayout.setResource(onlyShowOnSuccess) ;
            BindingAdapters.setVisibilityForState(this.recycler,
                    ResourceStatus.SUCCESS,onlyShowOnSuccess) ;
        }
        // This runs outside the flag test, so the included layout's own pending changes are
        // applied even when only it was dirty.
        ViewDataBinding.executeBindingsOn(this.contentLayout) ;
    }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
