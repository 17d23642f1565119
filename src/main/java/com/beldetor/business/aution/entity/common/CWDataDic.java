/*
 * Holds one data-dictionary row: a numeric ID, a key, a value and the name of the dictionary it
 * belongs to. Alongside it sits an enum that lists two dictionary names.
 */
package com.beldetor.business.aution.entity.common;

public class CWDataDic extends EntityBase {
    private int dataDicID;
    private String dataKey;
    private String dataValue;
    /**
     * A plain String, not the enum below, so dictionary names outside the enum are not rejected.
     */
    private String dic;

    public int getDataDicID() {
        return dataDicID;
    }

    public void setDataDicID(int dataDicID) {
        this.dataDicID = dataDicID;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDic() {
        return dic;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    /**
     * Each constant carries a string equal to its own constant name, so getName() returns the same
     * text as name(). The two differ only if a new constant is given a different string.
     */
    public enum CWDataDicType {
        CARTYPE("CARTYPE"),             //车辆类型
        PAYFIXED("PAYFIXED");           //竞拍发布限制

        private String name;

        CWDataDicType(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    }
}
