/*
 * Holds one entry of the date list, with a date string, a display name, a session count and a
 * selected flag, as a plain bean with no logic.
 */
package com.beldetor.business.aution.entity.auction;

/**
 * 拍卖页面头部日期 实体
 */
public class CWASGetfilterDateListComplete {

    private String sessionDate; // 拍辑日期
    private String sessionDateName; // 展示日期名称
    /**
     * Defaults to 0 and is never derived from the date fields here.
     */
    private int sessionCount; // 当前时间下拍辑场次
    /**
     * A primitive boolean, so a new entry starts unselected. Nothing here clears other entries
     * when one is selected.
     */
    private boolean selected;

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getSessionDateName() {
        return sessionDateName;
    }

    public void setSessionDateName(String sessionDateName) {
        this.sessionDateName = sessionDateName;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
