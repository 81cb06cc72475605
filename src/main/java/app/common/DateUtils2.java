/*
 * Central date and time helper that keeps shared static SimpleDateFormat instances and converts
 * between UTC wire strings, epoch millis, Date and Calendar values and the user's chosen display
 * formats. The class initializer builds the fixed UTC and ISO formatters first, then the
 * locale-dependent ones, and then configurePatterns derives the date-time, date and display-time
 * formatters from the stored date order and time style. setTimeZoneId stores a zone and pushes it
 * into the local formatters, and configurePatterns and refreshFormats reapply it whenever they
 * rebuild them. Each parse or format method routes a value through one or two of these shared
 * formatters.
 */
package app.common;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;
import app.prefs.AppPreferences;

import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

public class DateUtils2 {

  /**
   * Null until setTimeZoneId is called; while null, each local formatter stays on the device zone
   * it was created with.
   */
  public static String timeZoneId;
  public static SimpleDateFormat isoDateFormat, localDateTimeFormat, time12hFormat, time24hFormat, localTime24hFormat, localDateLongFormat, dayMonthFormat, monthYearFormat, utcMidnightFormat, utcEndOfDayFormat, dashDateFormat, weekdayFormat;

  
  /**
   * Canonical upper-case order such as "MM/DD/YYYY"; configurePatterns normalises either accepted
   * spelling to this form, and getDateOrderPattern maps it back to a SimpleDateFormat pattern.
   */
  private static String dateOrder;

  /**
   * Accepted date formats to be used in the application
   **/
  public static final List<String> datePatterns = Arrays.asList("dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd");

  /**
   * Replaced only by a non-null argument to configurePatterns; its pattern is appended to the date
   * part of localDateTimeFormat and used alone for displayTimeFormat.
   */
  private static TimeFormat timeStyle = TimeFormat.TWELVE_HRS;
  
  /**
   * utcDateTimeFormat and utcDateTimeNoZoneFormat are pinned to UTC in initFormats and
   * setTimeZoneId never touches them, so they read and write UTC wall time.
   */
  public static DateFormat utcDateTimeFormat, utcDateTimeNoZoneFormat, utcMidnightIsoFormat;
  public static DateFormat localDateFormat, displayTimeFormat;

  static {
    // Runs on first use of the class, so every formatter exists before any static method or
    // setTimeZoneId dereferences it.
    initFormats();
  }

  public static String getDateTimePattern() {
    return localDateTimeFormat.toPattern();
  }
  
  public static TimeFormat getTimeStyle() {
    return timeStyle;
  }

  /**
   * Takes the UTC day of the argument (as a date picker gives it) and returns the start of that day
   * in the default time zone; only the hour, minute and second are zeroed. The argument is
   * unboxed, so it must not be null.
   */
  public static Date truncateToDay(Long dateToTruncate) throws ParseException {

    Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    utcDay.setTimeInMillis(dateToTruncate);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(dateToTruncate);
    // Copies the UTC calendar date into the local calendar. A value at UTC midnight read in a zone
    // five hours behind would otherwise sit on the previous evening locally; after this line it is
    // on the intended day, and the lines below move it to local midnight.
    calendar.set(utcDay.get(Calendar.YEAR), utcDay.get(Calendar.MONTH), utcDay.get(Calendar.DAY_OF_MONTH));
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    return calendar.getTime();
  }

  public static String getTimeZoneId() {
    return timeZoneId;
  }

  public static Date getTodayStart() {
    final Calendar cal = Calendar.getInstance();
    cal.setTime(getNow());

    // Zeroes hour, minute and second in the device zone; MILLISECOND keeps the current value, so
    // the result is local midnight plus up to 999 ms.
    cal.set(HOUR_OF_DAY, 0);
    cal.set(MINUTE, 0);
    cal.set(SECOND, 0);

    return cal.getTime();
  }

  private static void initFormats() {
    // Default date order
    dateOrder = "DD/MM/YYYY";

    // Locale.ROOT keeps these machine-facing patterns independent of the device language; of these
    // two, only isoDateFormat later follows setTimeZoneId.
    isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    time12hFormat = new SimpleDateFormat("hh:mm a", Locale.ROOT);

    // The trailing Z is a quoted literal, so the zone comes from setTimeZone below, not from the
    // text.
    utcDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
    
    utcDateTimeNoZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    time24hFormat = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
    TimeZone utcTz = TimeZone.getTimeZone("UTC");
    utcDateTimeFormat.setTimeZone(utcTz);
    utcDateTimeNoZoneFormat.setTimeZone(utcTz);
    // Must run last, because configurePatterns inside it reads the dateOrder set above and the
    // current timeStyle.
    initLocalFormats();
  }

  /**
   * configurePatterns runs after the other formatters are built, so its zone block can reach
   * dayMonthFormat and weekdayFormat.
   */
  private static void initLocalFormats() {
    localDateLongFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    dayMonthFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
    monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    // The time part is a quoted literal, so only the date is formatted, in the chosen zone once
    // setTimeZoneId has run. For an instant at 23:30 UTC and a zone two hours ahead, the output is
    // the next day's date followed by T00:00:00.000Z; the two formatters below work the same way.
    utcMidnightIsoFormat = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'", Locale.getDefault());
    localTime24hFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    utcMidnightFormat = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'", Locale.getDefault());
    utcEndOfDayFormat = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59.000'Z'", Locale.getDefault());
    dashDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

    configurePatterns(getDateOrder(), timeStyle);
    // Freshly built formatters start on the device zone, so a zone chosen earlier is pushed back
    // in.
    if (timeZoneId != null)
      setTimeZoneId(timeZoneId);
  }
  
  /**
   * Compares calendar days, ignoring time of day: era, then year, then day of year. For day 365 of
   * one year against day 1 of the next, the year check returns false before day numbers are
   * compared. Each calendar's fields are read in its own zone.
   */
  public static boolean isAfterDay(Calendar cal1, Calendar cal2) {

    if (cal1.get(Calendar.ERA) < cal2.get(Calendar.ERA)) 
      return false;
    
    if (cal1.get(Calendar.ERA) > cal2.get(Calendar.ERA)) 
      return true;
    
    if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) 
      return false;
  
    if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) 
      return true;
  
    return cal1.get(Calendar.DAY_OF_YEAR) > cal2.get(Calendar.DAY_OF_YEAR);
  }
  
  /**
   * Both dates are read in the device default zone, not the zone chosen with setTimeZoneId.
   */
  public static boolean isAfterDay(Date date1, Date date2) {

    Calendar cal1 = Calendar.getInstance();
    cal1.setTime(date1);
    Calendar cal2 = Calendar.getInstance();
    cal2.setTime(date2);

    return isAfterDay(cal1, cal2);
  }
  
  /**
   * Mirror of isAfterDay; equal days return false from both, so neither is the negation of the
   * other.
   */
  public static boolean isBeforeDay(Calendar cal1, Calendar cal2) {

    if (cal1.get(Calendar.ERA) < cal2.get(Calendar.ERA)) 
      return true;
    
    if (cal1.get(Calendar.ERA) > cal2.get(Calendar.ERA)) 
      return false;
    
    if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) 
      return true;
  
    if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) 
      return false;
  
    return cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR);
  }
  
  public static boolean isBeforeDay(Date date1, Date date2) {

    Calendar cal1 = Calendar.getInstance();
    cal1.setTime(date1);
    Calendar cal2 = Calendar.getInstance();
    cal2.setTime(date2);

    return isBeforeDay(cal1, cal2);
  }

  public static boolean isSameDay(Calendar cal1, Calendar cal2) {
    if (cal1 == null || cal2 == null) {
      throw new IllegalArgumentException("The dates must not be null");
    }

    return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
        cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
  }

  public static boolean isSameDay(Date date1, Date date2) {

    Calendar calendar1 = Calendar.getInstance();
    calendar1.setTime(date1);

    Calendar calendar2 = Calendar.getInstance();
    calendar2.setTime(date2);

    return isSameDay(calendar1, calendar2);

  }

  public static boolean isToday(final Date date) {
    // Compares against the current instant in the device default zone.
    Date todayDate = Calendar.getInstance().getTime();
    return isSameDay(date, todayDate);
  }

  public static boolean isYesterday(Date theDate) {

    Calendar yesterday = Calendar.getInstance();
    // Calendar.add rolls across year boundaries, so on the first day of a year this is the last
    // day of the previous one; the check below matches year and day of year but not era.
    yesterday.add(Calendar.DAY_OF_YEAR, -1);

    Calendar theCal = Calendar.getInstance();
    theCal.setTime(theDate);

    return yesterday.get(Calendar.YEAR) == theCal.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == theCal.get(Calendar.DAY_OF_YEAR);

  }

  /**
   * Rebuilds the locale-dependent formatters with the current default locale while keeping
   * dateOrder, timeStyle and timeZoneId; the UTC and ISO formatters are left as they are.
   */
  public static void refreshFormats() {
    initLocalFormats();
  }

  public static Date parseTime12h(String time) throws ParseException {

    Date rawDate = time12hFormat.parse(time);

    Calendar cal = Calendar.getInstance();
    // Only hour, minute and second are copied onto the current date; the parser and the Date
    // getters both use the device zone, so "02:30 PM" becomes today at 14:30:00.000 local time.
    cal.set(HOUR_OF_DAY, rawDate.getHours());
    cal.set(MINUTE, rawDate.getMinutes());
    cal.set(SECOND, rawDate.getSeconds());
    cal.set(MILLISECOND, 0);

    return cal.getTime();
  }

  public static Date parseTime24h(String time) throws ParseException {

    Date rawDate = time24hFormat.parse(time);

    Calendar cal = Calendar.getInstance();
    // Same as parseTime12h for "HH:mm:ss": "14:30:05" becomes today at 14:30:05.000.
    cal.set(HOUR_OF_DAY, rawDate.getHours());
    cal.set(MINUTE, rawDate.getMinutes());
    cal.set(SECOND, rawDate.getSeconds());
    cal.set(MILLISECOND, 0);

    return cal.getTime();
  }

  /**
   * @param dateTime: date and time in the local date-time pattern
   */
  public static Date parseLocalDate(String dateTime) throws ParseException {
    // Parsed in the zone the formatter currently has, which is the chosen zone after
    // setTimeZoneId.
    return localDateTimeFormat.parse(dateTime);
  }

  /**
   * @param utcDateTime: yyyy-MM-dd'T'HH:mm:app.text.filter.SSS'Z'
   */
  public static String formatToDisplayTime(String utcDateTime) throws ParseException {
    return displayTimeFormat.format(toLocalDateTime(utcDateTime));
  }

  /**
   * @param date: yyyy-MM-dd
   */
  public static Date parseIsoDate(String date) throws ParseException {
    return isoDateFormat.parse(date);
  }

  /**
   * @param utcDateTime: yyyy-MM-dd'T'HH:mm:app.text.filter.SSS'Z'
   */
  public static Date toLocalDateTime(String utcDateTime) throws ParseException {
    // Parses the UTC text to an instant, formats it in the local pattern and zone, then parses it
    // back; the round trip drops any field the local pattern lacks, such as milliseconds, and
    // throws ParseException if the input does not match the UTC pattern.
    return localDateTimeFormat.parse(localDateTimeFormat.format(utcDateTimeFormat.parse(utcDateTime)));
  }

  /**
   * @param utcDateTime: yyyy-MM-dd HH:mm:ss
   */
  public static Date toLocalDateTimeNoZone(String utcDateTime) throws ParseException {
    return localDateTimeFormat.parse(localDateTimeFormat.format(utcDateTimeNoZoneFormat.parse(utcDateTime)));
  }

  /**
   * Configures the local date/time formats for the given date order and time format.
   * Accepted date orders (either case):
   *    DD/MM/YYYY
   *    MM/DD/YYYY
   *    YYYY/MM/DD
   * @param dateOrderPattern: date order
   * @param timeFormat13H: time format; null keeps the current one
   */
  public static void configurePatterns(String dateOrderPattern, TimeFormat timeFormat13H) {
    // By default time is 12H
    if (timeFormat13H != null)
      timeStyle = timeFormat13H;
    // Rebuilt on every call, even with a null order, and zoned here because the zone block below
    // runs only for a non-null order.
    displayTimeFormat = new SimpleDateFormat(timeStyle.getPattern(), Locale.getDefault());
    if (timeZoneId != null)
      displayTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    // A null order leaves localDateTimeFormat, localDateFormat and localDateLongFormat as they
    // were, so a new time style alone does not reach localDateTimeFormat.
    if (dateOrderPattern != null) {
      // Only the exact spellings below match; a string such as "dd/mm/yyyy" hits no case and
      // leaves dateOrder and the three formatters unchanged, though the zone block still runs.
      switch (dateOrderPattern) {
        case "DD/MM/YYYY":
        case "dd/MM/yyyy":
          dateOrder = "DD/MM/YYYY";
          localDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy " + timeStyle.getPattern(), Locale.getDefault());
          localDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
          localDateLongFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
          break;
        case "MM/DD/YYYY":
        case "MM/dd/yyyy":
          dateOrder = "MM/DD/YYYY";
          localDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy " + timeStyle.getPattern(), Locale.getDefault());
          localDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
          localDateLongFormat = new SimpleDateFormat("MMM d yyyy", Locale.getDefault());
          break;
        case "yyyy/MM/dd":
        case "YYYY/MM/DD":
          dateOrder = "YYYY/MM/DD";
          localDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd " + timeStyle.getPattern(), Locale.getDefault());
          localDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
          localDateLongFormat = new SimpleDateFormat("yyyy MMM d", Locale.getDefault());
          break;
      }
      // Reset timezone of formatter only if timezone already set
      if (timeZoneId != null) {
        // dayMonthFormat and weekdayFormat are included because initLocalFormats rebuilds them
        // just before calling here.
        localDateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        localDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));       
        localDateLongFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        dayMonthFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        weekdayFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
      }
    }
  }

  public static void setTimeZoneId(String timeZone) {
    // Stored first so later rebuilds in configurePatterns and refreshFormats reapply it.
    // TimeZone.getTimeZone falls back to GMT for an unrecognised ID. The UTC formatters,
    // time12hFormat, time24hFormat and monthYearFormat keep their zones.
    timeZoneId = timeZone;
    isoDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
    localDateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    localDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    displayTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    localDateLongFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    dayMonthFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    utcMidnightIsoFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    localTime24hFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    utcMidnightFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    utcEndOfDayFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    dashDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
    weekdayFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));

  }
  
  public static Calendar setDayOfWeek(Calendar calendar, String day) {
    // Lower-casing lets "Monday" and "MONDAY" both match; an unknown name hits no case and the
    // calendar comes back unmodified. The same Calendar instance is changed in place and returned.
    day = day.toLowerCase(Locale.getDefault());
    switch (day) {
      case "sunday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        break;
      case "monday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        break;
      case "tuesday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        break;
      case "wednesday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        break;
      case "thursday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        break;
      case "friday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        break;
      case "saturday":
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        break;
    }
    return calendar;
  }

  public static String formatLocalDateTime(long timeMillis) {
    // DateFormat.format accepts a boxed Number and treats it as epoch milliseconds, so no Date is
    // built here.
    return localDateTimeFormat.format(timeMillis);
  }
  
  public static String formatLocalDate(long timeMillis) {
    return localDateFormat.format(new Date(timeMillis));
  }

  public static String formatLocalDate(Date date) {
    return localDateFormat.format(date);
  }

  public static String formatTime24h(Long timeMillis) {
    // Uses the device zone, since setTimeZoneId does not change time24hFormat.
    return time24hFormat.format(timeMillis);
  }

  public static String formatIsoDate(Long timeMillis) {
    // Follows the chosen zone, so near midnight this ISO date can differ from the UTC date.
    return isoDateFormat.format(timeMillis);
  }
  
  public static String formatIsoDate(Date date) {
    return isoDateFormat.format(date);
  }
  
  public static String formatUtcStringAsLocal(String utcTime) {
    // On a parse error the input string is returned unchanged.
    String localTime = utcTime;
    try {
      localTime = localDateTimeFormat.format(DateUtils2.utcDateTimeFormat.parse(utcTime));
    } catch (ParseException e) {
      Timber.e(e);
    }
    return localTime;
  }

  public static String formatUtcAsLocalDate(String utcDateTime) {
      String localDate = utcDateTime;
      try {
        // A null input is returned as null without parsing; a malformed one is logged at debug
        // level and returned unchanged.
        if (localDate != null)
          localDate = localDateFormat.format(DateUtils2.utcDateTimeFormat.parse(utcDateTime));
      } catch (ParseException e) {
        Timber.d("formatToLocalDate err"+e);
      }
      return localDate;
  }

  public static String formatToLocalDateTime(String utcTime) {
    return formatUtcStringAsLocalDateTime(utcTime);
  }

  public static long getCurrentUtcTimeInMs() {
    // Epoch milliseconds do not depend on a zone, so the local clock reading is already the UTC
    // value.
    return getNow().getTime();
  }

  public static String formatUtcStringAsLocalDateTime(String utcTime) {
    String localTime = utcTime;
    try {
      localTime = localDateTimeFormat.format(DateUtils2.utcDateTimeFormat.parse(utcTime));
    } catch (ParseException e) {
      Timber.e(e);
    }
    return localTime;
  }

  public static String formatDisplayTime(Date date) {
    return displayTimeFormat.format(date);
  }

  public static String formatUtcDateTime(long millis) {
    return utcDateTimeFormat.format(millis);
  }

  public static String formatUtcDateTime(Date date) {
    return utcDateTimeFormat.format(date);
  }
  // yyyy-MM-dd HH:mm:ss in UTC
  public static String formatUtcDateTimeNoZone(long millis) {
    return utcDateTimeNoZoneFormat.format(millis);
  }

  public static String formatUtcNoZoneAsLocal(String utcDateTime) throws ParseException {
    // Reads the text as UTC wall time and writes it in the local pattern and zone; "10:00:00" read
    // this way shows 12:00 in a zone two hours ahead.
    return localDateTimeFormat.format(utcDateTimeNoZoneFormat.parse(utcDateTime));
  }

  public static String formatUtcNoZoneAsDisplayTime(String utcDateTime) throws ParseException {
    return displayTimeFormat.format(utcDateTimeNoZoneFormat.parse(utcDateTime));
  }

  public static String formatUtcAsDate(String utcDateTime) throws ParseException {
    // The local date can differ from the date in the UTC string: 23:30 UTC is already the next day
    // in a zone two hours ahead.
    return localDateFormat.format(utcDateTimeFormat.parse(utcDateTime));
  }

  public static String formatUtcAsDisplay(String utcDateTime) throws ParseException {
    return displayTimeFormat.format(utcDateTimeFormat.parse(utcDateTime));
  }

  public static String formatToday() {
    return isoDateFormat.format(DateUtils2.getNow());
  }
  
  public static Date getNow() {

    // getTodayStart, formatToday, formatNowUtc and getCurrentUtcTimeInMs read the clock through
    // here, while isToday and isYesterday read it directly.
    Calendar calendar = Calendar.getInstance();
    return calendar.getTime();
  }

  public static String formatNowUtc() {
    return utcDateTimeFormat.format(DateUtils2.getNow());
  }
  
  public static Long getStoredTimeMillis() {
      return AppPreferences.getInstance().getStoredTime();
  }
  
  public static String getDateOrder() {
      return dateOrder;
  }
  
  public static org.threeten.bp.format.DateTimeFormatter
          buildTimeFormatter() {
      // Built on each call so it reflects the current timeStyle; parseCaseInsensitive lets "pm"
      // and "PM" parse alike.
      return new org.threeten.bp.format.DateTimeFormatterBuilder().parseCaseInsensitive()
              .appendPattern(DateUtils2.getTimeStyle().getPattern())
              .toFormatter();
  }

  public static String getLocalDatePattern(Context activity) {
          if (dateOrder != null) {
              String localDataPattern = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(activity)).toPattern();
              if (localDataPattern != null && !localDataPattern.isEmpty()) {
                  // Standardize the device date pattern to one of datePatterns
                  List<String> parts = new ArrayList<String>();
                  // Splits on the first separator found, in the order dot, dash, slash; a pattern
                  // with none leaves parts empty and ends at the default below.
                  if (localDataPattern.contains(".")) parts = Arrays.asList(localDataPattern.split("\\."));
                  else if (localDataPattern.contains("-")) parts = Arrays.asList(localDataPattern.split("-"));
                  else if (localDataPattern.contains("/")) parts = Arrays.asList(localDataPattern.split("/"));
                  if (parts.size() == 3) {
                      StringBuilder builder = new StringBuilder();
                      for (int i = 0; i < parts.size(); i++) {
                          // Each part is mapped by its first letter, so "d.M.yy" becomes
                          // "dd/MM/yyyy" and "M/d/y" becomes "MM/dd/yyyy"; a part starting with
                          // another letter adds nothing, and the result then fails the check
                          // below.
                          if (parts.get(i).toLowerCase(Locale.ROOT).startsWith("d"))
                              builder.append("dd");
                          if (parts.get(i).toLowerCase(Locale.ROOT).startsWith("m"))
                              builder.append("MM");
                          if (parts.get(i).toLowerCase(Locale.ROOT).startsWith("y"))
                              builder.append("yyyy");
                          if (i < 2)
                              builder.append("/");
                      }
                      // Only the three orders in datePatterns are returned; "yyyy/dd/MM" is built
                      // but rejected, giving "dd/MM/yyyy".
                      if (DateUtils2.datePatterns.contains(builder.toString()))
                          return builder.toString();
                  }
              }
              return "dd/MM/yyyy";
          }
          return "dd/MM/yyyy";
  }

  public static String getDateOrderPattern(){
          // Maps the canonical order back to its SimpleDateFormat pattern; any other value falls
          // back to day-first.
          switch (dateOrder) {
              case "DD/MM/YYYY":
              case "dd/MM/yyyy":
                  return "dd/MM/yyyy";
              case "MM/DD/YYYY":
              case "MM/dd/yyyy":
                  return "MM/dd/yyyy";
              case "yyyy/MM/dd":
              case "YYYY/MM/DD":
                  return "yyyy/MM/dd";
              default:
                  return "dd/MM/yyyy";
          }
  }

  public static String getDayName (int dayInWeekNo) {
    // Uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday, and returns the
    // lower-case names setDayOfWeek accepts; any other number yields a fixed placeholder string
    // rather than an exception.
    switch (dayInWeekNo) {
      case 1:
        return "sunday";
      case 2:
        return  "monday";
      case 3:
        return "tuesday";
      case 4:
        return "wednesday";
      case 5:
        return "thursday";
      case 6:
        return "friday";
      case 7:
        return "saturday";
      default:
        return "Worng Day";
    }
  }
}
