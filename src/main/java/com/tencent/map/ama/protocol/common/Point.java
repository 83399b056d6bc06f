/*
 * Holds one integer coordinate pair as a JCE struct, encoding longitude under tag 0 and latitude
 * under tag 1. Both fields start at 0, and reads are optional with the current value as fallback,
 * so an absent tag keeps the value that was already there.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Point extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    public int latitude;
    public int longitude;

    static {
        assertionsOff = true;
    }

    public Point() {
        this.longitude = 0;
        this.latitude = 0;
    }

    /**
     * Both fields are primitive, so the copy is independent; with assertionsOff always true, the
     * catch branch yields null rather than an AssertionError.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Takes longitude before latitude, matching tag order rather than the order in which the
     * fields are declared.
     */
    public Point(int longitude2, int latitude2) {
        this.longitude = longitude2;
        this.latitude = latitude2;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.longitude, "longitude");
        jd.display(this.latitude, "latitude");
    }

    /**
     * Prints longitude then latitude without names; only latitude, the last value, passes false,
     * so no separator follows it.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.longitude, true);
        jd.displaySimple(this.latitude, false);
    }

    /**
     * Returns false for null; otherwise true only when both longitude and latitude match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Point other = (Point) o;
        if (JceUtil.equals(this.longitude, other.longitude) && JceUtil.equals(this.latitude, other.latitude)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Tags must stay in step with writeTo; swapping 0 and 1 would exchange the two coordinates on
     * decode.
     */
    public void readFrom(JceInputStream _is) {
        this.longitude = _is.read(this.longitude, 0, false);
        this.latitude = _is.read(this.latitude, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.longitude, 0);
        _os.write(this.latitude, 1);
    }
}
