// Stand-in for CompactCalendarView (com.github.sundeepk:compact-calendar-view), which no registry here
// serves: a month grid with only the members the app calls. A tap on a day reports it; a horizontal
// fling moves to the next or previous month and reports its first day.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CompactCalendarView extends View {

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Calendar month = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();
    private Locale locale = Locale.getDefault();
    private boolean drawDaysHeader;
    private int selectedDayColor = Color.LTGRAY;
    private CompactCalendarViewListener listener;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Date day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    selected.setTime(day);
                    invalidate();
                    if (listener != null) listener.onDayClick(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                month.add(Calendar.MONTH, vx < 0 ? 1 : -1);
                invalidate();
                if (listener != null) listener.onMonthScroll(month.getTime());
                return true;
            }
        });
        setCurrentDate(new Date());
    }

    public void setLocale(TimeZone timeZone, Locale locale) {
        this.locale = locale;
        month = Calendar.getInstance(timeZone, locale);
        Date current = selected.getTime();
        selected = Calendar.getInstance(timeZone, locale);
        setCurrentDate(current);
    }

    public void setShouldDrawDaysHeader(boolean shouldDrawDaysHeader) {
        drawDaysHeader = shouldDrawDaysHeader;
        invalidate();
    }

    public void setCurrentSelectedDayBackgroundColor(int color) {
        selectedDayColor = color;
        invalidate();
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    /** Shows the month of the date and selects the date. */
    public void setCurrentDate(Date date) {
        selected.setTime(date);
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int headerRows() {
        return drawDaysHeader ? 1 : 0;
    }

    private int leadingBlanks() {
        return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
    }

    private Date dayAt(float x, float y) {
        float cellW = getWidth() / 7f, cellH = getHeight() / (6f + headerRows());
        if (cellW <= 0 || cellH <= 0) return null;
        int row = (int) (y / cellH) - headerRows(), col = (int) (x / cellW);
        int day = row * 7 + col - leadingBlanks() + 1;
        if (row < 0 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) return null;
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / (6f + headerRows());
        paint.setTextSize(cellH * 0.4f);
        if (drawDaysHeader) {
            String[] names = new DateFormatSymbols(locale).getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                String name = names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1];
                paint.setColor(Color.GRAY);
                canvas.drawText(name.substring(0, 1), cellW * (i + 0.5f), cellH * 0.6f, paint);
            }
        }
        int blanks = leadingBlanks(), days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean selectedMonth = selected.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && selected.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = blanks + day - 1;
            float cx = cellW * (cell % 7 + 0.5f), cy = cellH * (cell / 7 + headerRows() + 0.5f);
            if (selectedMonth && selected.get(Calendar.DAY_OF_MONTH) == day) {
                paint.setColor(selectedDayColor);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() * 0.35f, paint);
        }
    }
}
