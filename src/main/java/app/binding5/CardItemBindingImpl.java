/*
 * Binds a title, an estimate record and a subtitle onto the card's image and two text views, and
 * redraws only the views whose inputs changed. Each setter stores its value, sets one bit in
 * dirtyFlags and asks for a rebind. executeBindings later takes and clears the bits under a lock
 * and updates the views that depend on them. The bits are 1 for title, 2 for estimate, 4 for
 * subtitle and 8 for a full invalidation, and the field starts with all bits set.
 */
package app.binding5;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.TextViewUtil;

import app.chat.BindingAdapters;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.common.DateUtils2;

import estimate.DorvaVanStatusHistory;


import app.billing.StatusTextFormatter;

public class CardItemBindingImpl extends CardItemBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null ;
    private static final SparseIntArray sViewsWithIds  = null;

    
    private final MaterialCardView cardView ;
    private long dirtyFlags = -1L ;
    public CardItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // Four slots are mapped, and with both the include table and the id table null, every view
        // has to be found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds)) ;
    }

    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );

        this.image.setTag(null) ;
        this.cardView = (MaterialCardView) bindings[ 0] ;
        this.cardView.setTag(null) ;
        this.priceText.setTag(null) ;
        this.detailText.setTag(null) ;

        setRootTag(root) ;
        invalidateAll() ;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are replaced here rather than ORed, because bit 8 alone passes every test
            // in executeBindings: 8&9, 8&14 and 8&10 are all nonzero.
            this.dirtyFlags = 8 ;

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
    public void setTitle(String Title) {

        this.title = Title ;
        synchronized(this) {
            this.dirtyFlags |= 1L ;
        }
        notifyPropertyChanged(BR.title) ;
        super.requestRebind() ;
    }

    
    @Override
    public void setEstimate(DorvaVanStatusHistory EstimateData) {

        this.estimate = EstimateData ;
        synchronized(this) {
            this.dirtyFlags |= 2L ;
        }
        notifyPropertyChanged(BR.estimate) ;
        super.requestRebind() ;
    }

    
    @Override
    public void setSubtitle(String subtitle) {

        this.subtitle = subtitle ;
        synchronized(this) {
            this.dirtyFlags |= 4L ;
        }
        notifyPropertyChanged(BR.subtitle) ;
        super.requestRebind() ;
    }

    @Override
    protected void executeBindings() {
         long dirtyFlags = 0 ;

        {
        
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass sets a bit for the next pass, so its change is not lost.
            dirtyFlags =this.dirtyFlags ;
                this.dirtyFlags = 0 ;
        }
           
        String estimateDetailText = null ;
        
        

        String estimateDateText = null ;
        
        String respectiveTitle =this.title ;
        DorvaVanStatusHistory typeData =this.estimate ;
        
        String customerName =this.subtitle ;
        
        // Example: after setSubtitle alone the flags are 4, so the image test (4&9) is 0, the
        // status test (4&14) is 4 and the date test (4&10) is 0, and only priceText is redrawn.
        long pow = dirtyFlags & 9 ;
        if ((dirtyFlags & 14) != 0) {
             if ((dirtyFlags & 10) != 0) {
              if (typeData != null) {
                estimateDateText =typeData.getCreatedAt() ;
            }

            // When the estimate is null, the date string stays null and that null is handed to the
            // formatter.
            estimateDateText = DateUtils2.formatUtcStringAsLocalDateTime(estimateDateText) ;
        }
          if (typeData != null) {
            

            // This is read whenever the outer test passes, including on a subtitle-only change,
            // because the status text needs both the status name and the subtitle.
            estimateDetailText =typeData.getStatusName() ;
        }
        }
          if (pow != 0) {
            

            BindingAdapters.loadImageWithPlaceholder(this.image,respectiveTitle) ;
        }
          if ((dirtyFlags & 14) != 0) {
            

            // The status name and the subtitle are passed together, so a change to either bit 2 or
            // bit 4 redraws priceText.
            StatusTextFormatter.setStatusText(this.priceText,estimateDetailText,customerName) ;
        }
        if ((dirtyFlags & 10) != 0) {
            

            TextViewUtil.setTextIfChanged(this.detailText,estimateDateText) ;
        }
    }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids other than title, estimate and subtitle return false, and a value of the wrong type
    // throws ClassCastException at the cast.
    if (BR.title == variableId) {
      setTitle((String) variable);
      return true;
    }
    if (BR.estimate == variableId) {
      setEstimate((DorvaVanStatusHistory) variable);
      return true;
    }
    if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
