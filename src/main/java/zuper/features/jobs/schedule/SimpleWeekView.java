/*
 * Draws each day cell of a one-row calendar-library week view the same way SimpleMonthView does: a
 * selection ring, a scheme outline, a styled day number, holiday fills and a job-count dot.
 * onPreviewHook sets up the paints and sizes that the draw callbacks read. Holiday and job-count
 * maps are keyed by local-midnight epoch milliseconds and swapped in through setters. Vertical
 * positions come from mItemHeight alone.
 */
package zuper.features.jobs.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.haibin.calendarview.WeekView;

import java.util.Calendar;
import java.util.HashMap;

import app.waveform.DimensionUtils;

import res.ColorIds;
import res.FontIds;

/** Week view that marks holidays and days that have jobs. */
public class SimpleWeekView extends WeekView {

    /**
     * A size in dp, turned into pixels for holidayTextPaint during onPreviewHook.
     */
    private final int textSize = 14;
    private float dotRadius;
    private int dotMargin;
    private int circleRadius;
    private Paint strokePaint = new Paint(), holidayFillPaint = new Paint(), holidayTextPaint = new Paint(),
        jobCountPaint = new Paint();
    /**
     * Stores the map passed in, not a copy; a day gets a dot only for a value above zero.
     */
    private HashMap<Long, Integer> jobCounts = new HashMap<>();
    private HashMap<Long, Boolean> holidays = new HashMap<>();
    private Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(getContext(), FontIds.roboto_regular);

    public SimpleWeekView(Context context) {
        super(context);
    }

    /**
     * Matches the caller's key only when milliseconds are zeroed and the library's month is
     * shifted to Calendar's zero-based month. A day with no entry is not a holiday.
     */
    private boolean isHoliday(com.haibin.calendarview.Calendar calendar){
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay(), 0, 0, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return holidays.containsKey(calendar2.getTimeInMillis()) && holidays.get(calendar2.getTimeInMillis());
    }

    public HashMap<Long, Integer> getCurrentJobCount(){
        // Hands out the map in use, so edits made through it appear on the next draw.
        return jobCounts;
    }

    @Override
    protected void onPreviewHook() {
        // The quotient is truncated before doubling: a 99px minimum gives 99/5 = 19, so the radius
        // is 38.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;

        /*title theme*/
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setTypeface(typeface);
        mCurMonthTextPaint.setTypeface(typeface);
        mOtherMonthTextPaint.setTypeface(typeface);

        /*stroke*/
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The width is in raw pixels.
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(getResources().getColor(ColorIds.calendar_accent));

        /*holiday circle*/
        holidayFillPaint.setAntiAlias(true);
        holidayFillPaint.setStyle(Paint.Style.FILL);
        holidayFillPaint.setColor(getResources().getColor(ColorIds.holiday_background));

        holidayTextPaint.setAntiAlias(true);
        holidayTextPaint.setTextAlign(Paint.Align.CENTER);
        holidayTextPaint.setColor(getResources().getColor(ColorIds.holiday_text));
        holidayTextPaint.setTextSize(DimensionUtils.INSTANCE.dpToPx(getContext(), textSize));
        holidayTextPaint.setFakeBoldText(true);
        holidayTextPaint.setTypeface(typeface);

        mCurDayTextPaint.setColor(getResources().getColor(ColorIds.calendar_accent));
        mCurDayTextPaint.setTypeface(typeface);

        // A 3dp margin that places the job dot 9dp above the cell bottom.
        dotMargin = DimensionUtils.INSTANCE.dpToPx(getContext(), 3f);
        dotRadius = DimensionUtils.INSTANCE.dpToPx(getContext(), 2);

        /*job counter dot*/
        jobCountPaint.setAntiAlias(true);
        jobCountPaint.setStyle(Paint.Style.FILL);
        jobCountPaint.setTextAlign(Paint.Align.CENTER);
        jobCountPaint.setColor(getResources().getColor(ColorIds.job_count_dot));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        // The week is a single row, so the vertical center comes from mItemHeight alone, with no y offset.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2,
            circleRadius, mSchemePaint);
    }

    public void setHolidays(HashMap<Long, Boolean> holidays){
        this.holidays = holidays;
    }

    public void setJobCount(HashMap<Long, Integer> jobCounts){
        // Swaps in the new map without invalidating the view.
        this.jobCounts = jobCounts;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Filled before the ring is stroked so that the ring stays visible over the holiday
        // background.
        if(isHoliday(calendar)){
            canvas.drawCircle(cx, cy, circleRadius, holidayFillPaint);
        }

        canvas.drawCircle(cx, cy, circleRadius, strokePaint);

        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x,
        boolean hasScheme, boolean isSelected) {
        // The baseline is used without an offset because every cell shares the single row.
        final float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Holiday text overrides scheme text. A selected holiday is not filled again here since
        // onDrawSelected filled it. Other days pick today's paint first, then the current-month
        // paint, then the other-month paint.
        if(isHoliday(calendar)){
            if(!isSelected){
                canvas.drawCircle(cx, cy, circleRadius, holidayFillPaint);
            }

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, holidayTextPaint);
        }else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint));

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint));
        }

        Calendar cal = Calendar.getInstance();
        // Rebuilds the same local-midnight key as isHoliday; job-count keys must follow that form.
        cal.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay(), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // A dot shows only for a positive count; a missing or zero entry draws nothing. It sits 3
        // * dotMargin above mItemHeight, which is 9dp with a 3dp margin.
        if(jobCounts.containsKey(cal.getTimeInMillis()) && jobCounts.get(cal.getTimeInMillis()) > 0){
            canvas.drawCircle(x + mItemWidth / 2, mItemHeight - 3*dotMargin, dotRadius, jobCountPaint);
        }
    }
}
