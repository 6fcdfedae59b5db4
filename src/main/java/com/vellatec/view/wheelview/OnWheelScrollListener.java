package com.vellatec.view.wheelview;

/**
 * Callbacks that bracket one scroll of a wheel: started fires first, finished fires when it stops.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始时调用的回调方法.
     * @param wheel the wheel view whose state has changed.
     * @param wheel 轮辋状态已改变
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束时调用的回调方法.
     * @param wheel the wheel view whose state has changed
     * @param wheel 轮辋状态已改变.
     */
    void onScrollingFinished(WheelView wheel);
}
