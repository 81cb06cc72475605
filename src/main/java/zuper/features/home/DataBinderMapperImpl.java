/*
 * Maps home-screen layout resource ids to the binding classes built over their views, and tag
 * strings back to layout ids. getDataBinder passes a layout id through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local index from 1 to 27, switches on it, requires the root view's tag to equal that
 * layout's single expected string, then constructs the binding. getLayoutId answers the reverse
 * question from the HomeTagLookup map. The index constants, the SparseIntArray, the switch arms
 * and sKeys are four parallel tables over the same 27 layouts, filled in static initializers and
 * not modified by any code here afterwards.
 */
package zuper.features.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BarrierCardsBinding;
import app.binding.ButtonListBindingImpl;
import app.binding.CardListBinding;
import app.binding.CardStatsBinding;
import app.binding.ChapterListContentBinding;
import app.binding.ChartCardBinding;
import app.binding.ChartCardBinding2;
import app.binding.ChartCardBindingImpl;
import app.binding.ChartCardVariantBindingImpl;
import app.binding.DetailBinding;
import app.binding.HorizontalBarBinding;
import app.binding.ImageCardBinding2;
import app.binding.ImageCardBindingImpl;
import app.binding.LottieRecyclerBinding;
import app.binding.ListCardBindingImpl;
import homebinding.ListScreenBinding;
import app.binding.MainScreenBinding;
import app.binding.ProgressCardBinding;
import app.binding.ProgressCardBinding4;
import app.binding.RefreshListBindingImpl;
import app.binding.ScreenLayoutBinding;
import app.binding.ScrollStatesBinding;
import app.binding.ScrollToolbarStatesBinding;
import app.binding.SeriesDetailContentBinding;
import app.binding.StatsDetailBinding;
import app.binding.SummaryCardBindingImpl;
import app.binding.SummaryCardsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import homeresources.LayoutIds;

/**
 * Holds no instance state; every lookup reads the two static tables, so any number of instances
 * behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get answers 0 for an unknown key, which
   * getDataBinder reads as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYACTIVITIES = 1;

  private static final int LAYOUT_ACTIVITYSTATSBYCATEGORY = 2;

  private static final int LAYOUT_ACTIVITYTIMESHEETBYLOCATION = 3;

  private static final int LAYOUT_ACTIVITYTIMESHEETBYTEAM = 4;

  private static final int LAYOUT_FRAGMENTBROADCASTALERT = 5;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 6;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 7;

  private static final int LAYOUT_ITEMANNOUNCEMENTS = 8;

  private static final int LAYOUT_ITEMATTENDANCESTATS = 9;

  private static final int LAYOUT_ITEMCUSTOMERFEEDBACK = 10;

  private static final int LAYOUT_ITEMCUSTOMERSTATS = 11;

  private static final int LAYOUT_ITEMEMPLOYEEFEEDBACK = 12;

  private static final int LAYOUT_ITEMINVOICEROWITEM = 13;

  private static final int LAYOUT_ITEMINVOICESDUETODAY = 14;

  private static final int LAYOUT_ITEMQUOTATIONSTATS = 15;

  private static final int LAYOUT_ITEMQUOTEROWITEM = 16;

  private static final int LAYOUT_ITEMQUOTESEXPIRINGTODAY = 17;

  private static final int LAYOUT_ITEMTIMESHEETAPPROVEDTIMEOFFROWITEM = 18;

  private static final int LAYOUT_ITEMTIMESHEETDEFAULTERROWITEM = 19;

  private static final int LAYOUT_ITEMTIMESHEETDEFAULTERS = 20;

  private static final int LAYOUT_ITEMTIMESHEETTEAMAVAILABILITY = 21;

  private static final int LAYOUT_ITEMTIMESHEETTIMEOFFREQUESTROWITEM = 22;

  private static final int LAYOUT_JOBSBYCATEGORY = 23;

  private static final int LAYOUT_JOBSBYCUSTOMERCATEGORY = 24;

  private static final int LAYOUT_JOBSBYTEAM = 25;

  private static final int LAYOUT_JOBSBYUSER = 26;

  /**
   * Last index; 27 is also the capacity handed to INTERNAL_LAYOUT_ID_LOOKUP and to sKeys.
   */
  private static final int LAYOUT_JOBSSCHEDULEDBOOKED = 27;

  // Maps resource layout ids to the local indices used by getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Example: LayoutIds.JOBS_BY_TEAM is put with value 25 further down, and 25 selects the arm
    // that builds ChartCardBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_ACTIVITIES, LAYOUT_ACTIVITYACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_STATS_BY_CATEGORY, LAYOUT_ACTIVITYSTATSBYCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_TIMESHEET_BY_LOCATION, LAYOUT_ACTIVITYTIMESHEETBYLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_TIMESHEET_BY_TEAM, LAYOUT_ACTIVITYTIMESHEETBYTEAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_BROADCAST_ALERT, LAYOUT_FRAGMENTBROADCASTALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_DASHBOARD, LAYOUT_FRAGMENTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_NOTIFICATION, LAYOUT_FRAGMENTNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_ANNOUNCEMENTS, LAYOUT_ITEMANNOUNCEMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_ATTENDANCE_STATS, LAYOUT_ITEMATTENDANCESTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_CUSTOMER_FEEDBACK, LAYOUT_ITEMCUSTOMERFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_CUSTOMER_STATS, LAYOUT_ITEMCUSTOMERSTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_EMPLOYEE_FEEDBACK, LAYOUT_ITEMEMPLOYEEFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_INVOICE_ROW_ITEM, LAYOUT_ITEMINVOICEROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_INVOICES_DUE_TODAY, LAYOUT_ITEMINVOICESDUETODAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_QUOTATION_STATS, LAYOUT_ITEMQUOTATIONSTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_QUOTE_ROW_ITEM, LAYOUT_ITEMQUOTEROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_QUOTES_EXPIRING_TODAY, LAYOUT_ITEMQUOTESEXPIRINGTODAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_TIMESHEET_APPROVED_TIMEOFF_ROW_ITEM, LAYOUT_ITEMTIMESHEETAPPROVEDTIMEOFFROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_TIMESHEET_DEFAULTER_ROW_ITEM, LAYOUT_ITEMTIMESHEETDEFAULTERROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_TIMESHEET_DEFAULTERS, LAYOUT_ITEMTIMESHEETDEFAULTERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_TIMESHEET_TEAM_AVAILABILITY, LAYOUT_ITEMTIMESHEETTEAMAVAILABILITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_TIMESHEET_TIMEOFF_REQUEST_ROW_ITEM, LAYOUT_ITEMTIMESHEETTIMEOFFREQUESTROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.JOBS_BY_CATEGORY, LAYOUT_JOBSBYCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.JOBS_BY_CUSTOMER_CATEGORY, LAYOUT_JOBSBYCUSTOMERCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.JOBS_BY_TEAM, LAYOUT_JOBSBYTEAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.JOBS_BY_USER, LAYOUT_JOBSBYUSER);
        // Any layout added to this table also needs its own index constant, a switch arm and an
        // sKeys entry; without the arm a registered id falls out of the switch and returns null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.JOBS_SCHEDULED_BOOKED, LAYOUT_JOBSSCHEDULEDBOOKED);
  }

  /**
   * Each call returns a fresh list of fresh mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The 6 presizes the list to exactly the six adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The androidx base-adapters mapper first, then five mappers from other packages, each
    // covering its own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Trace for LayoutIds.JOBS_BY_USER: the lookup gives 26, the view's tag must equal
   * "layout/jobs_by_user_0", and a ChartCardVariantBindingImpl is returned. An id never put in the
   * lookup gives 0 and returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0 rather than throwing, so an unregistered id costs only this one lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, so views from other modules' layouts pass
      // through unchecked.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag is rejected before the switch with RuntimeException; a wrong but non-null tag
        // is rejected inside its arm with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Indices 1 to 27 each have an arm and every arm returns or throws, so no value from the
      // lookup falls past the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACTIVITIES: {
          // The literal is the receiver of equals, so a tag of any type can be compared and a
          // non-string tag just fails the match.
          if("layout/activity_activities_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          // The message names the expected layout and includes the tag actually found, showing
          // which layout the view really came from.
          throw new IllegalArgumentException("The tag for activity_activities is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATSBYCATEGORY: {
          if("layout/activity_stats_by_category_0".equals(tag)) {
            return new ScrollStatesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stats_by_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMESHEETBYLOCATION: {
          if("layout/activity_timesheet_by_location_0".equals(tag)) {
            return new ScrollToolbarStatesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_timesheet_by_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMESHEETBYTEAM: {
          if("layout/activity_timesheet_by_team_0".equals(tag)) {
            return new ScreenLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_timesheet_by_team is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROADCASTALERT: {
          if("layout/fragment_broadcast_alert_0".equals(tag)) {
            return new LottieRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_broadcast_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if("layout/fragment_dashboard_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if("layout/fragment_notification_0".equals(tag)) {
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOUNCEMENTS: {
          if("layout/item_announcements_0".equals(tag)) {
            return new ButtonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_announcements is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMATTENDANCESTATS: {
          if("layout/item_attendance_stats_0".equals(tag)) {
            // The class constructed in each arm decides what every inflation of that layout
            // returns, so editing an arm affects every screen using that layout.
            return new ProgressCardBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for item_attendance_stats is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERFEEDBACK: {
          if("layout/item_customer_feedback_0".equals(tag)) {
            return new SeriesDetailContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERSTATS: {
          if("layout/item_customer_stats_0".equals(tag)) {
            return new BarrierCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_stats is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPLOYEEFEEDBACK: {
          if("layout/item_employee_feedback_0".equals(tag)) {
            return new SummaryCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_employee_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEROWITEM: {
          if("layout/item_invoice_row_item_0".equals(tag)) {
            return new CardStatsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICESDUETODAY: {
          if("layout/item_invoices_due_today_0".equals(tag)) {
            return new CardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoices_due_today is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUOTATIONSTATS: {
          if("layout/item_quotation_stats_0".equals(tag)) {
            return new StatsDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quotation_stats is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUOTEROWITEM: {
          if("layout/item_quote_row_item_0".equals(tag)) {
            return new SummaryCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quote_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUOTESEXPIRINGTODAY: {
          if("layout/item_quotes_expiring_today_0".equals(tag)) {
            return new ListCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quotes_expiring_today is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMESHEETAPPROVEDTIMEOFFROWITEM: {
          if("layout/item_timesheet_approved_timeoff_row_item_0".equals(tag)) {
            return new ImageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timesheet_approved_timeoff_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMESHEETDEFAULTERROWITEM: {
          if("layout/item_timesheet_defaulter_row_item_0".equals(tag)) {
            return new ImageCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timesheet_defaulter_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMESHEETDEFAULTERS: {
          if("layout/item_timesheet_defaulters_0".equals(tag)) {
            return new ChapterListContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timesheet_defaulters is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMESHEETTEAMAVAILABILITY: {
          if("layout/item_timesheet_team_availability_0".equals(tag)) {
            return new ProgressCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timesheet_team_availability is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMESHEETTIMEOFFREQUESTROWITEM: {
          if("layout/item_timesheet_timeoff_request_row_item_0".equals(tag)) {
            // Case 22: a tag of "layout/item_timesheet_timeoff_request_row_item_0" is the only
            // value that yields a DetailBinding here.
            return new DetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timesheet_timeoff_request_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBSBYCATEGORY: {
          if("layout/jobs_by_category_0".equals(tag)) {
            return new HorizontalBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for jobs_by_category is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBSBYCUSTOMERCATEGORY: {
          if("layout/jobs_by_customer_category_0".equals(tag)) {
            return new ChartCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for jobs_by_customer_category is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBSBYTEAM: {
          if("layout/jobs_by_team_0".equals(tag)) {
            return new ChartCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for jobs_by_team is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBSBYUSER: {
          if("layout/jobs_by_user_0".equals(tag)) {
            return new ChartCardVariantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jobs_by_user is invalid. Received: " + tag);
        }
        // Case 27, the last index, reached for LayoutIds.JOBS_SCHEDULED_BOOKED.
        case  LAYOUT_JOBSSCHEDULEDBOOKED: {
          if("layout/jobs_scheduled_booked_0".equals(tag)) {
            return new ChartCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jobs_scheduled_booked is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root form: after a tag check on a registered layout it returns null for every input,
   * since no switch or construction follows.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null first, which guarantees views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is consulted; the remaining views are ignored.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unregistered ids and for registered ids whose first view has a tag alike.
    return null;
  }

  /**
   * Inverse lookup: "layout/jobs_by_team_0" gives LayoutIds.JOBS_BY_TEAM, and null or any unlisted
   * string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Guards the map call so a null tag answers 0 like any other unknown tag.
    if (tag == null) {
      return 0;
    }
    // First access here loads HomeTagLookup and builds its map, so the 27 strings are created only
    // when a tag is first resolved.
    Integer tmpVal = HomeTagLookup.sKeys.get(tag);
    // The null test must come before unboxing, or a missing key would throw NullPointerException
    // instead of giving 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // tmpVal is never assigned another value, so the method returns null for every id.
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * Java initializes this holder class once, on first use of sKeys, and the class-initialization
   * lock makes the filled map visible to every thread.
   */
  private static class HomeTagLookup {
    /**
     * Keys are the exact tag literals tested in getDataBinder and values are resource layout ids;
     * a key spelled differently from its switch arm makes the two directions disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // First entry: this exact string maps to LayoutIds.ACTIVITY_ACTIVITIES, which
      // INTERNAL_LAYOUT_ID_LOOKUP in turn maps to local index 1.
      sKeys.put("layout/activity_activities_0", LayoutIds.ACTIVITY_ACTIVITIES);
      sKeys.put("layout/activity_stats_by_category_0", LayoutIds.ACTIVITY_STATS_BY_CATEGORY);
      sKeys.put("layout/activity_timesheet_by_location_0", LayoutIds.ACTIVITY_TIMESHEET_BY_LOCATION);
      sKeys.put("layout/activity_timesheet_by_team_0", LayoutIds.ACTIVITY_TIMESHEET_BY_TEAM);
      sKeys.put("layout/fragment_broadcast_alert_0", LayoutIds.FRAGMENT_BROADCAST_ALERT);
      sKeys.put("layout/fragment_dashboard_0", LayoutIds.FRAGMENT_DASHBOARD);
      sKeys.put("layout/fragment_notification_0", LayoutIds.FRAGMENT_NOTIFICATION);
      sKeys.put("layout/item_announcements_0", LayoutIds.ITEM_ANNOUNCEMENTS);
      sKeys.put("layout/item_attendance_stats_0", LayoutIds.ITEM_ATTENDANCE_STATS);
      sKeys.put("layout/item_customer_feedback_0", LayoutIds.ITEM_CUSTOMER_FEEDBACK);
      sKeys.put("layout/item_customer_stats_0", LayoutIds.ITEM_CUSTOMER_STATS);
      sKeys.put("layout/item_employee_feedback_0", LayoutIds.ITEM_EMPLOYEE_FEEDBACK);
      sKeys.put("layout/item_invoice_row_item_0", LayoutIds.ITEM_INVOICE_ROW_ITEM);
      sKeys.put("layout/item_invoices_due_today_0", LayoutIds.ITEM_INVOICES_DUE_TODAY);
      sKeys.put("layout/item_quotation_stats_0", LayoutIds.ITEM_QUOTATION_STATS);
      sKeys.put("layout/item_quote_row_item_0", LayoutIds.ITEM_QUOTE_ROW_ITEM);
      sKeys.put("layout/item_quotes_expiring_today_0", LayoutIds.ITEM_QUOTES_EXPIRING_TODAY);
      sKeys.put("layout/item_timesheet_approved_timeoff_row_item_0", LayoutIds.ITEM_TIMESHEET_APPROVED_TIMEOFF_ROW_ITEM);
      sKeys.put("layout/item_timesheet_defaulter_row_item_0", LayoutIds.ITEM_TIMESHEET_DEFAULTER_ROW_ITEM);
      sKeys.put("layout/item_timesheet_defaulters_0", LayoutIds.ITEM_TIMESHEET_DEFAULTERS);
      sKeys.put("layout/item_timesheet_team_availability_0", LayoutIds.ITEM_TIMESHEET_TEAM_AVAILABILITY);
      sKeys.put("layout/item_timesheet_timeoff_request_row_item_0", LayoutIds.ITEM_TIMESHEET_TIMEOFF_REQUEST_ROW_ITEM);
      sKeys.put("layout/jobs_by_category_0", LayoutIds.JOBS_BY_CATEGORY);
      sKeys.put("layout/jobs_by_customer_category_0", LayoutIds.JOBS_BY_CUSTOMER_CATEGORY);
      sKeys.put("layout/jobs_by_team_0", LayoutIds.JOBS_BY_TEAM);
      sKeys.put("layout/jobs_by_user_0", LayoutIds.JOBS_BY_USER);
      // Twenty-seventh and last entry, matching the capacity passed to the HashMap and local index
      // 27.
      sKeys.put("layout/jobs_scheduled_booked_0", LayoutIds.JOBS_SCHEDULED_BOOKED);
    }
  }
}
