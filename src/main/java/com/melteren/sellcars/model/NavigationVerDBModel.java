/*
 * Adds a version string and a flag to DBModel and exposes both through public fields and matching
 * getters and setters.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

public class NavigationVerDBModel extends DBModel {
    public String versions;  //版本号
    public String flag;       //标识

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
