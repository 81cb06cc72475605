/*
 * Holds typed references to the views of one inflated form layout, so callers can reach its
 * buttons, dropdowns, text inputs, containers and lists without doing their own lookups. inflate
 * builds the view tree from the layout resource ColorIds.form and hands the root to bind. bind
 * finds one group of views by id, stopping at the first that is absent, and passes them to the
 * private constructor, which finds a second group of filter views itself through required. Any
 * absent view aborts with a NullPointerException naming its resource, so a FormBinding that is
 * returned has every field set to a non-null view.
 */
package app.ui.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.colors.IdRes;
import app.colors.ColorIds;

/**
 * Implements the ViewBinding contract through getRoot. The root here is a LinearLayout, so bind
 * casts the view it is given to that class before construction.
 */
public final class FormBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This is the view passed to bind, kept private and exposed through getRoot. Every lookup in
     * bind and in required searches beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields from here through priorityLayout are found in bind and passed in as constructor
     * arguments. bind checks them in the order they are declared here, so the first absent one in
     * this order is the one named in the error.
     */
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final ChipGroup tagGroup;
    @NonNull
    public final AutoCompleteTextView categoryDropdown;
    @NonNull
    public final AutoCompleteTextView sortDropdown;
    @NonNull
    public final AutoCompleteTextView typeDropdown;
    @NonNull
    public final AutoCompleteTextView sizeDropdown;
    @NonNull
    public final AutoCompleteTextView colorDropdown;
    @NonNull
    public final AutoCompleteTextView brandDropdown;
    @NonNull
    public final AutoCompleteTextView regionDropdown;
    @NonNull
    public final AutoCompleteTextView statusDropdown;
    @NonNull
    public final AutoCompleteTextView priorityDropdown;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextInputEditText addressInput;
    @NonNull
    public final TextInputEditText noteInput;
    @NonNull
    public final TextInputLayout titleLayout;
    @NonNull
    public final TextInputEditText cityInput;
    @NonNull
    public final TextInputEditText zipInput;
    @NonNull
    public final TextInputEditText countryInput;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout leftColumn;
    @NonNull
    public final LinearLayout rightColumn;
    @NonNull
    public final LinearLayout footerColumn;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputLayout addressLayout;
    @NonNull
    public final TextInputLayout noteLayout;
    @NonNull
    public final TextInputLayout cityLayout;
    @NonNull
    public final TextInputLayout zipLayout;
    @NonNull
    public final TextInputLayout countryLayout;
    @NonNull
    public final TextInputLayout categoryLayout;
    @NonNull
    public final TextInputLayout sortLayout;
    @NonNull
    public final TextInputLayout typeLayout;
    @NonNull
    public final TextInputLayout sizeLayout;
    @NonNull
    public final TextInputLayout colorLayout;
    @NonNull
    public final TextInputLayout brandLayout;
    @NonNull
    public final TextInputLayout regionLayout;
    @NonNull
    public final TextInputLayout statusLayout;
    @NonNull
    public final TextInputLayout priorityLayout;
    /**
     * The fields from here to the end are not constructor arguments; the constructor looks each
     * one up under the root through required, after assigning the arguments. Adding a view to this
     * group needs only a field and one required call. Adding one to the group above needs a field,
     * a parameter, a lookup in bind and an argument in bind's constructor call.
     */
    @NonNull
    public final RecyclerView recyclerChecklist;
    @NonNull
    public final AutoCompleteTextView dropdownDays;
    @NonNull
    public final AutoCompleteTextView dropdownPriority;
    @NonNull
    public final AutoCompleteTextView dropdownScheduleStatus;
    @NonNull
    public final AutoCompleteTextView dropdownAssignmentStatus;
    @NonNull
    public final AutoCompleteTextView dropdownRecurrence;
    @NonNull
    public final AutoCompleteTextView dropdownCustomerFeedback;
    @NonNull
    public final TextInputEditText edittextTag;
    @NonNull
    public final TextInputLayout textinputKeyword;
    @NonNull
    public final TextInputLayout textinputAssignedemployee;
    @NonNull
    public final TextInputLayout textinputCreatedby;
    @NonNull
    public final TextInputLayout textinputCreateddate;
    @NonNull
    public final TextInputLayout textinputTeam;
    @NonNull
    public final TextInputLayout textinputDueDate;
    @NonNull
    public final TextInputLayout textinputTag;
    @NonNull
    public final LinearLayout layoutCustomDatePicker;
    @NonNull
    public final LinearLayout layoutMoreFilters;
    @NonNull
    public final ChipGroup chipgroupTags;
    @NonNull
    public final TextView textMoreFilters;
    @NonNull
    public final MaterialButton buttonApply;
    @NonNull
    public final MaterialButton buttonReset;

    /**
     * Private, so instances come only from bind, whether called directly or through inflate.
     * Parameters follow the field order and the lookup order in bind. Many share a type, so
     * swapping two arguments in bind's call would still compile but would bind the wrong views to
     * those fields.
     */
    private FormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton submitButton,
            @NonNull ChipGroup tagGroup, @NonNull AutoCompleteTextView categoryDropdown,
            @NonNull AutoCompleteTextView sortDropdown, @NonNull AutoCompleteTextView typeDropdown,
            @NonNull AutoCompleteTextView sizeDropdown, @NonNull AutoCompleteTextView colorDropdown,
            @NonNull AutoCompleteTextView brandDropdown,
            @NonNull AutoCompleteTextView regionDropdown,
            @NonNull AutoCompleteTextView statusDropdown,
            @NonNull AutoCompleteTextView priorityDropdown,
            @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput,
            @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText addressInput,
            @NonNull TextInputEditText noteInput, @NonNull TextInputLayout titleLayout,
            @NonNull TextInputEditText cityInput, @NonNull TextInputEditText zipInput,
            @NonNull TextInputEditText countryInput,
            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout leftColumn,
            @NonNull LinearLayout rightColumn, @NonNull LinearLayout footerColumn,
            @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView itemList, @NonNull TextView emptyText,
            @NonNull MaterialButton cancelButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextInputLayout nameLayout,
            @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout phoneLayout,
            @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout noteLayout,
            @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout zipLayout,
            @NonNull TextInputLayout countryLayout, @NonNull TextInputLayout categoryLayout,
            @NonNull TextInputLayout sortLayout, @NonNull TextInputLayout typeLayout,
            @NonNull TextInputLayout sizeLayout, @NonNull TextInputLayout colorLayout,
            @NonNull TextInputLayout brandLayout, @NonNull TextInputLayout regionLayout,
            @NonNull TextInputLayout statusLayout, @NonNull TextInputLayout priorityLayout) {
        // These are plain one-to-one assignments with no null checks, because bind has already
        // rejected a null for each argument before calling here.
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.tagGroup = tagGroup;
        this.categoryDropdown = categoryDropdown;
        this.sortDropdown = sortDropdown;
        this.typeDropdown = typeDropdown;
        this.sizeDropdown = sizeDropdown;
        this.colorDropdown = colorDropdown;
        this.brandDropdown = brandDropdown;
        this.regionDropdown = regionDropdown;
        this.statusDropdown = statusDropdown;
        this.priorityDropdown = priorityDropdown;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.noteInput = noteInput;
        this.titleLayout = titleLayout;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.countryInput = countryInput;
        this.contentLayout = contentLayout;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.footerColumn = footerColumn;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.noteLayout = noteLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.countryLayout = countryLayout;
        this.categoryLayout = categoryLayout;
        this.sortLayout = sortLayout;
        this.typeLayout = typeLayout;
        this.sizeLayout = sizeLayout;
        this.colorLayout = colorLayout;
        this.brandLayout = brandLayout;
        this.regionLayout = regionLayout;
        this.statusLayout = statusLayout;
        this.priorityLayout = priorityLayout;
        // From here each view is found through required instead of arriving as an argument. A
        // missing one throws out of the constructor, so the object is never returned to bind's
        // caller and no partly filled binding escapes. These ids all come from app.R.id, while
        // most of bind's come from IdRes.
        this.recyclerChecklist = required(rootView, app.R.id.recycler_checklist);
        this.dropdownDays = required(rootView, app.R.id.dropdown_days);
        this.dropdownPriority = required(rootView, app.R.id.dropdown_priority);
        this.dropdownScheduleStatus = required(rootView, app.R.id.dropdown_schedule_status);
        this.dropdownAssignmentStatus = required(rootView, app.R.id.dropdown_assignment_status);
        this.dropdownRecurrence = required(rootView, app.R.id.dropdown_recurrence);
        this.dropdownCustomerFeedback = required(rootView, app.R.id.dropdown_customer_feedback);
        this.edittextTag = required(rootView, app.R.id.edittext_tag);
        this.textinputKeyword = required(rootView, app.R.id.textinput_keyword);
        this.textinputAssignedemployee = required(rootView, app.R.id.textinput_assignedemployee);
        this.textinputCreatedby = required(rootView, app.R.id.textinput_createdby);
        this.textinputCreateddate = required(rootView, app.R.id.textinput_createddate);
        this.textinputTeam = required(rootView, app.R.id.textinput_team);
        this.textinputDueDate = required(rootView, app.R.id.textinput_due_date);
        this.textinputTag = required(rootView, app.R.id.textinput_tag);
        this.layoutCustomDatePicker = required(rootView, app.R.id.layout_custom_date_picker);
        this.layoutMoreFilters = required(rootView, app.R.id.layout_more_filters);
        this.chipgroupTags = required(rootView, app.R.id.chipgroup_tags);
        this.textMoreFilters = required(rootView, app.R.id.text_more_filters);
        // These are the last lookups to run. A view absent here is reported only after every
        // lookup in bind and every earlier required call has succeeded, because each failure stops
        // the whole chain at the first miss.
        this.buttonApply = required(rootView, app.R.id.button_apply);
        this.buttonReset = required(rootView, app.R.id.button_reset);
    }

    /** Finds one of the filter views that the constructor sets itself; throws as bind does. */
    @NonNull
    private static <T extends View> T required(@NonNull View rootView, int id) {
        // findChildViewById is generic, so T is taken from the field being assigned in the
        // constructor. If the view under this id has another class, erasure means the cast happens
        // at that assignment, which throws ClassCastException rather than this method returning
        // null.
        T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        // Null means no view with this id exists beneath rootView. The check turns that into an
        // immediate error instead of leaving null in a field marked non-null.
        if (view == null) {
            // getResourceName gives the full name in package:type/entry form. For example, an
            // absent button_apply yields a message ending in id/button_apply, which is more useful
            // to a reader than the bare integer id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Returned already typed and non-null, so the constructor assigns it directly without a
        // check of its own.
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received, which inflate may already have added
        // to a parent. When attachToParent was false, the caller is responsible for placing this
        // view on screen.
        return rootView;
    }

    /**
     * Inflates the form layout and binds it in one call. When attachToParent is true, parent must
     * be non-null because addView is called on it. When it is false, parent may be null, and only
     * the returned root needs placing by the caller.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attachToRoot false so the inflater can build layout params for the
        // root from the parent's type without adding it. With attachToRoot false the inflater
        // returns the layout's own root rather than the parent, and that is the view bind must
        // receive.
        View root = inflater.inflate(ColorIds.form, parent, false);
        // Attaching happens here rather than inside the inflate call, so root is the layout's own
        // root whichever way the flag is set.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind, so a layout missing any required view fails here even though
        // inflation succeeded. If attachToParent was true, the root has already been added to
        // parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Builds a binding for a view tree inflated elsewhere. rootView must be a LinearLayout,
     * because it is cast to one at construction. It must contain every view named below plus the
     * filter views the constructor finds. The first absent one ends the method with a
     * NullPointerException.
     */
    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the error.
        int id;
        // The labeled block gives all failures one exit: each check breaks out of it, skipping the
        // return. The code after the block is reached only when a view was missing. id is declared
        // outside the block so it stays in scope there, and it is assigned before every break, so
        // it is definitely assigned when read.
        missingId: {
            // Setting id before the lookup, not after, is what lets the error name this view. If
            // submitButton is absent, the break leaves id holding IdRes.submitButton.
            id = IdRes.submitButton;
            MaterialButton submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Each later step repeats the pattern. For example, with submitButton present and
            // tagGroup absent, id is overwritten with IdRes.tagGroup, the break fires, and the
            // message names tagGroup; no view after it is searched.
            id = IdRes.tagGroup;
            ChipGroup tagGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tagGroup == null) {
                break missingId;
            }

            id = IdRes.categoryDropdown;
            AutoCompleteTextView categoryDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (categoryDropdown == null) {
                break missingId;
            }

            id = IdRes.sortDropdown;
            AutoCompleteTextView sortDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortDropdown == null) {
                break missingId;
            }

            id = IdRes.typeDropdown;
            AutoCompleteTextView typeDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (typeDropdown == null) {
                break missingId;
            }

            id = IdRes.sizeDropdown;
            AutoCompleteTextView sizeDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sizeDropdown == null) {
                break missingId;
            }

            id = IdRes.colorDropdown;
            AutoCompleteTextView colorDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorDropdown == null) {
                break missingId;
            }

            id = IdRes.brandDropdown;
            AutoCompleteTextView brandDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brandDropdown == null) {
                break missingId;
            }

            id = IdRes.regionDropdown;
            AutoCompleteTextView regionDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (regionDropdown == null) {
                break missingId;
            }

            id = IdRes.statusDropdown;
            AutoCompleteTextView statusDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusDropdown == null) {
                break missingId;
            }

            id = IdRes.priorityDropdown;
            AutoCompleteTextView priorityDropdown = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priorityDropdown == null) {
                break missingId;
            }

            // This id and a few others below come from app.R.id, while the rest come from IdRes.
            // Both are plain int ids passed to the same lookup, so the source does not change how
            // the check behaves.
            id = app.R.id.name_input;
            TextInputEditText nameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = app.R.id.email_input;
            TextInputEditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = app.R.id.phone_input;
            TextInputEditText phoneInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = IdRes.addressInput;
            TextInputEditText addressInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = IdRes.noteInput;
            TextInputEditText noteInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = IdRes.titleLayout;
            TextInputLayout titleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = IdRes.cityInput;
            TextInputEditText cityInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = app.R.id.zip_input;
            TextInputEditText zipInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (zipInput == null) {
                break missingId;
            }

            id = IdRes.countryInput;
            TextInputEditText countryInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (countryInput == null) {
                break missingId;
            }

            // The container views are looked up like the inputs. findChildViewById searches the
            // subtrees under rootView's children, so a nested view is found no matter which
            // container holds it.
            id = IdRes.contentLayout;
            ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IdRes.leftColumn;
            LinearLayout leftColumn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = IdRes.rightColumn;
            LinearLayout rightColumn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightColumn == null) {
                break missingId;
            }

            id = IdRes.footerColumn;
            LinearLayout footerColumn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerColumn == null) {
                break missingId;
            }

            id = IdRes.scrollView;
            NestedScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdRes.progressBar;
            ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.itemList;
            RecyclerView itemList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = IdRes.emptyText;
            TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = IdRes.cancelButton;
            MaterialButton cancelButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = IdRes.titleText;
            TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.subtitleText;
            TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.nameLayout;
            TextInputLayout nameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = IdRes.emailLayout;
            TextInputLayout emailLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = IdRes.phoneLayout;
            TextInputLayout phoneLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = IdRes.addressLayout;
            TextInputLayout addressLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = IdRes.noteLayout;
            TextInputLayout noteLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }

            id = IdRes.cityLayout;
            TextInputLayout cityLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cityLayout == null) {
                break missingId;
            }

            id = IdRes.zipLayout;
            TextInputLayout zipLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (zipLayout == null) {
                break missingId;
            }

            id = IdRes.countryLayout;
            TextInputLayout countryLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            id = IdRes.categoryLayout;
            TextInputLayout categoryLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }

            id = IdRes.sortLayout;
            TextInputLayout sortLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            id = IdRes.typeLayout;
            TextInputLayout typeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (typeLayout == null) {
                break missingId;
            }

            id = IdRes.sizeLayout;
            TextInputLayout sizeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sizeLayout == null) {
                break missingId;
            }

            id = IdRes.colorLayout;
            TextInputLayout colorLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (colorLayout == null) {
                break missingId;
            }

            id = IdRes.brandLayout;
            TextInputLayout brandLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (brandLayout == null) {
                break missingId;
            }

            id = IdRes.regionLayout;
            TextInputLayout regionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (regionLayout == null) {
                break missingId;
            }

            id = IdRes.statusLayout;
            TextInputLayout statusLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = IdRes.priorityLayout;
            TextInputLayout priorityLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priorityLayout == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. The argument list must stay in
            // constructor parameter order. The cast throws ClassCastException if the root is
            // another kind of view. The constructor can still throw afterwards for a missing
            // filter view found through required.
            return new FormBinding((LinearLayout) rootView, submitButton, tagGroup, categoryDropdown,
                    sortDropdown, typeDropdown, sizeDropdown, colorDropdown, brandDropdown,
                    regionDropdown, statusDropdown, priorityDropdown, nameInput, emailInput,
                    phoneInput, addressInput, noteInput, titleLayout, cityInput, zipInput, countryInput,
                    contentLayout, leftColumn, rightColumn, footerColumn, scrollView, progressBar,
                    itemList, emptyText, cancelButton, titleText, subtitleText, nameLayout, emailLayout,
                    phoneLayout, addressLayout, noteLayout, cityLayout, zipLayout, countryLayout,
                    categoryLayout, sortLayout, typeLayout, sizeLayout, colorLayout, brandLayout,
                    regionLayout, statusLayout, priorityLayout);
        }
        // Reached only through a break, so id holds the resource of the first view that was not
        // found. getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses the same exception type and message prefix as required. A caller therefore sees one
        // kind of failure whether the missing view belongs to bind's group or to the
        // constructor's.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
