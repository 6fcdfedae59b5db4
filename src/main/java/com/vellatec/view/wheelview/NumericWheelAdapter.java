/*
 * Supplies a wheel picker with the consecutive integers from minValue to maxValue inclusive, and
 * turns each position into text with a year, month, day, hour or minute suffix picked by type.
 * Every constructor except the one taking an int type leaves type at 0, which falls through to the
 * minute suffix.
 */
package com.vellatec.view.wheelview;

import android.content.Context;

import com.vellatec.R;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;

    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;

    private String format = "";

    private int type = 0;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int currentItem, int itemResource, int itemTextResource) {
        super(context, R.layout.item_city, 0, currentItem, itemResource, itemTextResource);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue,int type) {
        // The null argument resolves to the String-format constructor, because an int parameter
        // cannot take null; type is assigned after that constructor returns.
        this(context, minValue, maxValue, null);
        this.type = type;
    }

    @Override
    public CharSequence getItemText(int index) {
        if(type == 1) {
            if (index >= 0 && index < getItemsCount()) {
                // Integer addition runs before the suffix is appended, so minValue 2000 at index 5
                // gives 2005 followed by the year suffix.
                return minValue + index + "年";
            }
        } else if (type == 2) {
            if (index >= 0 && index < getItemsCount()) {
                return minValue + index + "月";
            }
        } else if (type == 3) {
            if (index >= 0 && index < getItemsCount()) {
                return minValue + index + "日";
            }
        }  else if (type == 4) {
            if (index >= 0 && index < getItemsCount()) {
                return minValue + index + "时";
            }
        } else {
            if (index >= 0 && index < getItemsCount()) {
                return minValue + index + "分";
            }
        }
        // Reached for any index outside 0 to count minus one, whatever the type.
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items; if maxValue is below minValue the
        // count is zero or negative and every index yields null text.
        return maxValue - minValue + 1;
    }

}
