// Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry here serves:
// only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A page of days, seven to a row, drawn by the app's subclass; a tap selects a day, a long press reports it. */
abstract class BaseView extends View {
    /** Days of the month shown. */
    protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
    /** Days of the months around it. */
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBDBDBD);
    /** Days that carry a mark. */
    protected Paint mSchemeTextPaint = textPaint(Color.WHITE);
    /** Today. */
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    /** The mark around a day. */
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Height of a day. */
    protected int mItemHeight;
    /** Width of a day. */
    protected int mItemWidth;
    /** Text baseline within a day. */
    protected float mTextBaseLine;

    final List<Calendar> days = new ArrayList<>();
    CalendarView calendarView;
    private final GestureDetector gestures;

    BaseView(Context context) {
        super(context);
        mSchemePaint.setColor(0x50CFCFCF);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e);
                if (day != null) {
                    calendarView.select(day, true);
                }
                return day != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar day = dayAt(e);
                if (day != null) {
                    calendarView.longClick(day);
                }
            }
        });
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    private Calendar dayAt(MotionEvent e) {
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        int index = (int) (e.getY() / mItemHeight) * 7 + Math.min(6, (int) (e.getX() / mItemWidth));
        return index >= 0 && index < days.size() ? days.get(index) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / (days.size() / 7);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            drawDay(canvas, day, (i % 7) * mItemWidth, (i / 7) * mItemHeight, day.equals(calendarView.getSelectedCalendar()));
        }
    }

    /** Called before each drawing, once the sizes are known. */
    protected void onPreviewHook() {
    }

    abstract void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected);
}
