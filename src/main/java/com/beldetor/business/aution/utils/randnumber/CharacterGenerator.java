/*
 * Supplies the digit list TickerView uses by default. Each call returns a new array from
 * toCharArray, so a caller that changes it never touches the shared constant.
 */
package com.beldetor.business.aution.utils.randnumber;

/**
 * Character sequences a TickerView rolls through.
 */
public final class CharacterGenerator {

    private static final String DIGITS = "0123456789";

    private CharacterGenerator() {
    }

    /** The digits 0 to 9, in order. */
    public static char[] getNumberList() {
        return DIGITS.toCharArray();
    }

    /** Same as getNumberList. */
    public static char[] getNumberChars() {
        return getNumberList();
    }
}
