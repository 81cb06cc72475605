/*
 * Declares the handles for a card that holds a flexbox and six labels, plus the Invoice that a
 * subclass draws when setItem is called. The constructor only stores the views it receives, so the
 * implementing class decides what each label shows.
 */
package app.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import invoice.Invoice;

public abstract class FlexCardBinding extends ViewDataBinding {

    @NonNull
      public final  FlexboxLayout flexbox ;
    @NonNull
      public final  TextView label1 ;
    @NonNull
      public final  TextView label2 ;
    @NonNull
      public final  TextView label3 ;
    @NonNull
      public final  TextView label4 ;
    @NonNull
      public final  TextView label5 ;
    @NonNull
      public final  TextView label6 ;

    /**
     * Holds the invoice last passed to setItem, and stays null until setItem is first called.
     */
    protected Invoice viewModel ;

    protected FlexCardBinding(
        Object bindingComponent, View view_0, int diffItemsLength,
        FlexboxLayout flexbox, TextView label1,
        TextView label2, TextView label3, TextView label4, TextView label5,
        TextView label6
    ) {super(bindingComponent, view_0, diffItemsLength);
        this.flexbox = flexbox ;
        this.label1 = label1 ;
        this.label2 = label2 ;
        this.label3 = label3 ;
        this.label4 = label4 ;
        this.label5 = label5 ;
        this.label6 = label6 ;
    }

    public abstract void setItem(Invoice viewModel) ;
}
