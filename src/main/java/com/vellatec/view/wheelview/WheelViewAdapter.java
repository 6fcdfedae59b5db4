package com.vellatec.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel data source. getItemsCount bounds the index passed to getItem. convertView may
 * be reused to build the returned view. Empty items fill the space beyond the first and last real
 * items. Registered observers are told when the data changes.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     *获取项目计数
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set
     * 获取显示数据集中指定位置数据的视图
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel item placed below the first or
     * the last visible wheel item
     * 获取显示在第一个或最后一个可见项之外的空项视图
     * @param convertView the old view to reuse if possible.
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 注册一个观察者，该观察者在对数据进行更改时调用
     * 此适配器。
     * @param observer the object that gets notified when the data set changes.

     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter.
     * 取消注册以前用该适配器注册的观察者。
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
