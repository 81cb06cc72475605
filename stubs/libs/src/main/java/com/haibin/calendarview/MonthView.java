// Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry here serves:
// only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** A month page: six weeks from the Sunday on or before the 1st. */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    void setMonth(java.util.Calendar first) {
        days.clear();
        java.util.Calendar date = (java.util.Calendar) first.clone();
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            days.add(new Calendar(date, date.get(java.util.Calendar.MONTH) == first.get(java.util.Calendar.MONTH)));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    final void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected) {
        onLoopStart(x, y);
        if (selected) {
            onDrawSelected(canvas, day, x, y, false);
        }
        onDrawText(canvas, day, x, y, false, selected);
    }

    /** Called before each day is drawn. */
    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selection behind a day; the return value says whether a mark may follow. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the mark of a day that carries one. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws a day's number. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
