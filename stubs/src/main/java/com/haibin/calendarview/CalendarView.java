// Stand-in for com.haibin.calendarview.CalendarView of the haibin CalendarView library (not served
// by any registry), written from the app's callers: one month of days as plain TextViews (a week
// header and six rows of seven), the current date, day selection and month change listeners, and
// the scheme marks (text in the scheme colour) that setSchemeDate gives per date. A horizontal
// fling shows the next or previous month. Each day cell carries its Calendar as tag, so
// findViewWithTag(day) finds it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int DAY_TEXT = 0xFF333333;
    private static final int SELECTED_BG = 0xFF3F8EF0;

    private final List<TextView> cells = new ArrayList<>();
    private final Calendar current;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private final GestureDetector gestures;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        current = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = current;

        LinearLayout header = row();
        for (String w : WEEK) {
            TextView t = cell();
            t.setText(w);
            header.addView(t);
        }
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Calendar) {
                    select((Calendar) v.getTag(), true);
                }
            }
        };
        // The grid is always six rows of seven plain TextViews. The library draws its month pages
        // as its own views in a ViewPager.
        for (int r = 0; r < 6; r++) {
            LinearLayout row = row();
            for (int c = 0; c < 7; c++) {
                TextView t = cell();
                t.setOnClickListener(click);
                cells.add(t);
                row.addView(t);
            }
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (dx < 0) {
                    scrollToNext();
                } else {
                    scrollToPre();
                }
                return true;
            }
        });
        showMonth(current.getYear(), current.getMonth());
    }

    public int getCurYear() {
        return current.getYear();
    }

    public int getCurMonth() {
        return current.getMonth();
    }

    public int getCurDay() {
        return current.getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(shownYear, shownMonth);
                }
            }
        });
    }

    /** Marks the given dates; keys are the dates' toString(). Replaces the marks set before. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : new HashMap<>(map);
        refresh();
    }

    /** Shows the current month and selects today. */
    public void scrollToCurrent() {
        changeMonth(current.getYear(), current.getMonth());
    }

    public void scrollToNext() {
        int m = shownMonth == 12 ? 1 : shownMonth + 1;
        changeMonth(shownMonth == 12 ? shownYear + 1 : shownYear, m);
    }

    public void scrollToPre() {
        int m = shownMonth == 1 ? 12 : shownMonth - 1;
        changeMonth(shownMonth == 1 ? shownYear - 1 : shownYear, m);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return true;
    }

    /** A month other than the shown one is reported, then its first day (today in the current month) is selected. */
    private void changeMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        showMonth(year, month);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        boolean isCurrent = year == current.getYear() && month == current.getMonth();
        select(isCurrent ? current : day(year, month, 1), false);
    }

    private void select(Calendar date, boolean isClick) {
        selected = date;
        refresh();
        if (selectListener != null) {
            Calendar marked = schemes.get(date.toString());
            selectListener.onCalendarSelect(marked != null ? marked : date, isClick);
        }
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.size(); i++) {
            int d = i - offset + 1;
            TextView t = cells.get(i);
            // Cells outside the shown month stay blank and cannot be clicked. The library fills
            // them with the previous and next months' days in its other-month text colour.
            t.setTag(d >= 1 && d <= days ? day(year, month, d) : null);
            t.setClickable(t.getTag() != null);
        }
        refresh();
    }

    private void refresh() {
        for (TextView t : cells) {
            Calendar date = (Calendar) t.getTag();
            if (date == null) {
                t.setText("");
                t.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            boolean isSelected = date.equals(selected);
            String dayText = String.valueOf(date.getDay());
            Calendar marked = schemes.get(date.toString());
            if (marked != null && marked.getScheme() != null) {
                SpannableString s = new SpannableString(dayText + "\n" + marked.getScheme());
                if (!isSelected && marked.getSchemeColor() != 0) {
                    s.setSpan(new ForegroundColorSpan(marked.getSchemeColor()), dayText.length() + 1, s.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                t.setText(s);
            } else {
                t.setText(dayText);
            }
            t.setTextColor(isSelected ? Color.WHITE : DAY_TEXT);
            t.setBackgroundColor(isSelected ? SELECTED_BG : Color.TRANSPARENT);
            t.setTypeface(null, date.equals(current) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setTextColor(DAY_TEXT);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return t;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month is 1-based. */
        void onMonthChange(int year, int month);
    }
}
