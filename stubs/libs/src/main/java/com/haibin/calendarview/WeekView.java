// Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry here serves:
// only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** A week page: seven days from a Sunday. */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    void setWeek(java.util.Calendar sunday) {
        days.clear();
        java.util.Calendar date = (java.util.Calendar) sunday.clone();
        for (int i = 0; i < 7; i++) {
            days.add(new Calendar(date, true));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    final void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected) {
        if (selected) {
            onDrawSelected(canvas, day, x, false);
        }
        onDrawText(canvas, day, x, false, selected);
    }

    /** Draws the selection behind a day; the return value says whether a mark may follow. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the mark of a day that carries one. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws a day's number. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
