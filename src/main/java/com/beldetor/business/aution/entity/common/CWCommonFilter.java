/*
 * Carries one entry of a filter list: display texts, a view type, a sort position, the filter
 * field it targets and its current selection. Three constructors set growing subsets of these
 * fields, and everything else is filled through setters. Until then ints are 0, booleans false and
 * references null.
 */
package com.beldetor.business.aution.entity.common;

import com.beldetor.business.aution.utils.filter.CarFilterTypes;

import java.io.Serializable;

public class CWCommonFilter implements Serializable {

    public CWCommonFilter(){
    }

    /**
     * Sets only viewType. Title, selectorType and the selection stay at their defaults.
     */
    public CWCommonFilter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Fills what a selectable row needs: title, view type, the filter field it maps to, whether it
     * is selected and the selected value. titleIntro, title2, value1, unit, canEdited and sortId
     * are left for the setters.
     */
    public CWCommonFilter(String title, int viewType, CarFilterTypes.FilterField selectorType,
                          boolean selected, Object selectedValue1Obj) {
        this.title = title;
        this.viewType = viewType;
        this.selectorType = selectorType;
        this.selected = selected;
        this.selectedValue1Obj = selectedValue1Obj;
    }

    private String titleIntro;
    private String title2;
    private boolean selected;
    /**
     * Typed as Object, so nothing here checks the stored value. Readers must cast it to whatever
     * type the code handling the filter field expects.
     */
    private Object selectedValue1Obj;
    private String unit;
    private boolean canEdited;

    private String title;
    /**
     * A String kept apart from selectedValue1Obj. Setting one does not update the other.
     */
    private String value1;
    private int viewType;
    /**
     * Defaults to 0, so entries that are never given a position all share the same sort key.
     */
    private int sortId;
    private CarFilterTypes.FilterField selectorType;

    public String getTitleIntro() {
        return titleIntro;
    }

    public void setTitleIntro(String titleIntro) {
        this.titleIntro = titleIntro;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getSelectedValue1Obj() {
        return selectedValue1Obj;
    }

    public void setSelectedValue1Obj(Object selectedValue1Obj) {
        this.selectedValue1Obj = selectedValue1Obj;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isCanEdited() {
        return canEdited;
    }

    public void setCanEdited(boolean canEdited) {
        this.canEdited = canEdited;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public CarFilterTypes.FilterField getSelectorType() {
        return selectorType;
    }

    public void setSelectorType(CarFilterTypes.FilterField selectorType) {
        this.selectorType = selectorType;
    }
}
