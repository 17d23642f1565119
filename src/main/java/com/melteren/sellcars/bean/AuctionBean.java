/*
 * Carries a response as a mutable bean: a Succeed flag, an int SeparateMin and a list of DataBean
 * records, each a flat set of strings and int codes. Nothing is parsed, checked or converted here.
 * Every setter stores the given value or reference as is, and every getter returns it unchanged,
 * so the list returned by getData is the same object any other caller sees. Fields keep Java
 * defaults until set: false for Succeed, 0 for the ints, and null for the strings and the list.
 */
package com.melteren.sellcars.bean;

import java.util.List;

public class AuctionBean {

    /**
     * The field name is capitalized, while the property named by isSucceed and setSucceed is
     * succeed, so code that binds by field name sees Succeed and code that binds by accessor sees
     * succeed.
     */
    private boolean Succeed;
    private int SeparateMin;
    /**
     * Null until setData is called, so callers must check it before iterating; a null list and an
     * empty list are different states here.
     */
    private List<DataBean> Data;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public int getSeparateMin() {
        return SeparateMin;
    }

    public void setSeparateMin(int SeparateMin) {
        this.SeparateMin = SeparateMin;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so entries can be created without an AuctionBean instance, and they
     * hold no link back to the outer object.
     */
    public static class DataBean {

        private String ID;
        private String PaiMaiName;
        private String Address;
        /**
         * EndDate, StartDate and PriorEndTime stay raw strings in whatever format was stored, so
         * comparing or ordering them needs parsing outside this class.
         */
        private String EndDate;
        /**
         * Count, like PriorCount and VIPCount, is a plain int with no range check; negative values
         * are stored as given.
         */
        private int Count;
        private String AddressCheLianCity;
        private String Type;
        private String StartDate;
        /**
         * Locked, PaiMaiZhuanTai, PaiMaiHuiLeiXing and Platform are int codes this class never
         * interprets; an unset one reads as 0, which cannot be told apart from a stored 0.
         */
        private int Locked;
        private int PaiMaiZhuanTai;
        private int PaiMaiHuiLeiXing;
        private String Title;
        private int Platform;
        private String PlatformDescript;
        private int PriorCount;
        private int VIPCount;
        /**
         * BidLevel is a String, not a number, so any numeric use needs parsing by the caller.
         */
        private String BidLevel;
        private String PriorEndTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPaiMaiName() {
            return PaiMaiName;
        }

        public void setPaiMaiName(String PaiMaiName) {
            this.PaiMaiName = PaiMaiName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public String getAddressCheLianCity() {
            return AddressCheLianCity;
        }

        public void setAddressCheLianCity(String AddressCheLianCity) {
            this.AddressCheLianCity = AddressCheLianCity;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public int getLocked() {
            return Locked;
        }

        public void setLocked(int Locked) {
            this.Locked = Locked;
        }

        public int getPaiMaiZhuanTai() {
            return PaiMaiZhuanTai;
        }

        public void setPaiMaiZhuanTai(int PaiMaiZhuanTai) {
            this.PaiMaiZhuanTai = PaiMaiZhuanTai;
        }

        public int getPaiMaiHuiLeiXing() {
            return PaiMaiHuiLeiXing;
        }

        public void setPaiMaiHuiLeiXing(int PaiMaiHuiLeiXing) {
            this.PaiMaiHuiLeiXing = PaiMaiHuiLeiXing;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getPlatform() {
            return Platform;
        }

        public void setPlatform(int Platform) {
            this.Platform = Platform;
        }

        public String getPlatformDescript() {
            return PlatformDescript;
        }

        public void setPlatformDescript(String PlatformDescript) {
            this.PlatformDescript = PlatformDescript;
        }

        public int getPriorCount() {
            return PriorCount;
        }

        public void setPriorCount(int PriorCount) {
            this.PriorCount = PriorCount;
        }

        public int getVIPCount() {
            return VIPCount;
        }

        public void setVIPCount(int VIPCount) {
            this.VIPCount = VIPCount;
        }

        public String getBidLevel() {
            return BidLevel;
        }

        public void setBidLevel(String BidLevel) {
            this.BidLevel = BidLevel;
        }

        public String getPriorEndTime() {
            return PriorEndTime;
        }

        public void setPriorEndTime(String PriorEndTime) {
            this.PriorEndTime = PriorEndTime;
        }
    }
}
