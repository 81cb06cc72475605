// Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry here serves:
// only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A column holding a CalendarView above the content that goes with it. */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Unfolds the calendar to its month pages. */
    public void expand() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).showMonth(true);
            }
        }
    }
}
