package com.vellatec.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The current month as a grid: a row of weekday names (Sunday first), then six weeks of seven
 * cells. Each day of the month shows its number, and its cell's tag holds its date as
 * "yyyy-MM-dd"; cells outside the month stay empty. setCalendarDaysBgColor marks the days given.
 */
public class KCalendar extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView[] mDayCells = new TextView[42];

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(row(WEEK_NAMES, Color.GRAY));
        for (int week = 0; week < 6; week++) {
            LinearLayout row = row(new String[7], Color.BLACK);
            for (int d = 0; d < 7; d++) {
                mDayCells[week * 7 + d] = (TextView) ((FrameLayout) row.getChildAt(d)).getChildAt(0);
            }
            addView(row);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int first = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int day = 1; day <= days; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            TextView cell = mDayCells[first + day - 1];
            cell.setText(String.valueOf(day));
            cell.setTag(format.format(calendar.getTime()));
        }
    }

    private LinearLayout row(String[] texts, int textColor) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (String text : texts) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setText(text);
            FrameLayout box = new FrameLayout(getContext());
            box.addView(cell, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            row.addView(box, new LayoutParams(0, size, 1f));
        }
        return row;
    }

    /**
     * Gives each day of the month whose "yyyy-MM-dd" date is in days the background bgResId (and
     * white text); every other day goes back to no background.
     */
    public void setCalendarDaysBgColor(List<String> days, int bgResId) {
        for (TextView cell : mDayCells) {
            if (cell.getTag() != null && days.contains(cell.getTag())) {
                cell.setBackgroundResource(bgResId);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(Color.BLACK);
            }
        }
    }
}
