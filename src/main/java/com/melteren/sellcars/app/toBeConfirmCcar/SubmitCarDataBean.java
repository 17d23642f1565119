/*
 * Models a list response: the Succeed flag, a TotalCount and a list of DataBean rows whose fields
 * match the sample keys above, including their capital first letters. The type only stores and
 * returns values: it checks nothing and converts nothing.
 */
package com.melteren.sellcars.app.toBeConfirmCcar;

import java.util.List;

public class SubmitCarDataBean {

    /**
     * Succeed : true
     * TotalCount : 4
     * Data : [DataBean]
     */

    private boolean Succeed;
    /**
     * Held separately from Data, so it may differ from the size of the list, for example when only
     * one page of rows is loaded.
     */
    private int TotalCount;
    /**
     * Stays null until set, so a caller must check it before iterating.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        // Returns the stored list itself and not a copy, so changes made by the caller change this
        // bean.
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One row of the list. Names follow the response keys exactly and are kept as written.
     */
    public static class DataBean {
        /**
         * CheLiangBianHao : dd
         * CheLiangPinPai :
         * CheLiangZanCunDi :
         * ChePaiHao :
         * ChuChangRiQi :
         * EndTime : 2018-01-16 14:12:14
         * FeeTotal : 0
         * FileID : 6463bf9e-6e48-4513-9206-7c0a95bcc507
         * HighPrice : 450000
         * ID : E4280BCF-7B00-4DB5-895E-6396E19CE3C4
         * MyPrice : 541212
         * PaiLiang : 223
         * Pmrq : 2017-01-16 14:12:14
         * Status : 6
         * VehicleID : EB226FD6-51AA-0001-AD45-5E4A07BFAF79
         * XuanZeXiLie : 11753722-1A01-4B68-A6C7-EA5BFB65F0C0
         */

        private String CheLiangBianHao;
        private String CheLiangPinPai;
        private String CheLiangZanCunDi;
        private String ChePaiHao;
        private String ChuChangRiQi;
        /**
         * Time values such as EndTime and Pmrq are kept as text in the sample's "yyyy-MM-dd
         * HH:mm:ss" form and are never parsed here.
         */
        private String EndTime;
        private int FeeTotal;
        private String FileID;
        /**
         * Prices are plain ints. The sample value 450000 fits easily, but any value above
         * Integer.MAX_VALUE (2147483647) could not be stored.
         */
        private int HighPrice;
        private String ID;
        private int MyPrice;
        /**
         * Kept as a String even though the sample value is numeric.
         */
        private String PaiLiang;
        private String Pmrq;
        private int Status;
        private String VehicleID;
        private String XuanZeXiLie;

        public String getVehicleID() {
            return VehicleID;
        }

        public void setVehicleID(String vehicleID) {
            // Assigns without "this." because the parameter name starts with a lowercase letter
            // and so does not hide the field.
            VehicleID = vehicleID;
        }

        public String getCheLiangBianHao() {
            return CheLiangBianHao;
        }

        public void setCheLiangBianHao(String CheLiangBianHao) {
            this.CheLiangBianHao = CheLiangBianHao;
        }

        public String getCheLiangPinPai() {
            return CheLiangPinPai;
        }

        public void setCheLiangPinPai(String CheLiangPinPai) {
            this.CheLiangPinPai = CheLiangPinPai;
        }

        public String getCheLiangZanCunDi() {
            return CheLiangZanCunDi;
        }

        public void setCheLiangZanCunDi(String CheLiangZanCunDi) {
            this.CheLiangZanCunDi = CheLiangZanCunDi;
        }

        public String getChePaiHao() {
            return ChePaiHao;
        }

        public void setChePaiHao(String ChePaiHao) {
            this.ChePaiHao = ChePaiHao;
        }

        public String getChuChangRiQi() {
            return ChuChangRiQi;
        }

        public void setChuChangRiQi(String ChuChangRiQi) {
            this.ChuChangRiQi = ChuChangRiQi;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getFeeTotal() {
            return FeeTotal;
        }

        public void setFeeTotal(int FeeTotal) {
            this.FeeTotal = FeeTotal;
        }

        public String getFileID() {
            return FileID;
        }

        public void setFileID(String FileID) {
            this.FileID = FileID;
        }

        public int getHighPrice() {
            return HighPrice;
        }

        public void setHighPrice(int HighPrice) {
            this.HighPrice = HighPrice;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getMyPrice() {
            return MyPrice;
        }

        public void setMyPrice(int MyPrice) {
            this.MyPrice = MyPrice;
        }

        public String getPaiLiang() {
            return PaiLiang;
        }

        public void setPaiLiang(String PaiLiang) {
            this.PaiLiang = PaiLiang;
        }

        public String getPmrq() {
            return Pmrq;
        }

        public void setPmrq(String Pmrq) {
            this.Pmrq = Pmrq;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getXuanZeXiLie() {
            return XuanZeXiLie;
        }

        public void setXuanZeXiLie(String XuanZeXiLie) {
            this.XuanZeXiLie = XuanZeXiLie;
        }
    }
}
