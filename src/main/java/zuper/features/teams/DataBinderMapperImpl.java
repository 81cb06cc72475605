/*
 * Turns this module's fifteen layout resource ids into data-binding objects for inflated views,
 * and turns view tags back into those ids. getDataBinder maps a resource id through layoutIds to a
 * local case number. It then checks that the root view carries exactly the tag expected for that
 * layout and constructs the matching binding class; ids outside the table yield null. getLayoutId
 * does the reverse lookup through the nested tag table. The two static tables and the switch must
 * list the same layouts with the same tag strings, or a lookup in one direction succeeds while the
 * other fails.
 */
package zuper.features.teams;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import teamslayout.LayoutIds;

import app.ui.binding4.CardItemBindingImpl;
import app.ui.binding4.CoordinatorListBinding;
import app.ui.binding4.DetailCardBinding2;
import app.ui.binding4.DetailCardBindingImpl;
import app.ui.binding4.DetailContentBinding;
import app.ui.binding4.EditFormWithStatesBinding;
import app.ui.binding4.FabListBinding;
import app.ui.binding4.FrameListBinding;
import app.ui.binding4.ImageCardBinding;
import app.ui.binding4.ItemSummaryBinding;
import app.ui.binding4.ListScreenBinding2;
import app.ui.binding4.ListScreenBindingImpl;
import app.ui.binding4.LoadStateFrameBinding;
import app.ui.binding4.ResultScreenBinding;
import app.ui.binding4.SettingsBindingImpl;

/**
 * Instances keep no state of their own; every lookup reads the static tables, so any instance
 * gives the same answers for the same inputs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local case numbers run from 1 to 15 and must stay above 0, because SparseIntArray.get
     * returns 0 for an absent key and getDataBinder treats 0 as a layout that is not in this
     * module.
     */
    private final static int LAYOUT_ACTIVITYEMPLOYEEPICKER = 1;

    private final static int LAYOUT_ACTIVITYNEWEMPLOYEEFILE = 2;

    private final static int LAYOUT_ACTIVITYTEAMDETAILS = 3;

    private final static int LAYOUT_ACTIVITYTEAMEMPLOYEEPICKER = 4;

    private final static int LAYOUT_ACTIVITYTEAMPICKER = 5;

    private final static int LAYOUT_FRAGMENTEMPLOYEEDETAILS = 6;

    private final static int LAYOUT_FRAGMENTEMPLOYEEDOCS = 7;

    private final static int LAYOUT_FRAGMENTEMPLOYEEJOBS = 8;

    private final static int LAYOUT_FRAGMENTEMPLOYEEWORKHOUR = 9;

    private final static int LAYOUT_FRAGMENTEMPLOYEES = 10;

    private final static int LAYOUT_FRAGMENTTEAMS = 11;

    private final static int LAYOUT_ITEMEMPLOYEEACTIVITYTEAM = 12;

    private final static int LAYOUT_ITEMEMPLOYEEFRAGMENTEMPLOYEES = 13;

    private final static int LAYOUT_ITEMTEAMTEAMSFRAGMENT = 14;

    /**
     * Highest case number. Adding a layout needs a new constant, a put in the static block, a
     * switch case and a tag entry in TeamLayoutTags.
     */
    private final static int LAYOUT_ITEMWORKHOUREMPLOYEEWORKHOURS = 15;

    // Maps the module's layout resource ids to the local switch cases below.
    private final static SparseIntArray layoutIds = new SparseIntArray(15);

    static {
        // Each resource id must appear once; a repeated key would overwrite the earlier mapping
        // and leave its case unreachable.
        layoutIds.put(LayoutIds.activity_employee_picker, LAYOUT_ACTIVITYEMPLOYEEPICKER);
        layoutIds.put(LayoutIds.activity_new_employee_file, LAYOUT_ACTIVITYNEWEMPLOYEEFILE);
        layoutIds.put(LayoutIds.activity_team_details, LAYOUT_ACTIVITYTEAMDETAILS);
        layoutIds.put(LayoutIds.activity_team_employee_picker, LAYOUT_ACTIVITYTEAMEMPLOYEEPICKER);
        layoutIds.put(LayoutIds.activity_team_picker, LAYOUT_ACTIVITYTEAMPICKER);
        layoutIds.put(LayoutIds.fragment_employee_details, LAYOUT_FRAGMENTEMPLOYEEDETAILS);
        layoutIds.put(LayoutIds.fragment_employee_docs, LAYOUT_FRAGMENTEMPLOYEEDOCS);
        layoutIds.put(LayoutIds.fragment_employee_jobs, LAYOUT_FRAGMENTEMPLOYEEJOBS);
        layoutIds.put(LayoutIds.fragment_employee_work_hour, LAYOUT_FRAGMENTEMPLOYEEWORKHOUR);
        layoutIds.put(LayoutIds.fragment_employees, LAYOUT_FRAGMENTEMPLOYEES);
        layoutIds.put(LayoutIds.fragment_teams, LAYOUT_FRAGMENTTEAMS);
        layoutIds.put(LayoutIds.item_employee_activity_team, LAYOUT_ITEMEMPLOYEEACTIVITYTEAM);
        layoutIds.put(LayoutIds.item_employee_fragment_employees, LAYOUT_ITEMEMPLOYEEFRAGMENTEMPLOYEES);
        layoutIds.put(LayoutIds.item_team_teams_fragment, LAYOUT_ITEMTEAMTEAMSFRAGMENT);
        layoutIds.put(LayoutIds.item_work_hour_employee_work_hours, LAYOUT_ITEMWORKHOUREMPLOYEEWORKHOURS);
    }

    /**
     * Builds a new list of eight mappers from other packages, which this mapper reports as its
     * dependencies; each call creates fresh instances.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.scanlibrary.DataBinderMapperImpl());
        result.add(new zuper.features.shared.DataBinderMapperImpl());
        result.add(new zuper.libraries.core.DataBinderMapperImpl());
        result.add(new zuper.libraries.data.DataBinderMapperImpl());
        result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
        result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
        result.add(new zuper.libraries.utils.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves one inflated root view to its binding. Example: LayoutIds.fragment_teams maps to
     * case 11. If the view's tag equals "layout/fragment_teams_0", a DetailCardBinding2 is built;
     * any other non-null tag throws IllegalArgumentException, and a null tag throws
     * RuntimeException before the switch is reached.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Yields 0 for any id that was not put in the static block.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the layout is not in this module, so control skips to the null return without
        // reading the view at all.
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so a null view throws NullPointerException
            // only in that case.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, so for a mapped id control never
            // falls out of the switch.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYEMPLOYEEPICKER: {
                    // The comparison uses String.equals on the tag object, so a tag that is not a
                    // String never matches, even if it prints the same text.
                    if("layout/activity_employee_picker_0".equals(tag)) {
                        return new ListScreenBindingImpl(bindingComponent, view);
                    }
                    // The message names the expected layout and echoes the tag actually received.
                    throw new IllegalArgumentException("The tag for activity_employee_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNEWEMPLOYEEFILE: {
                    if("layout/activity_new_employee_file_0".equals(tag)) {
                        return new SettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_employee_file is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTEAMDETAILS: {
                    if("layout/activity_team_details_0".equals(tag)) {
                        return new DetailContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_team_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTEAMEMPLOYEEPICKER: {
                    if("layout/activity_team_employee_picker_0".equals(tag)) {
                        return new EditFormWithStatesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_team_employee_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTEAMPICKER: {
                    if("layout/activity_team_picker_0".equals(tag)) {
                        return new ListScreenBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_team_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMPLOYEEDETAILS: {
                    if("layout/fragment_employee_details_0".equals(tag)) {
                        return new ResultScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_employee_details is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMPLOYEEDOCS: {
                    if("layout/fragment_employee_docs_0".equals(tag)) {
                        return new FabListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_employee_docs is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMPLOYEEJOBS: {
                    if("layout/fragment_employee_jobs_0".equals(tag)) {
                        return new FrameListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_employee_jobs is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMPLOYEEWORKHOUR: {
                    if("layout/fragment_employee_work_hour_0".equals(tag)) {
                        return new LoadStateFrameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_employee_work_hour is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMPLOYEES: {
                    if("layout/fragment_employees_0".equals(tag)) {
                        return new CoordinatorListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_employees is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTEAMS: {
                    if("layout/fragment_teams_0".equals(tag)) {
                        return new DetailCardBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_teams is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEMPLOYEEACTIVITYTEAM: {
                    if("layout/item_employee_activity_team_0".equals(tag)) {
                        return new ImageCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_employee_activity_team is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEMPLOYEEFRAGMENTEMPLOYEES: {
                    if("layout/item_employee_fragment_employees_0".equals(tag)) {
                        return new CardItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_employee_fragment_employees is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTEAMTEAMSFRAGMENT: {
                    if("layout/item_team_teams_fragment_0".equals(tag)) {
                        return new DetailCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_team_teams_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWORKHOUREMPLOYEEWORKHOURS: {
                    if("layout/item_work_hour_employee_work_hours_0".equals(tag)) {
                        return new ItemSummaryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_work_hour_employee_work_hours is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not one of the fifteen table keys.
        return null;
    }

    /**
     * Multi-root form. It returns null for a null or empty array, for an id outside the table, and
     * for a known id whose first view has a tag; a known id with an untagged first view throws
     * RuntimeException instead.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Only views[0] is inspected; later elements of the array are never read.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a view tag back to its resource id; for example, "layout/activity_team_details_0" gives
     * LayoutIds.activity_team_details, while null or any tag not in the table gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = TeamLayoutTags.layoutIdsByTag.get(tag);
        // The null check must come before unboxing, because a tag missing from the map returns a
        // null Integer.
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
     * Kept in a nested class so its map is filled the first time getLayoutId touches it, not when
     * the outer mapper class is initialised.
     */
    private static class TeamLayoutTags {
        /**
         * The initial capacity of 15 matches the number of entries put below.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(15);

        static {
            // Keys must be the exact literals the switch in getDataBinder compares against, and
            // each value must be the resource id that layoutIds maps to the same case.
            layoutIdsByTag.put("layout/activity_employee_picker_0", LayoutIds.activity_employee_picker);
            layoutIdsByTag.put("layout/activity_new_employee_file_0", LayoutIds.activity_new_employee_file);
            layoutIdsByTag.put("layout/activity_team_details_0", LayoutIds.activity_team_details);
            layoutIdsByTag.put("layout/activity_team_employee_picker_0", LayoutIds.activity_team_employee_picker);
            layoutIdsByTag.put("layout/activity_team_picker_0", LayoutIds.activity_team_picker);
            layoutIdsByTag.put("layout/fragment_employee_details_0", LayoutIds.fragment_employee_details);
            layoutIdsByTag.put("layout/fragment_employee_docs_0", LayoutIds.fragment_employee_docs);
            layoutIdsByTag.put("layout/fragment_employee_jobs_0", LayoutIds.fragment_employee_jobs);
            layoutIdsByTag.put("layout/fragment_employee_work_hour_0", LayoutIds.fragment_employee_work_hour);
            layoutIdsByTag.put("layout/fragment_employees_0", LayoutIds.fragment_employees);
            layoutIdsByTag.put("layout/fragment_teams_0", LayoutIds.fragment_teams);
            layoutIdsByTag.put("layout/item_employee_activity_team_0", LayoutIds.item_employee_activity_team);
            layoutIdsByTag.put("layout/item_employee_fragment_employees_0", LayoutIds.item_employee_fragment_employees);
            layoutIdsByTag.put("layout/item_team_teams_fragment_0", LayoutIds.item_team_teams_fragment);
            layoutIdsByTag.put("layout/item_work_hour_employee_work_hours_0", LayoutIds.item_work_hour_employee_work_hours);
        }
    }
}
