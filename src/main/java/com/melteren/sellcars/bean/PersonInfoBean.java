/*
 * Wraps one DataBean record of account fields with a Succeed flag. DataBean holds mostly strings,
 * two int flags and five lists. AllProvince is typed to the nested AllProvinceBean ID and Name
 * pairs, while the other four lists use List<?> and carry elements of unspecified type. Every
 * accessor passes its value or list reference through unchanged, with no parsing, checks or
 * copies, and unset fields hold Java defaults.
 */
package com.melteren.sellcars.bean;

import java.util.List;

public class PersonInfoBean {

    /**
     * Null until setData runs, so callers reading any field of Data must check it first.
     */
    private DataBean Data;
    private boolean Succeed;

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

    public static class DataBean {

        /**
         * Status fields such as BaoZheJingStatus and CanPaiZiZhiStatus are strings this class
         * never interprets, and unset they read as null.
         */
        private String BaoZheJingStatus;
        /**
         * BaoZhengJinYuE is a String, so any amount arithmetic needs the caller to parse it and to
         * handle a null or non-numeric value there.
         */
        private String BaoZhengJinYuE;
        private String CanPaiZiZhiNotPassReason;
        private String CanPaiZiZhiStatus;
        private String DanWeiMingCheng;
        private String DengLuMing;
        private String DianHua;
        private String Email;
        /**
         * ExistFinAss and ExistFrozenFinAss are ints, not booleans, and default to 0; this class
         * puts no limit on their values.
         */
        private int ExistFinAss;
        private int ExistFrozenFinAss;
        /**
         * ExpireDate stays a raw string, so any date comparison needs parsing outside this class.
         */
        private String ExpireDate;
        private String HuiYuanJiBie;
        private String ID;
        private String MingChengHuoXingMing;
        private String ShenFenZhengHaoMa;
        /**
         * This is the only list with a declared element type, and its entries are AllProvinceBean
         * objects holding an ID and a Name.
         */
        private List<AllProvinceBean> AllProvince;
        /**
         * With List<?>, callers can read elements only as Object and can add nothing but null
         * through this type. The setter accepts a list of any element type, so nothing here checks
         * what the list contains.
         */
        private List<?> InCitys;
        private List<?> ShenFenZhengPicture;
        private List<?> WeiToZhengPicture;
        private List<?> YingYanZhengPicture;

        public String getBaoZheJingStatus() {
            return BaoZheJingStatus;
        }

        public void setBaoZheJingStatus(String BaoZheJingStatus) {
            this.BaoZheJingStatus = BaoZheJingStatus;
        }

        public String getBaoZhengJinYuE() {
            return BaoZhengJinYuE;
        }

        public void setBaoZhengJinYuE(String BaoZhengJinYuE) {
            this.BaoZhengJinYuE = BaoZhengJinYuE;
        }

        public String getCanPaiZiZhiNotPassReason() {
            return CanPaiZiZhiNotPassReason;
        }

        public void setCanPaiZiZhiNotPassReason(String CanPaiZiZhiNotPassReason) {
            this.CanPaiZiZhiNotPassReason = CanPaiZiZhiNotPassReason;
        }

        public String getCanPaiZiZhiStatus() {
            return CanPaiZiZhiStatus;
        }

        public void setCanPaiZiZhiStatus(String CanPaiZiZhiStatus) {
            this.CanPaiZiZhiStatus = CanPaiZiZhiStatus;
        }

        public String getDanWeiMingCheng() {
            return DanWeiMingCheng;
        }

        public void setDanWeiMingCheng(String DanWeiMingCheng) {
            this.DanWeiMingCheng = DanWeiMingCheng;
        }

        public String getDengLuMing() {
            return DengLuMing;
        }

        public void setDengLuMing(String DengLuMing) {
            this.DengLuMing = DengLuMing;
        }

        public String getDianHua() {
            return DianHua;
        }

        public void setDianHua(String DianHua) {
            this.DianHua = DianHua;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public int getExistFinAss() {
            return ExistFinAss;
        }

        public void setExistFinAss(int ExistFinAss) {
            this.ExistFinAss = ExistFinAss;
        }

        public int getExistFrozenFinAss() {
            return ExistFrozenFinAss;
        }

        public void setExistFrozenFinAss(int ExistFrozenFinAss) {
            this.ExistFrozenFinAss = ExistFrozenFinAss;
        }

        public String getExpireDate() {
            return ExpireDate;
        }

        public void setExpireDate(String ExpireDate) {
            this.ExpireDate = ExpireDate;
        }

        public String getHuiYuanJiBie() {
            return HuiYuanJiBie;
        }

        public void setHuiYuanJiBie(String HuiYuanJiBie) {
            this.HuiYuanJiBie = HuiYuanJiBie;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMingChengHuoXingMing() {
            return MingChengHuoXingMing;
        }

        public void setMingChengHuoXingMing(String MingChengHuoXingMing) {
            this.MingChengHuoXingMing = MingChengHuoXingMing;
        }

        public String getShenFenZhengHaoMa() {
            return ShenFenZhengHaoMa;
        }

        public void setShenFenZhengHaoMa(String ShenFenZhengHaoMa) {
            this.ShenFenZhengHaoMa = ShenFenZhengHaoMa;
        }

        public List<AllProvinceBean> getAllProvince() {
            return AllProvince;
        }

        public void setAllProvince(List<AllProvinceBean> AllProvince) {
            this.AllProvince = AllProvince;
        }

        public List<?> getInCitys() {
            return InCitys;
        }

        public void setInCitys(List<?> InCitys) {
            this.InCitys = InCitys;
        }

        public List<?> getShenFenZhengPicture() {
            return ShenFenZhengPicture;
        }

        public void setShenFenZhengPicture(List<?> ShenFenZhengPicture) {
            this.ShenFenZhengPicture = ShenFenZhengPicture;
        }

        public List<?> getWeiToZhengPicture() {
            return WeiToZhengPicture;
        }

        public void setWeiToZhengPicture(List<?> WeiToZhengPicture) {
            this.WeiToZhengPicture = WeiToZhengPicture;
        }

        public List<?> getYingYanZhengPicture() {
            return YingYanZhengPicture;
        }

        public void setYingYanZhengPicture(List<?> YingYanZhengPicture) {
            this.YingYanZhengPicture = YingYanZhengPicture;
        }

        /**
         * Static nested pair of ID and Name strings, both null until set. It does not override
         * equals or hashCode, so two entries with the same ID compare unequal, and duplicates in
         * AllProvince are not merged.
         */
        public static class AllProvinceBean {

            private String ID;
            private String Name;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
