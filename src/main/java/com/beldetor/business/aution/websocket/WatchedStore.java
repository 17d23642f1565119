package com.beldetor.business.aution.websocket;

/**
 * description: 拍卖车辆状态变更可观测接口
 */
public interface WatchedStore<T> {
    /**
     * 增加拍卖车辆变更监听事件
     *
     * @param listener
     */
    void addListener(VehicleEventListener listener);

    /**
     * 移除拍卖车辆变更监听事件
     *
     * @param listener
     */
    void removeListener(VehicleEventListener listener);
}
