/*
 * Models the loan-detail response. A message, a success flag and a nested DataBean record with
 * vehicle identifiers, a start value, a day count and money amounts. RePayZjzsPresenter checks
 * isSucceed first. Only then does it hand getData to the view and keep getSum as the amount to
 * pay.
 */
package com.melteren.sellcars.app.zxzf.pay_zjzs;

public class FinAssDetailBean {

    private String Message;
    private DataBean Data;
    private boolean Succeed;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    /**
     * The detail record. RepayZjzsActivity shows each double amount by string concatenation after
     * a "¥" sign, so a value of 1500.0 appears as "¥1500.0", not "¥1500".
     */
    public static class DataBean {

        private String CheLiangBianHao;
        private String ChePaiHao;
        /**
         * Whole number of days. It is shown as-is after its label, e.g. 12 gives "使用天数：12".
         */
        private int Days;
        private double ErDu;
        private double FuWuFei;
        private String ID;
        private String Start;
        /**
         * The presenter turns this into its paySum string with String.valueOf, e.g. 2300.5 becomes
         * "2300.5", and the screen shows it in both the pay and total fields.
         */
        private double Sum;
        private double WeiYueJing;

        public String getCheLiangBianHao() {
            return CheLiangBianHao;
        }

        public void setCheLiangBianHao(String CheLiangBianHao) {
            this.CheLiangBianHao = CheLiangBianHao;
        }

        public String getChePaiHao() {
            return ChePaiHao;
        }

        public void setChePaiHao(String ChePaiHao) {
            this.ChePaiHao = ChePaiHao;
        }

        public int getDays() {
            return Days;
        }

        public void setDays(int Days) {
            this.Days = Days;
        }

        public double getErDu() {
            return ErDu;
        }

        public void setErDu(double ErDu) {
            this.ErDu = ErDu;
        }

        public double getFuWuFei() {
            return FuWuFei;
        }

        public void setFuWuFei(double FuWuFei) {
            this.FuWuFei = FuWuFei;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStart() {
            return Start;
        }

        public void setStart(String Start) {
            this.Start = Start;
        }

        public double getSum() {
            return Sum;
        }

        public void setSum(double Sum) {
            this.Sum = Sum;
        }

        public double getWeiYueJing() {
            return WeiYueJing;
        }

        public void setWeiYueJing(double WeiYueJing) {
            this.WeiYueJing = WeiYueJing;
        }
    }
}
