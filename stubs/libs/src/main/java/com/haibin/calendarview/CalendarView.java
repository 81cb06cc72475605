// Stand-in for the haibin CalendarView library (com.haibin.calendarview), which no registry here serves:
// only the members the app calls.
// The page classes come from the layout's attributes month_view and week_view (class names, no namespace).
// Weeks start on Sunday; the month pages show until CalendarLayout folds them, which the app never asks for.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.List;

/** Month and week pages of days (each page tagged with its position) under a row of weekday names. */
public class CalendarView extends FrameLayout {

    /** The first page: January 1900. */
    private static final java.util.Calendar START = new java.util.GregorianCalendar(1900, 0, 1);
    private static final int YEARS = 200;

    private final ViewPager monthViewPager;
    private final ViewPager weekViewPager;
    private Calendar selected = new Calendar(java.util.Calendar.getInstance(), true);
    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int itemHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = java.util.Calendar.SUNDAY; day <= java.util.Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[day]);
            weekBar.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        column.addView(weekBar);
        monthViewPager = new Pager(context, 6 * itemHeight);
        monthViewPager.setAdapter(new Pages(attrs.getAttributeValue(null, "month_view"), YEARS * 12));
        weekViewPager = new Pager(context, itemHeight);
        weekViewPager.setAdapter(new Pages(attrs.getAttributeValue(null, "week_view"), YEARS * 52));
        weekViewPager.setVisibility(GONE);
        column.addView(monthViewPager);
        column.addView(weekViewPager);
        addView(column);
        showSelected();
        monthViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A month shown by a swipe selects today if it holds today, else its first day.
                if (position != monthOf(selected)) {
                    java.util.Calendar first = monthStart(position);
                    Calendar today = new Calendar(java.util.Calendar.getInstance(), true);
                    select(position == monthOf(today) ? today : new Calendar(first, true), false);
                }
            }
        });
        weekViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View page = weekViewPager.findViewWithTag(position);
                if (weekChangeListener != null && page != null) {
                    weekChangeListener.onWeekChange(((BaseView) page).days);
                }
            }
        });
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public ViewPager getMonthViewPager() {
        return monthViewPager;
    }

    public ViewPager getWeekViewPager() {
        return weekViewPager;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /** Starts weeks on Sunday, the only start this stand-in draws. */
    public void setWeekStarWithSun() {
    }

    /** Sets the long-press listener; a long press never selects here, whatever the flag says. */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelect) {
        longClickListener = listener;
    }

    /** Goes to today and selects it, telling the select listener (not as a click). */
    public void scrollToCurrent() {
        select(new Calendar(java.util.Calendar.getInstance(), true), false);
    }

    /** Redraws the pages. */
    public void update() {
        redraw(monthViewPager);
        redraw(weekViewPager);
    }

    void select(Calendar day, boolean isClick) {
        selected = day;
        showSelected();
        update();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    void longClick(Calendar day) {
        if (longClickListener != null) {
            longClickListener.onCalendarLongClick(day);
        }
    }

    /** Shows the month pages (true) or the week pages (false), telling the view-change listener. */
    void showMonth(boolean month) {
        if ((monthViewPager.getVisibility() == VISIBLE) != month) {
            monthViewPager.setVisibility(month ? VISIBLE : GONE);
            weekViewPager.setVisibility(month ? GONE : VISIBLE);
            if (viewChangeListener != null) {
                viewChangeListener.onViewChange(month);
            }
        }
    }

    private void showSelected() {
        monthViewPager.setCurrentItem(monthOf(selected), false);
        weekViewPager.setCurrentItem(weekOf(selected), false);
    }

    private static int monthOf(Calendar day) {
        return (day.getYear() - 1900) * 12 + day.getMonth() - 1;
    }

    private static java.util.Calendar monthStart(int position) {
        return new java.util.GregorianCalendar(1900 + position / 12, position % 12, 1);
    }

    private static java.util.Calendar weekStart(int position) {
        java.util.Calendar sunday = (java.util.Calendar) START.clone();
        sunday.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - sunday.get(java.util.Calendar.DAY_OF_WEEK));
        sunday.add(java.util.Calendar.WEEK_OF_YEAR, position);
        return sunday;
    }

    private static int weekOf(Calendar day) {
        long days = (day.toDate().getTimeInMillis() - weekStart(0).getTimeInMillis() + 43_200_000L) / 86_400_000L;
        return (int) (days / 7);
    }

    private static void redraw(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    /** A pager as tall as its rows of days. */
    private static final class Pager extends ViewPager {
        private final int height;

        Pager(Context context, int height) {
            super(context);
            this.height = height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Builds the app's page class for each month or week. */
    private final class Pages extends PagerAdapter {
        private final String pageClass;
        private final int count;

        Pages(String pageClass, int count) {
            this.pageClass = pageClass;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseView page;
            try {
                page = (BaseView) Class.forName(pageClass).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Calendar page class " + pageClass, e);
            }
            page.calendarView = CalendarView.this;
            if (page instanceof MonthView) {
                ((MonthView) page).setMonth(monthStart(position));
            } else {
                ((WeekView) page).setWeek(weekStart(position));
            }
            page.setTag(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
            return view == page;
        }
    }

    /** Selection: the selected day and whether a tap chose it, or a day out of range (none here). */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);

        void onCalendarOutOfRange(Calendar calendar);
    }

    /** Long press: the pressed day, or a day out of range (none here). */
    public interface OnCalendarLongClickListener {
        void onCalendarLongClick(Calendar calendar);

        void onCalendarLongClickOutOfRange(Calendar calendar);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
