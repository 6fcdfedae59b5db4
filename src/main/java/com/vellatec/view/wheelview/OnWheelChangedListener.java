package com.vellatec.view.wheelview;

/**
 * Callback for when the selected item of a wheel moves from oldValue to newValue.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 当当前项目更改时
     * @param wheel     the wheel view whose state has changed
     * @param oldValue  the old value of current item
     * @param newValue  the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
