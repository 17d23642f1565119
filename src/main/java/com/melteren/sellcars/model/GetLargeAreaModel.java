/*
 * Holds the two-level outlet list exactly as the setters receive it: a success flag, then areas,
 * each with its outlets. Nothing is validated or defaulted, so any list or string may be null.
 * DepartmentsBean is the only Serializable part, which lets single outlets be passed between
 * screens; the outer model and DataBean cannot be put into an Intent that way.
 */
package com.melteren.sellcars.model;

import java.io.Serializable;
import java.util.List;

/**
 * Business outlets grouped by large area (HttpService/GetLargeArea):
 * {@code Data[{AreaName, Departments[{Title, DeptName, Name, Address, Phone, Latitude, Longitude}]}]}.
 * DepartmentsBean is also reused by WangDianXinXiListModel and is built by hand in CarInfoDetail.
 */
public class GetLargeAreaModel {

    private boolean Succeed;
    /**
     * Not initialised, so it stays null until setData is called; iterate only after a null check.
     */
    private List<DataBean> Data;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One large area (左侧列表) and its outlets (右侧列表).
     */
    public static class DataBean {
        private String AreaName;
        /**
         * Also left null until set, so an area can arrive with no outlet list at all.
         */
        private List<DepartmentsBean> Departments;

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public List<DepartmentsBean> getDepartments() {
            return Departments;
        }

        public void setDepartments(List<DepartmentsBean> Departments) {
            this.Departments = Departments;
        }

        /**
         * One outlet. Serializable because it travels as the "data" extra to WangDianInfoActivity
         * and MapActivity. Latitude/Longitude are BD-09 coordinates kept as the strings sent.
         */
        public static class DepartmentsBean implements Serializable {
            /**
             * A fixed serialVersionUID keeps serialized outlets readable across builds while the
             * field set stays compatible; change it if fields change incompatibly.
             */
            private static final long serialVersionUID = 1L;

            private String Title;       //网点标题（DeptName 为空时显示）
            private String DeptName;    //网点名称
            private String Name;        //联系人
            private String Address;     //地址
            private String Phone;       //电话
            /**
             * Latitude and Longitude are kept as strings, so a consumer must parse them to numbers
             * itself and handle empty or malformed values.
             */
            private String Latitude;    //纬度
            private String Longitude;   //经度

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDeptName() {
                return DeptName;
            }

            public void setDeptName(String DeptName) {
                this.DeptName = DeptName;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String Latitude) {
                this.Latitude = Latitude;
            }

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String Longitude) {
                this.Longitude = Longitude;
            }
        }
    }
}
