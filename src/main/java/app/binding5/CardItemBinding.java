/*
 * Declares the view handles and bound values for a card that shows an image, a price line and a
 * detail line. A subclass implements the three setters and draws the values. Callers pass in a
 * title, a DorvaVanStatusHistory estimate and a subtitle through those setters, and the getters
 * return whatever was last stored.
 */
package app.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import estimate.DorvaVanStatusHistory;

public abstract class CardItemBinding extends ViewDataBinding {

    @NonNull
      public final  ShapeableImageView image ;
    @NonNull
      public final  TextView priceText ;
    @NonNull
      public final  TextView detailText ;

    /**
     * The subclass setters write these fields before they mark a rebind; the getters read them
     * back without any locking.
     */
    protected String title ;
    protected DorvaVanStatusHistory estimate ;
    protected String subtitle ;

    protected CardItemBinding(
        Object bindingComponent, View view_0, int diffItemsLength,
        ShapeableImageView image, TextView priceText, TextView detailText 
    ) {super(bindingComponent, view_0, diffItemsLength);
        this.image = image ;
        this.priceText = priceText ;
        this.detailText = detailText ;
    }

    public abstract void setTitle(String title) ;

    public abstract void setEstimate(DorvaVanStatusHistory estimate) ;

    public abstract void setSubtitle(String subtitle) ;

    public String getTitle() { return title; }

    public DorvaVanStatusHistory getEstimate() { return estimate; }

    public String getSubtitle() { return subtitle; }
}
