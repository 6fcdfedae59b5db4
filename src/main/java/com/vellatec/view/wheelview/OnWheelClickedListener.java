package com.vellatec.view.wheelview;

/**
 * Wheel item click listener
 * 轮子项点击监听器
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when wheel item was clicked
     * 单击轮子项时调用的回调方法
     * @param wheel     the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
