/*
 * Holds a float range as Start and End. Both default to 0, and nothing checks that Start does not
 * exceed End.
 */
package com.beldetor.business.aution.dto.common;

public class CWBetweenFloatRequest {
    private float Start;
    private float End;

    public float getStart() {
        return Start;
    }

    public void setStart(float start) {
        Start = start;
    }

    public float getEnd() {
        return End;
    }

    public void setEnd(float end) {
        End = end;
    }
}
