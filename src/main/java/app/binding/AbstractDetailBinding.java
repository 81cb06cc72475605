/*
 * Holds typed references to the fourteen views of the detail layout and creates a binding for it.
 * Subclasses resolve the views and pass them to the constructor in its fixed parameter order. Each
 * reference is stored in a final field, so callers reach the views directly. Both inflate methods
 * end in ViewDataBinding.inflateInternal with the detail layout id, no parent and no attachment,
 * so the caller must add the returned root view to a hierarchy itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zuper.features.shared.common.CreatedByView;
import app.ids.LayoutIds;

public abstract class AbstractDetailBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.LinearLayout layoutBody;
    public final android.widget.TextView textHeading;
    public final android.widget.TextView textName;
    public final android.widget.TextView textEmail;
    public final android.widget.TextView textPhone;
    public final android.widget.TextView textAddress;
    public final android.widget.TextView textCity;
    public final CreatedByView createdBy;
    public final android.widget.TextView textDate;
    public final android.widget.TextView textTime;
    public final android.widget.TextView textNotes;
    public final android.widget.TextView textFooter;

    /**
     * Each view argument is assigned to the field of the same name by position. The ten TextView
     * parameters are interchangeable by type, so a subclass that swaps two of them compiles and
     * binds the wrong views without any error.
     */
    protected AbstractDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.LinearLayout layoutBody
        , android.widget.TextView textHeading
        , android.widget.TextView textName
        , android.widget.TextView textEmail
        , android.widget.TextView textPhone
        , android.widget.TextView textAddress
        , android.widget.TextView textCity
        , CreatedByView createdBy
        , android.widget.TextView textDate
        , android.widget.TextView textTime
        , android.widget.TextView textNotes
        , android.widget.TextView textFooter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.layoutRoot = layoutRoot;
        this.layoutBody = layoutBody;
        this.textHeading = textHeading;
        this.textName = textName;
        this.textEmail = textEmail;
        this.textPhone = textPhone;
        this.textAddress = textAddress;
        this.textCity = textCity;
        this.createdBy = createdBy;
        this.textDate = textDate;
        this.textTime = textTime;
        this.textNotes = textNotes;
        this.textFooter = textFooter;
    }

    /**
     * Delegates with the library's default DataBindingComponent, which is null unless the app
     * installed one.
     */
    public static AbstractDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the result of inflateInternal to this type. The cast throws ClassCastException if the
     * detail layout maps to a binding class that does not extend this one.
     */
    @Deprecated
    public static AbstractDetailBinding inflate(LayoutInflater inflater, Object component) {
        return (AbstractDetailBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.detail, null, false, component);
    }
}
