/*
 * Checks the timing and marking rules of the app's custom views on a bare Robolectric Activity.
 * Time is moved on with ShadowLooper.idleMainLooper instead of real waiting.
 */
package com.vellatec.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vellatec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules in views that jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noDoubleClickLetsOneTapThroughAndStopsAQuickSecond() {
        // A one-element array lets the anonymous listener count taps.
        final int[] taps = {0};
        View button = new View(activity);
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                taps[0]++;
            }
        });
        // Two taps at the same clock instant: the second is dropped, and after 1000 ms of looper
        // time a third gets through.
        button.performClick();
        button.performClick();
        assertEquals(1, taps[0]);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, taps[0]);
    }

    @Test
    public void countDownButtonCountsDownAndComesBack() {
        CountDownButton button = new CountDownButton(activity);
        button.setText("获取验证码");
        // start disables the button and shows 60s. Each second of looper time counts down by one,
        // and after 60 seconds the old text and enabled state return.
        button.start();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", button.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void calendarMarksTheDaysItIsGiven() {
        KCalendar calendar = new KCalendar(activity);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Today's cell is found by its yyyy-MM-dd tag. Passing an empty list afterwards clears its
        // background again.
        calendar.setCalendarDaysBgColor(new ArrayList<>(Collections.singletonList(today)), R.drawable.shape_circle_red);
        TextView cell = calendar.findViewWithTag(today);
        assertNotNull(cell.getBackground());
        calendar.setCalendarDaysBgColor(new ArrayList<String>(), R.drawable.shape_circle_red);
        assertNull(cell.getBackground());
    }
}
