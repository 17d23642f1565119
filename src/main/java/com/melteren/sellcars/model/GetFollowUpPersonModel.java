/*
 * Plain data holder for the follow-up person reply. The outer object carries the success flag and
 * one nested DataBean with the representative's name, department, phone, address and photo ID. No
 * field is checked or converted, and getters return exactly what the setters received, so a
 * missing key reads back as null.
 */
package com.melteren.sellcars.model;

/**
 * Reply to HttpService/GetFollowUpPerson: the user's service representative. Parsed by fastjson
 * through the setters, so every key needs its setter; Data is null when the key is absent.
 */
public class GetFollowUpPersonModel {

    /**
     * A primitive boolean, so it reads false until setSucceed is called, never null.
     */
    private boolean Succeed;
    /**
     * Not initialised, so callers must check for null before reading the nested fields.
     */
    private DataBean Data;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String Name;        //姓名
        private String DeptName;    //部门，多级之间用"-"连接，如 "A-B-C"
        private String Tel;         //电话
        private String DeptAddress; //部门地址
        private String ImageID;     //照片ID（HttpService/GetEmplPhoto?ID=）

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getDeptAddress() {
            return DeptAddress;
        }

        public void setDeptAddress(String DeptAddress) {
            this.DeptAddress = DeptAddress;
        }

        public String getImageID() {
            return ImageID;
        }

        public void setImageID(String ImageID) {
            this.ImageID = ImageID;
        }
    }
}
