/*
 * Groups car models under a heading. When the series ID is set, it pushes the heading, the series
 * ID and a year parsed from the heading down into every model in the list.
 */
package com.beldetor.business.aution.entity.common;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

public class CarModelGroup {

    public CarModelGroup(){

    }

    /**
     * Assigns the fields directly, without the propagation that setSeriesId performs.
     */
    public CarModelGroup(int seriesId, String groupName, List<CarModel> values) {
        this.seriesId = seriesId;
        this.groupName = groupName;
        this.values = values;
    }

    private int seriesId;
    private String groupName;
    private List<CarModel> values;

    public int getSeriesId() {
        return seriesId;
    }

    /**
     * Call this only after setGroupName and setValues, since each model takes the current heading
     * and a year derived from it. If the heading ends in 款, every 款 is removed; otherwise, if it
     * ends in 年, every 年 is removed. The result is parsed only if numeric: 2018款 gives 2018, 2019年
     * gives 2019, and a null or non-numeric heading gives 0.
     */
    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
        if (values != null) {
            for (CarModel c : values) {
                c.setGroupName(getGroupName());
                c.setSeriesId(getSeriesId());

                String year = getGroupName();
                int yearInt = 0;
                if(CommonUtils.isNotEmpty(year)){
                    if (year.endsWith("款")) {
                        year = year.replace("款", "");
                    } else if (year.endsWith("年")) {
                        year = year.replace("年", "");
                    }

                    if(CommonUtils.isNumeric(year)){
                        yearInt = Integer.parseInt(year);
                    }
                }
                c.setYear(yearInt);
            }
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarModel> getValues() {
        return values;
    }


    public void setValues(List<CarModel> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "CarModelGroup{" +
                "groupName='" + groupName + '\'' +
                ", values=" + values +
                ", seriesId=" + seriesId +
                '}';
    }
}
