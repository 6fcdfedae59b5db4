package com.vellatec.view.wheelview;

/**
 * Text-based wheel data source. getItem may return null, and getMaximumLength returns -1 to turn
 * off width weighting.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * 获取项目个数
     * @return the count of wheel items
     * @return wheel的计数项
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 按索引获取轮子项.
     * @param index the item index
     * @param index item索引
     * @return the wheel item text或null
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be no weights.
     * 获取最大项目长度。它用于确定轮子的宽度。
     * 如果返回-1，则不会有任何额外的权重。
     * @return the maximum item length or -1
     * @返回最大项目长度或-1
     */
    int getMaximumLength();
}
