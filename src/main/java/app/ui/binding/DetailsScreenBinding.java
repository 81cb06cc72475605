/*
 * Holds typed references to every view of the details_screen layout together with three bindable
 * model variables: a Resource, a DorvaVanCustomer and a DorvaVanJob. A concrete subclass supplies
 * the views through the constructor and implements the three abstract setters that push model
 * values into the layout. The static bind looks up the binding for an already inflated root view,
 * using the default data binding component unless bindWithComponent receives another. Callers then
 * read views straight from the public final fields and change what is shown by calling the
 * setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutRes;

import sharedui.StatesBinding;

import estimate.DorvaVanCustomer;
import estimate.DorvaVanJob;

import resource.Resource;

import zuper.features.shared.mastertags.TagsView;

/**
 * Abstract, so view lookup and the setter bodies live in a concrete subclass; this class only
 * stores what it is given and reads back two of the variables.
 */
public abstract class DetailsScreenBinding extends ViewDataBinding {
    /**
     * Each view field is public and final and is assigned once in the constructor, so the same
     * object is returned for the whole life of this binding.
     */
    public final AppBarLayout appBar;

    /**
     * Five MaterialButtons, primaryButton through quinaryButton, are declared around buttonRow;
     * which of them sit inside that row is decided by the layout, not by this class.
     */
    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final LinearLayout buttonRow;

    public final MaterialButton tertiaryButton;

    public final MaterialButton quaternaryButton;

    public final MaterialButton quinaryButton;

    public final LinearLayout sectionLayout;

    /**
     * cardOne to cardFour are plain MaterialCardView references; nothing here ties a card to a
     * section layout.
     */
    public final MaterialCardView cardOne;

    public final MaterialCardView cardTwo;

    public final MaterialCardView cardThree;

    public final LinearLayout sectionLayoutTwo;

    public final MaterialCardView cardFour;

    /**
     * An AutoCompleteTextView, which shows suggestions only once an adapter is set on it; nothing
     * in this class sets one.
     */
    public final AutoCompleteTextView dropdownField;

    /**
     * Six TextInputEditText fields and, below them, seven TextInputLayout wrappers; the counts
     * differ, so do not assume textFieldN sits inside inputLayoutN.
     */
    public final TextInputEditText textFieldOne;

    public final TextInputEditText textFieldTwo;

    public final TextInputEditText textFieldThree;

    public final TextInputEditText textFieldFour;

    public final TextInputEditText textFieldFive;

    public final TextInputEditText textFieldSix;

    /**
     * A ConstraintLayout Group: changing its visibility changes every view it references at once,
     * so the group may override a visibility set directly on one of those views.
     */
    public final Group group;

    /**
     * Four ImageViews; their images are not set anywhere in this class.
     */
    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final TextInputLayout inputLayoutOne;

    public final TextInputLayout inputLayoutTwo;

    public final TextInputLayout inputLayoutThree;

    public final TextInputLayout inputLayoutFour;

    public final TextInputLayout inputLayoutFive;

    public final TextInputLayout inputLayoutSix;

    public final TextInputLayout inputLayoutSeven;

    /**
     * rowOne to rowEight are LinearLayouts; rowSeven and rowEight are declared after scrollView
     * and statesView, and the constructor parameters repeat that order exactly.
     */
    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final LinearLayout rowFour;

    public final LinearLayout rowFive;

    public final LinearLayout rowSix;

    public final NestedScrollView scrollView;

    public final LinearLayout rowSeven;

    /**
     * Not a View but a nested binding for an included layout; ListScreenBindingImpl, for the same
     * type, forwards data with setData and flushes it with executeBindingsOn.
     */
    public final StatesBinding statesView;

    public final LinearLayout rowEight;

    /**
     * Two RecyclerViews; each needs its own adapter and layout manager before it shows any items,
     * and none is set here.
     */
    public final RecyclerView listOne;

    public final RecyclerView listTwo;

    public final SwitchMaterial toggle;

    public final TagsView tagsView;

    /**
     * labelOne through labelThirtySeven are 37 TextViews with numbered names only; which text each
     * one shows is not decided in this class, so check the layout before reusing one.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView labelSix;

    public final TextView labelSeven;

    public final TextView labelEight;

    public final TextView labelNine;

    public final TextView labelTen;

    public final TextView labelEleven;

    public final TextView labelTwelve;

    public final TextView labelThirteen;

    public final TextView labelFourteen;

    public final TextView labelFifteen;

    public final TextView labelSixteen;

    public final TextView labelSeventeen;

    public final TextView labelEighteen;

    public final TextView labelNineteen;

    public final TextView labelTwenty;

    public final TextView labelTwentyOne;

    public final TextView labelTwentyTwo;

    public final TextView labelTwentyThree;

    public final TextView labelTwentyFour;

    public final TextView labelTwentyFive;

    public final TextView labelTwentySix;

    public final TextView labelTwentySeven;

    public final TextView labelTwentyEight;

    public final TextView labelTwentyNine;

    public final TextView labelThirty;

    public final TextView labelThirtyOne;

    public final TextView labelThirtyTwo;

    public final TextView labelThirtyThree;

    public final TextView labelThirtyFour;

    public final TextView labelThirtyFive;

    public final TextView labelThirtySix;

    public final TextView labelThirtySeven;

    public final MaterialToolbar toolbar;

    /**
     * Protected so the subclass can read the Resource while binding; outside code reaches it only
     * through setData, as this class offers no getter for it.
     */
    protected Resource data;

    /**
     * Customer model behind getDetailData and setDetailData; null until a subclass assigns it.
     */
    protected DorvaVanCustomer detailData;

    /**
     * Job model behind getSummaryData and setSummaryData; null until a subclass assigns it.
     */
    protected DorvaVanJob summaryData;

    /**
     * Parameters arrive in the exact order of the field declarations. Many share a type, for
     * example all 37 TextViews, so a swapped argument compiles yet binds the wrong view.
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields
     * from it.
     */
    protected DetailsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppBarLayout appBar, MaterialButton primaryButton,
                                   MaterialButton secondaryButton, LinearLayout buttonRow,
                                   MaterialButton tertiaryButton,
                                   MaterialButton quaternaryButton,
                                   MaterialButton quinaryButton, LinearLayout sectionLayout,
                                   MaterialCardView cardOne, MaterialCardView cardTwo,
                                   MaterialCardView cardThree, LinearLayout sectionLayoutTwo,
                                   MaterialCardView cardFour,
                                   AutoCompleteTextView dropdownField,
                                   TextInputEditText textFieldOne,
                                   TextInputEditText textFieldTwo,
                                   TextInputEditText textFieldThree,
                                   TextInputEditText textFieldFour,
                                   TextInputEditText textFieldFive,
                                   TextInputEditText textFieldSix, Group group,
                                   ImageView iconOne, ImageView iconTwo,
                                   ImageView iconThree, ImageView iconFour,
                                   TextInputLayout inputLayoutOne,
                                   TextInputLayout inputLayoutTwo,
                                   TextInputLayout inputLayoutThree,
                                   TextInputLayout inputLayoutFour,
                                   TextInputLayout inputLayoutFive,
                                   TextInputLayout inputLayoutSix,
                                   TextInputLayout inputLayoutSeven, LinearLayout rowOne,
                                   LinearLayout rowTwo, LinearLayout rowThree,
                                   LinearLayout rowFour, LinearLayout rowFive,
                                   LinearLayout rowSix, NestedScrollView scrollView,
                                   LinearLayout rowSeven, StatesBinding statesView,
                                   LinearLayout rowEight, RecyclerView listOne,
                                   RecyclerView listTwo, SwitchMaterial toggle,
                                   TagsView tagsView, TextView labelOne,
                                   TextView labelTwo, TextView labelThree,
                                   TextView labelFour, TextView labelFive,
                                   TextView labelSix, TextView labelSeven,
                                   TextView labelEight, TextView labelNine,
                                   TextView labelTen, TextView labelEleven,
                                   TextView labelTwelve, TextView labelThirteen,
                                   TextView labelFourteen, TextView labelFifteen,
                                   TextView labelSixteen, TextView labelSeventeen,
                                   TextView labelEighteen, TextView labelNineteen,
                                   TextView labelTwenty, TextView labelTwentyOne,
                                   TextView labelTwentyTwo, TextView labelTwentyThree,
                                   TextView labelTwentyFour, TextView labelTwentyFive,
                                   TextView labelTwentySix, TextView labelTwentySeven,
                                   TextView labelTwentyEight, TextView labelTwentyNine,
                                   TextView labelThirty, TextView labelThirtyOne,
                                   TextView labelThirtyTwo, TextView labelThirtyThree,
                                   TextView labelThirtyFour, TextView labelThirtyFive,
                                   TextView labelThirtySix, TextView labelThirtySeven,
                                   MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // No null checks: whatever the subclass passes, null included, is stored as is, and later
        // use of a null field throws NullPointerException.
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonRow = buttonRow;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.quinaryButton = quinaryButton;
        this.sectionLayout = sectionLayout;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.sectionLayoutTwo = sectionLayoutTwo;
        this.cardFour = cardFour;
        this.dropdownField = dropdownField;
        this.textFieldOne = textFieldOne;
        this.textFieldTwo = textFieldTwo;
        this.textFieldThree = textFieldThree;
        this.textFieldFour = textFieldFour;
        this.textFieldFive = textFieldFive;
        this.textFieldSix = textFieldSix;
        this.group = group;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.inputLayoutOne = inputLayoutOne;
        this.inputLayoutTwo = inputLayoutTwo;
        this.inputLayoutThree = inputLayoutThree;
        this.inputLayoutFour = inputLayoutFour;
        this.inputLayoutFive = inputLayoutFive;
        this.inputLayoutSix = inputLayoutSix;
        this.inputLayoutSeven = inputLayoutSeven;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.scrollView = scrollView;
        this.rowSeven = rowSeven;
        this.statesView = statesView;
        this.rowEight = rowEight;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.toggle = toggle;
        this.tagsView = tagsView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.labelNineteen = labelNineteen;
        this.labelTwenty = labelTwenty;
        this.labelTwentyOne = labelTwentyOne;
        this.labelTwentyTwo = labelTwentyTwo;
        this.labelTwentyThree = labelTwentyThree;
        this.labelTwentyFour = labelTwentyFour;
        this.labelTwentyFive = labelTwentyFive;
        this.labelTwentySix = labelTwentySix;
        this.labelTwentySeven = labelTwentySeven;
        this.labelTwentyEight = labelTwentyEight;
        this.labelTwentyNine = labelTwentyNine;
        this.labelThirty = labelThirty;
        this.labelThirtyOne = labelThirtyOne;
        this.labelThirtyTwo = labelThirtyTwo;
        this.labelThirtyThree = labelThirtyThree;
        this.labelThirtyFour = labelThirtyFour;
        this.labelThirtyFive = labelThirtyFive;
        this.labelThirtySix = labelThirtySix;
        this.labelThirtySeven = labelThirtySeven;
        this.toolbar = toolbar;
    }

    /**
     * Abstract; the subclass decides how the Resource reaches the views and when the layout is
     * rebound.
     */
    public abstract void setData(Resource data);

    /**
     * Abstract like setData; getSummaryData reads back the summaryData field, which this class
     * never writes itself.
     */
    public abstract void setSummaryData(DorvaVanJob summaryData);

    public abstract void setDetailData(DorvaVanCustomer detailData);

    /**
     * Returns the field as it stands, so it reflects a setSummaryData call only if the subclass
     * stored the value.
     */
    public DorvaVanJob getSummaryData() {
        return summaryData;
    }

    /**
     * Same as getSummaryData but for the customer model; null before any assignment.
     */
    public DorvaVanCustomer getDetailData() {
        return detailData;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent(). Call bindWithComponent to
     * pass a different one.
     */
    public static DetailsScreenBinding bind(View rootView) {
        // getDefaultComponent returns null unless an app-wide component was set, and that null is
        // passed through unchanged.
        return bindWithComponent(rootView, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for rootView under LayoutRes.details_screen; the cast throws
     * ClassCastException if the binding found is of another class.
     */
    @Deprecated
    public static DetailsScreenBinding bindWithComponent(View rootView,
                                                         Object bindingComponent) {
        return (DetailsScreenBinding) ViewDataBinding.bind(bindingComponent, rootView, LayoutRes.details_screen);
    }
}
