/*
 * View contract that the presenter calls to clear loading, show the list or show the empty state.
 */
package com.melteren.sellcars.app.toBeConfirmCcar;

public interface IToBeConfirmCar {
    // 取消加载状态
    void hideAllLayout();

    // 显示待将成交的数据
    void showConfirmCarList(ToBeConfirmCarAdapter adapter);

    // 显示为空
    void showEmptyLayout();
}
