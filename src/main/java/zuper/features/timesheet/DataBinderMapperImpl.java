/*
 * Resolves this module's eleven timesheet, time-off and enrollment layouts to data-binding
 * classes, and maps view tags back to resource ids. getDataBinder turns the resource id into a
 * local case number through layoutIds. It then requires the root view's tag to equal the expected
 * "layout/<name>_0" string and builds that case's binding class; ids not in the table give null.
 * getLayoutId looks tags up in TimesheetLayoutTags. Both tables and the switch must describe the
 * same eleven layouts with identical tag strings.
 */
package zuper.features.timesheet;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import timesheetlayout.AppLayouts;

import app.databinding.CalendarActivityBindingImpl;
import app.databinding.CalendarFragmentBindingImpl;
import app.databinding.CardBindingImpl;
import app.databinding.FragmentApprovalTimeoffBindingImpl;
import app.databinding.GridFragmentBindingImpl;
import app.databinding.ItemCardBindingImpl;
import app.databinding.ItemDetailBindingImpl;
import app.databinding.ListFragmentBindingImpl;
import app.databinding.RecyclerFragmentBindingImpl;
import app.databinding.ScreenBindingImpl;
import app.databinding.TimelinePagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Apart from the static tables there is no state, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Case numbers 1 to 11 must stay positive, because SparseIntArray.get returns 0 for an absent
     * id and getDataBinder reads 0 as a layout outside this module.
     */
    private final static int LAYOUT_ACTIVITYADDTIMEOFF = 1;

    private final static int LAYOUT_ACTIVITYENROLLMENTDETAIL = 2;

    private final static int LAYOUT_ACTIVITYENROLLMENTLIST = 3;

    private final static int LAYOUT_ACTIVITYTIMEOFF = 4;

    private final static int LAYOUT_ACTIVITYTIMESHEETDEFAULTERS = 5;

    private final static int LAYOUT_FRAGMENTAPPROVALTIMEOFF = 6;

    private final static int LAYOUT_FRAGMENTPENDINGTIMEOFF = 7;

    private final static int LAYOUT_FRAGMENTTIMESHEET = 8;

    private final static int LAYOUT_ITEMENROLLMENTACTIVITYENROLLMENT = 9;

    private final static int LAYOUT_ITEMTIMESHEETFRAGMENTTIMESHEET = 10;

    /**
     * Last case number; the capacity of 11 used for both lookup tables matches this count.
     */
    private final static int LAYOUT_ITEMTIMESHEETDEFAULTERS = 11;

    // Maps the module's layout resource ids to the local switch cases below.
    private final static SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // Each resource id must be a distinct key, or a later put replaces an earlier mapping and
        // makes its switch case unreachable.
        layoutIds.put(AppLayouts.activity_add_timeoff, LAYOUT_ACTIVITYADDTIMEOFF);
        layoutIds.put(AppLayouts.activity_enrollment_detail, LAYOUT_ACTIVITYENROLLMENTDETAIL);
        layoutIds.put(AppLayouts.activity_enrollment_list, LAYOUT_ACTIVITYENROLLMENTLIST);
        layoutIds.put(AppLayouts.activity_timeoff, LAYOUT_ACTIVITYTIMEOFF);
        layoutIds.put(AppLayouts.activity_timesheet_defaulters, LAYOUT_ACTIVITYTIMESHEETDEFAULTERS);
        layoutIds.put(AppLayouts.fragment_approval_timeoff, LAYOUT_FRAGMENTAPPROVALTIMEOFF);
        layoutIds.put(AppLayouts.fragment_pending_timeoff, LAYOUT_FRAGMENTPENDINGTIMEOFF);
        layoutIds.put(AppLayouts.fragment_timesheet, LAYOUT_FRAGMENTTIMESHEET);
        layoutIds.put(AppLayouts.item_enrollment_activity_enrollment, LAYOUT_ITEMENROLLMENTACTIVITYENROLLMENT);
        layoutIds.put(AppLayouts.item_timesheet_fragment_timesheet, LAYOUT_ITEMTIMESHEETFRAGMENTTIMESHEET);
        layoutIds.put(AppLayouts.item_timesheetdefaulters, LAYOUT_ITEMTIMESHEETDEFAULTERS);
    }

    /**
     * Returns a new list of seven mappers from other packages that this one reports as
     * dependencies, creating fresh instances on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.miririo.util.view.DataBinderMapperImpl());
        result.add(new zuper.features.shared.DataBinderMapperImpl());
        result.add(new zuper.libraries.core.DataBinderMapperImpl());
        result.add(new zuper.libraries.data.DataBinderMapperImpl());
        result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
        result.add(new zuper.libraries.utils.DataBinderMapperImpl());
        return result;
    }

    /**
     * Example: AppLayouts.fragment_timesheet maps to case 8. A tag of
     * "layout/fragment_timesheet_0" yields a CalendarActivityBindingImpl, any other non-null tag
     * throws IllegalArgumentException, and a null tag throws RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Ids outside the table skip the tag check entirely and return null without reading the
        // view.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // All eleven cases return or throw, so control cannot fall out of the switch for a
            // mapped id.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDTIMEOFF: {
                    // String.equals fails for any tag that is not a String, so such a tag reaches
                    // the throw below.
                    if("layout/activity_add_timeoff_0".equals(tag)) {
                        return new ScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_timeoff is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYENROLLMENTDETAIL: {
                    if("layout/activity_enrollment_detail_0".equals(tag)) {
                        return new GridFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_enrollment_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYENROLLMENTLIST: {
                    if("layout/activity_enrollment_list_0".equals(tag)) {
                        return new RecyclerFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_enrollment_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIMEOFF: {
                    if("layout/activity_timeoff_0".equals(tag)) {
                        return new TimelinePagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_timeoff is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIMESHEETDEFAULTERS: {
                    if("layout/activity_timesheet_defaulters_0".equals(tag)) {
                        return new CalendarFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_timesheet_defaulters is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAPPROVALTIMEOFF: {
                    if("layout/fragment_approval_timeoff_0".equals(tag)) {
                        return new FragmentApprovalTimeoffBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_approval_timeoff is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPENDINGTIMEOFF: {
                    if("layout/fragment_pending_timeoff_0".equals(tag)) {
                        return new ListFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pending_timeoff is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTIMESHEET: {
                    if("layout/fragment_timesheet_0".equals(tag)) {
                        return new CalendarActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_timesheet is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMENROLLMENTACTIVITYENROLLMENT: {
                    if("layout/item_enrollment_activity_enrollment_0".equals(tag)) {
                        return new ItemCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_enrollment_activity_enrollment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTIMESHEETFRAGMENTTIMESHEET: {
                    if("layout/item_timesheet_fragment_timesheet_0".equals(tag)) {
                        return new ItemDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_timesheet_fragment_timesheet is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTIMESHEETDEFAULTERS: {
                    if("layout/item_timesheetdefaulters_0".equals(tag)) {
                        return new CardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_timesheetdefaulters is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids that are absent from layoutIds.
        return null;
    }

    /**
     * Every path returns null. The only other outcome is a RuntimeException, when the id is known
     * and views[0] has no tag; elements after the first are never read.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Null and unknown tags both give 0; for example, "layout/activity_timeoff_0" gives
     * AppLayouts.activity_timeoff.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = TimesheetLayoutTags.layoutIdsByTag.get(tag);
        // Unboxing must follow the null check, since a key missing from the map returns a null
        // Integer.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns null for every id, since this mapper keeps no names for binding variables.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = null;
        return tmpVal;
    }

    /**
     * Nested so its map is filled on the first getLayoutId call, not when the mapper class itself
     * is initialised.
     */
    private static class TimesheetLayoutTags {
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(11);

        static {
            // Keys must equal the literals the switch compares, and each value must be the id that
            // layoutIds maps to the same case, or getLayoutId and getDataBinder will disagree.
            layoutIdsByTag.put("layout/activity_add_timeoff_0", AppLayouts.activity_add_timeoff);
            layoutIdsByTag.put("layout/activity_enrollment_detail_0", AppLayouts.activity_enrollment_detail);
            layoutIdsByTag.put("layout/activity_enrollment_list_0", AppLayouts.activity_enrollment_list);
            layoutIdsByTag.put("layout/activity_timeoff_0", AppLayouts.activity_timeoff);
            layoutIdsByTag.put("layout/activity_timesheet_defaulters_0", AppLayouts.activity_timesheet_defaulters);
            layoutIdsByTag.put("layout/fragment_approval_timeoff_0", AppLayouts.fragment_approval_timeoff);
            layoutIdsByTag.put("layout/fragment_pending_timeoff_0", AppLayouts.fragment_pending_timeoff);
            layoutIdsByTag.put("layout/fragment_timesheet_0", AppLayouts.fragment_timesheet);
            layoutIdsByTag.put("layout/item_enrollment_activity_enrollment_0", AppLayouts.item_enrollment_activity_enrollment);
            layoutIdsByTag.put("layout/item_timesheet_fragment_timesheet_0", AppLayouts.item_timesheet_fragment_timesheet);
            layoutIdsByTag.put("layout/item_timesheetdefaulters_0", AppLayouts.item_timesheetdefaulters);
        }
    }
}
