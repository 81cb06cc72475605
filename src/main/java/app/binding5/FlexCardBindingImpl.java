/*
 * Binds an Invoice onto a card, writing the customer name into label1 and the invoice status into
 * label6; the other labels and the flexbox are located but not written here. setItem stores the
 * invoice, sets bit 1 and requests a rebind, and invalidateAll sets bit 2. executeBindings takes
 * both bits and updates the two labels when either one is set.
 */
package app.binding5;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.TextViewUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import ids.ViewIds;

import invoice.Invoice;

import app.billing.StatusTextFormatter;

public class FlexCardBindingImpl extends FlexCardBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null ;
    private static final SparseIntArray sViewsWithIds ;
    static {
        // Views listed here are found by id rather than by tag, and each value is the slot from 3
        // to 7 that the view fills in the bindings array.
        var _a = new SparseIntArray() ;
        sViewsWithIds = _a;
        _a.put(ViewIds.label4, 3) ;
        _a.put(ViewIds.flexbox, 4) ;
        _a.put(ViewIds.label2, 5) ;
        _a.put(ViewIds.label3, 6) ;
        _a.put(ViewIds.label5, 7) ;
    }

    
    private final MaterialCardView cardView ;
    private long dirtyFlags = -1L ;
    public FlexCardBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // Eight slots are used: the card root and the two bound labels are tagged views in slots 0
        // to 2, and the rest come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds)) ;
    }

    private FlexCardBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slot order differs from the argument order: label1 is slot 1, label6 is slot 2,
        // label4 is slot 3 and the flexbox is slot 4.
        super(bindingComponent, root, 0
            , (FlexboxLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );

        this.cardView = (MaterialCardView) bindings[ 0] ;
        this.cardView.setTag(null) ;
        this.label1.setTag(null) ;
        this.label6.setTag(null) ;

        setRootTag(root) ;
        invalidateAll() ;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2 ;

        }

        requestRebind() ;

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true ;
            }
        }

        return false ;
    }

    
    @Override
    public void setItem(Invoice model) {

        this.viewModel = model ;
        synchronized(this) {
            this.dirtyFlags |= 1L ;
        }
        notifyPropertyChanged(BR.invoice) ;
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
           
        String invoiceStatus = null ;
        
        Invoice vmModel =this.viewModel ;
        
        String vmCustomerName = null ;
        
        // Either bit 1 (a new item) or bit 2 (a full invalidation) triggers the update; for
        // example, after setItem the flags are 1, and 1&3 is 1.
        long pow = dirtyFlags & 3 ;
        if (pow != 0) {
              // A null invoice leaves both strings null, and those nulls are still passed to both
              // label helpers below.
              if (vmModel != null) {
                invoiceStatus =vmModel.getInvoiceStatus() ;
                
                vmCustomerName =vmModel.getCustomerName() ;
            }
        }
          if (pow != 0) {
            

            TextViewUtil.setTextIfChanged(this.label1,vmCustomerName) ;

            StatusTextFormatter.setEstimateStatusText(this.label6,invoiceStatus) ;
        }
    }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This checks the same BR.invoice id that setItem announces; any other id returns false, and a
    // value that is not an Invoice throws ClassCastException.
    if (BR.invoice == variableId) {
      setItem((Invoice) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
