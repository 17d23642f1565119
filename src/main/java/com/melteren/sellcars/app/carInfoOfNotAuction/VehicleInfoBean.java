/*
 * Holds the CarInfoInterface response that the detail screen reads: a success flag and a nested
 * DataBean with the vehicle's fields. The activity reads data only when success is true and data
 * is non-null, and it treats every string field as possibly null. The getters and setters pass
 * values straight through with no checks or defaults.
 */
package com.melteren.sellcars.app.carInfoOfNotAuction;

import java.util.List;

public class VehicleInfoBean {

    /**
     * Null when the response carries no data; the activity then leaves the screen unchanged.
     */
    private DataBean data;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Vehicle fields held as strings, except the owner type code and the picture id list.
     */
    public static class DataBean {

        private String GuoHuNumber;
        private String FrameNumber;
        private String GuoHuZhuanYuan;
        /**
         * Text in yyyy/MM/dd form, as the activity parses it.
         */
        private String RecordDate;
        private String ShiFouZhuanYiDengji;
        /**
         * An int, defaulting to 0 when never set. The activity labels 10, 20 and 30 and leaves the
         * label blank for anything else.
         */
        private int CheLiangSuoYouRenXingZhi;
        /**
         * "1" marks the vehicle as followed by the user. The activity compares with equals, so any
         * other text counts as not followed.
         */
        private String YongHuGuanZhuZhuangTai;
        private String UserStatus;
        /**
         * Year and month in yyyy-MM form, as the activity parses it.
         */
        private String EstimatedDate;
        private String VehicleColor;
        private String VehicleFengongsi;
        private String VehiclePinPai;
        private String VehicleType;
        private String ExpiryDate;
        /**
         * Picture ids, each sent as the id parameter of the ShowImage URL. It may be null, which
         * hides the picture strip.
         */
        private List<String> CarImg;

        public String getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(String vehicleType) {
            VehicleType = vehicleType;
        }

        public String getVehiclePinPai() {
            return VehiclePinPai;
        }

        public void setVehiclePinPai(String vehiclePinPai) {
            VehiclePinPai = vehiclePinPai;
        }

        public String getVehicleColor() {
            return VehicleColor;
        }

        public void setVehicleColor(String vehicleColor) {
            VehicleColor = vehicleColor;
        }


        public String getRecordDate() {
            return RecordDate;
        }

        public void setRecordDate(String recordDate) {
            RecordDate = recordDate;
        }

        public String getEstimatedDate() {
            return EstimatedDate;
        }

        public void setEstimatedDate(String estimatedDate) {
            EstimatedDate = estimatedDate;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            ExpiryDate = expiryDate;
        }


        public String getYongHuGuanZhuZhuangTai() {
            return YongHuGuanZhuZhuangTai;
        }

        public void setYongHuGuanZhuZhuangTai(String yongHuGuanZhuZhuangTai) {
            YongHuGuanZhuZhuangTai = yongHuGuanZhuZhuangTai;
        }

        public String getVehicleFengongsi() {
            return VehicleFengongsi;
        }

        public void setVehicleFengongsi(String vehicleFengongsi) {
            VehicleFengongsi = vehicleFengongsi;
        }

        public String getUserStatus() {
            return UserStatus;
        }

        public void setUserStatus(String userStatus) {
            UserStatus = userStatus;
        }

        public String getShiFouZhuanYiDengji() {
            return ShiFouZhuanYiDengji;
        }

        public void setShiFouZhuanYiDengji(String shiFouZhuanYiDengji) {
            ShiFouZhuanYiDengji = shiFouZhuanYiDengji;
        }

        public String getGuoHuZhuanYuan() {
            return GuoHuZhuanYuan;
        }

        public void setGuoHuZhuanYuan(String guoHuZhuanYuan) {
            GuoHuZhuanYuan = guoHuZhuanYuan;
        }


        public String getGuoHuNumber() {
            return GuoHuNumber;
        }

        public void setGuoHuNumber(String guoHuNumber) {
            GuoHuNumber = guoHuNumber;
        }

        public String getFrameNumber() {
            return FrameNumber;
        }

        public void setFrameNumber(String frameNumber) {
            FrameNumber = frameNumber;
        }

        /**
         * Primitive return, so callers can switch on it without a null check.
         */
        public int getCheLiangSuoYouRenXingZhi() {
            return CheLiangSuoYouRenXingZhi;
        }

        public void setCheLiangSuoYouRenXingZhi(int cheLiangSuoYouRenXingZhi) {
            CheLiangSuoYouRenXingZhi = cheLiangSuoYouRenXingZhi;
        }

        public List<String> getCarImg() {
            return CarImg;
        }

        public void setCarImg(List<String> carImg) {
            CarImg = carImg;
        }

    }
}
