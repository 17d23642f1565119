/*
 * Holds two boolean flags, Succeed and IsHas, both false until set. The IsHas getter is isIsHas
 * because the is prefix is added to a name that already starts with Is.
 */
package com.melteren.sellcars.bean;

public class HasBidConfirmBean {

    private boolean Succeed;
    private boolean IsHas;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public boolean isIsHas() {
        return IsHas;
    }

    public void setIsHas(boolean IsHas) {
        this.IsHas = IsHas;
    }
}
