// Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry here serves:
// only the members the app calls.
package com.haibin.calendarview;

/** One day of the calendar. */
public final class Calendar {
    private final int year;
    private final int month;
    private final int day;
    private final boolean currentMonth;

    Calendar(java.util.Calendar date, boolean currentMonth) {
        this.year = date.get(java.util.Calendar.YEAR);
        this.month = date.get(java.util.Calendar.MONTH) + 1;
        this.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        this.currentMonth = currentMonth;
    }

    /** The year. */
    public int getYear() {
        return year;
    }

    /** The month, 1 to 12. */
    public int getMonth() {
        return month;
    }

    /** The day of the month. */
    public int getDay() {
        return day;
    }

    /** Whether this is today. */
    public boolean isCurrentDay() {
        return equals(new Calendar(java.util.Calendar.getInstance(), true));
    }

    /** Whether the day lies in the month its page shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    java.util.Calendar toDate() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Calendar && ((Calendar) other).year == year && ((Calendar) other).month == month
                && ((Calendar) other).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
