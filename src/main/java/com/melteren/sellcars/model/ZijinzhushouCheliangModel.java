package com.melteren.sellcars.model;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; adding a non-serializable field would break
 * that.
 */
public class ZijinzhushouCheliangModel implements Serializable {

    /**
     * ID : 核心金额ID
     * ChePai : 车牌
     * PreBackDate : 归还日期
     * UseMoney : 使用金额
     * UseDays : 使用天数
     * BackDate : 出场日期
     * PreBackSum : 归还总额
     * Repayment : 归还金额
     * CheLiangBianHao : 车辆编号
     * UsedDate : 使用日期
     * FinAssStatus : 核心金额状态
     * JieKuangID : 借款ID
     */

    public String ID;
    public String ChePai;
    public String PreBackDate;
    public int UseMoney;
    public int UseDays;
    public String BackDate;
    public int PreBackSum;
    public int Repayment;
    public String CheLiangBianHao;
    public String UsedDate;
    public int FinAssStatus;
    public String JieKuangID;
}
