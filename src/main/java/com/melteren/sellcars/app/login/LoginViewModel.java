/*
 * A plain holder of the login screen's state with no logic of its own: each field is written
 * through its setter and read back unchanged. Until a setter runs, the object fields are null and
 * begin is false.
 */
package com.melteren.sellcars.app.login;

import java.util.Date;

/**
 * State of the login screen kept by LoginPresenter: whether it was opened at app start (isBegin),
 * the JSON of the last login / home-page reply and its Banner, handed on to the main screen, and
 * when the last login request started.
 */
public class LoginViewModel {

    private boolean begin;
    private String jsonData;
    private String banner;
    private Date startTime;

    /**
     * True when the screen was opened at app start (intent extra "isBegin"): it then logs in
     * automatically and opens the main screen afterwards.
     */
    public boolean isBegin() {
        return begin;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
