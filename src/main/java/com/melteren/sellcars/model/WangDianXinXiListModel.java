/*
 * Response wrapper for a list of outlets: a success flag, a total count and the entries
 * themselves. The entries reuse GetLargeAreaModel.DataBean.DepartmentsBean rather than a type of
 * their own. The fields are private with capitalised names and plain getters and setters.
 */
package com.melteren.sellcars.model;

import java.util.List;

public class WangDianXinXiListModel {


    private boolean Succeed;
    private int TotalCount;
    private List<GetLargeAreaModel.DataBean.DepartmentsBean> Data;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<GetLargeAreaModel.DataBean.DepartmentsBean> getData() {
        return Data;
    }

    public void setData(List<GetLargeAreaModel.DataBean.DepartmentsBean> Data) {
        this.Data = Data;
    }
}
