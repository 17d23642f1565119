/*
 * Wraps a single DataBean record with a Succeed flag. The getters and setters pass values through
 * with no checks or copying, and Data stays null until setData is called.
 */
package com.melteren.sellcars.bean;

public class CyInfoBean {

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
         * isCanAuction and isGoto are ints rather than booleans, so they can hold any value and
         * default to 0. Their accessors are getIsCanAuction and getIsGoto, not is-prefixed.
         */
        private int isCanAuction;
        private int isGoto;
        /**
         * Unlike the outer class, these fields start lowercase, so each field name matches the
         * property name its accessors imply; moblie is used exactly as spelled in both.
         */
        private String moblie;
        /**
         * notGotoMsg is a free-form string stored next to isGoto, and nothing here ties the two,
         * so either can be set without the other.
         */
        private String notGotoMsg;
        private String operateCityName;
        private String outUserSourceID;
        private String realityName;

        public int getIsCanAuction() {
            return isCanAuction;
        }

        public void setIsCanAuction(int isCanAuction) {
            this.isCanAuction = isCanAuction;
        }

        public int getIsGoto() {
            return isGoto;
        }

        public void setIsGoto(int isGoto) {
            this.isGoto = isGoto;
        }

        public String getMoblie() {
            return moblie;
        }

        public void setMoblie(String moblie) {
            this.moblie = moblie;
        }

        public String getNotGotoMsg() {
            return notGotoMsg;
        }

        public void setNotGotoMsg(String notGotoMsg) {
            this.notGotoMsg = notGotoMsg;
        }

        public String getOperateCityName() {
            return operateCityName;
        }

        public void setOperateCityName(String operateCityName) {
            this.operateCityName = operateCityName;
        }

        public String getOutUserSourceID() {
            return outUserSourceID;
        }

        public void setOutUserSourceID(String outUserSourceID) {
            this.outUserSourceID = outUserSourceID;
        }

        public String getRealityName() {
            return realityName;
        }

        public void setRealityName(String realityName) {
            this.realityName = realityName;
        }
    }
}
