/*
 * Holds a Succeed flag, a TradeNo string, and ret_code and ret_msg strings as a mutable bean whose
 * accessors pass values straight through.
 */
package com.melteren.sellcars.bean;

public class GetTradeNoBean {

    private Boolean Succeed;
    private String TradeNo;
    /**
     * These two keep snake_case names, so their accessors are getRet_code and getRet_msg, with the
     * underscore kept.
     */
    private String ret_code;
    private String ret_msg;

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

}
