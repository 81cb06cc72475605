/*
 * Gives a form screen's data binding typed, public handles to its views, so callers can reach the
 * buttons, date-time pickers, search input, text views, layouts, groups, progress bar and scroll
 * container without looking up views by ID. The only behaviour here is the constructor. A concrete
 * subclass maps the inflated layout, casts each view and hands all of them to it, along with the
 * binding component, root and local field count, which go straight to ViewDataBinding. No data is
 * bound at this level, and the fields are fixed once construction ends.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miririo.util.view.ChipDateTimePicker;

/**
 * Abstract so that the layout-specific subclass supplies the view lookup, dirty tracking and
 * binding pass; this class fixes only the set of fields that such a subclass exposes.
 */
public abstract class AbstractFormBinding extends ViewDataBinding {

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final MaterialButton fifthButton;
    public final ChipDateTimePicker startPicker;
    public final ChipDateTimePicker endPicker;
    public final TextInputEditText searchInput;
    /**
     * ConstraintLayout groups: changing a group's visibility applies to every view it references,
     * so these two fields switch whole sections at once.
     */
    public final Group detailsGroup;
    public final Group errorGroup;
    public final TextInputLayout inputLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout bodyLayout;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView amountText;
    public final TextView infoText;
    public final TextView hintText;
    public final TextView errorText;

    /**
     * Arguments are positional and many share a type, so a subclass that swaps two views of the
     * same type, such as two TextViews, still compiles but wires the wrong view to the field.
     */
    protected AbstractFormBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            MaterialButton firstButton,
            MaterialButton secondButton,
            MaterialButton thirdButton,
            MaterialButton fourthButton,
            MaterialButton fifthButton,
            ChipDateTimePicker startPicker,
            ChipDateTimePicker endPicker,
            TextInputEditText searchInput,
            Group detailsGroup,
            Group errorGroup,
            TextInputLayout inputLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout headerLayout,
            ConstraintLayout footerLayout,
            ConstraintLayout bodyLayout,
            ProgressBar progressBar,
            ScrollView scrollView,
            TextView titleText,
            TextView subtitleText,
            TextView dateText,
            TextView amountText,
            TextView infoText,
            TextView hintText,
            TextView errorText
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields to track; FormBinding2
        // passes 0, so no field changes are watched.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
        this.searchInput = searchInput;
        this.detailsGroup = detailsGroup;
        this.errorGroup = errorGroup;
        this.inputLayout = inputLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.infoText = infoText;
        this.hintText = hintText;
        this.errorText = errorText;
    }
}
