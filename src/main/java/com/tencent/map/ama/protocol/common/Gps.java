/*
 * Holds one location fix as a JCE struct: coordinates, phone and GPS heading, accuracy, speed,
 * timestamp, motion, quality, deltas, confidence, source type and indoor flag. writeTo emits every
 * field under tags 0 to 13, and readFrom must read the same tag for each field or values land in
 * the wrong fields. Reads pass false for the required flag and the current field as the fallback
 * value, so an absent tag leaves the constructor default in place. display and displaySimple
 * format the same fields in tag order for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Gps extends JceStruct implements Cloneable {
    /**
     * Set to true in the static block, so clone's catch branch returns null instead of throwing
     * AssertionError.
     */
    private static final boolean assertionsOff;
    public int delta_angle;
    public int delta_speed;
    public int gps_acc;
    public int gps_dir;
    public int gps_quality;
    public int gps_speed;
    public long gps_timestamp;
    public int indoor;
    public int lat;
    public int lon;
    public int main_confidence;
    public int motion;
    public int phone_dir;
    public int src_type;

    static {
        assertionsOff = true;
    }

    public Gps() {
        this.lon = 0;
        this.lat = 0;
        // The two direction fields start at -1 while every other field starts at 0; a readFrom
        // that finds no tag 2 or 3 keeps these -1 values.
        this.phone_dir = -1;
        this.gps_dir = -1;
        this.gps_acc = 0;
        this.gps_speed = 0;
        this.gps_timestamp = 0;
        this.motion = 0;
        this.gps_quality = 0;
        this.delta_angle = 0;
        this.delta_speed = 0;
        this.main_confidence = 0;
        this.src_type = 0;
        this.indoor = 0;
    }

    /**
     * super.clone copies every field, and all of them are primitives, so the copy shares no state
     * with the original.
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
     * Parameters follow serialization tag order 0 to 13 (lon first, indoor last), not the
     * alphabetical order in which the fields are declared.
     */
    public Gps(int lon2, int lat2, int phone_dir2, int gps_dir2, int gps_acc2, int gps_speed2, long gps_timestamp2, int motion2, int gps_quality2, int delta_angle2, int delta_speed2, int main_confidence2, int src_type2, int indoor2) {
        this.lon = lon2;
        this.lat = lat2;
        this.phone_dir = phone_dir2;
        this.gps_dir = gps_dir2;
        this.gps_acc = gps_acc2;
        this.gps_speed = gps_speed2;
        this.gps_timestamp = gps_timestamp2;
        this.motion = motion2;
        this.gps_quality = gps_quality2;
        this.delta_angle = delta_angle2;
        this.delta_speed = delta_speed2;
        this.main_confidence = main_confidence2;
        this.src_type = src_type2;
        this.indoor = indoor2;
    }

    /**
     * Writes each field with its name through JceDisplayer, indented by level, in the same order
     * as the tags.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lon, "lon");
        jd.display(this.lat, "lat");
        jd.display(this.phone_dir, "phone_dir");
        jd.display(this.gps_dir, "gps_dir");
        jd.display(this.gps_acc, "gps_acc");
        jd.display(this.gps_speed, "gps_speed");
        jd.display(this.gps_timestamp, "gps_timestamp");
        jd.display(this.motion, "motion");
        jd.display(this.gps_quality, "gps_quality");
        jd.display(this.delta_angle, "delta_angle");
        jd.display(this.delta_speed, "delta_speed");
        jd.display(this.main_confidence, "main_confidence");
        jd.display(this.src_type, "src_type");
        jd.display(this.indoor, "indoor");
    }

    /**
     * Same order as display but without names; only the final field passes false, so the separator
     * is appended after every field except indoor.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.lon, true);
        jd.displaySimple(this.lat, true);
        jd.displaySimple(this.phone_dir, true);
        jd.displaySimple(this.gps_dir, true);
        jd.displaySimple(this.gps_acc, true);
        jd.displaySimple(this.gps_speed, true);
        jd.displaySimple(this.gps_timestamp, true);
        jd.displaySimple(this.motion, true);
        jd.displaySimple(this.gps_quality, true);
        jd.displaySimple(this.delta_angle, true);
        jd.displaySimple(this.delta_speed, true);
        jd.displaySimple(this.main_confidence, true);
        jd.displaySimple(this.src_type, true);
        jd.displaySimple(this.indoor, false);
    }

    /**
     * Returns false for null; otherwise true only when all fourteen fields match the other
     * object's values.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Gps other = (Gps) o;
        if (JceUtil.equals(this.lon, other.lon) && JceUtil.equals(this.lat, other.lat) && JceUtil.equals(this.phone_dir, other.phone_dir) && JceUtil.equals(this.gps_dir, other.gps_dir) && JceUtil.equals(this.gps_acc, other.gps_acc) && JceUtil.equals(this.gps_speed, other.gps_speed) && JceUtil.equals(this.gps_timestamp, other.gps_timestamp) && JceUtil.equals(this.motion, other.motion) && JceUtil.equals(this.gps_quality, other.gps_quality) && JceUtil.equals(this.delta_angle, other.delta_angle) && JceUtil.equals(this.delta_speed, other.delta_speed) && JceUtil.equals(this.main_confidence, other.main_confidence) && JceUtil.equals(this.src_type, other.src_type) && JceUtil.equals(this.indoor, other.indoor)) {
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
     * Tag numbers here must equal those in writeTo; for example, data written with gps_timestamp
     * at tag 6 would land in another field if this read used a different tag.
     */
    public void readFrom(JceInputStream _is) {
        this.lon = _is.read(this.lon, 0, false);
        this.lat = _is.read(this.lat, 1, false);
        this.phone_dir = _is.read(this.phone_dir, 2, false);
        this.gps_dir = _is.read(this.gps_dir, 3, false);
        this.gps_acc = _is.read(this.gps_acc, 4, false);
        this.gps_speed = _is.read(this.gps_speed, 5, false);
        this.gps_timestamp = _is.read(this.gps_timestamp, 6, false);
        this.motion = _is.read(this.motion, 7, false);
        this.gps_quality = _is.read(this.gps_quality, 8, false);
        this.delta_angle = _is.read(this.delta_angle, 9, false);
        this.delta_speed = _is.read(this.delta_speed, 10, false);
        this.main_confidence = _is.read(this.main_confidence, 11, false);
        this.src_type = _is.read(this.src_type, 12, false);
        this.indoor = _is.read(this.indoor, 13, false);
    }

    /**
     * Every field is written on every call, including ones still at their defaults, so the encoded
     * form always carries all fourteen tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lon, 0);
        _os.write(this.lat, 1);
        _os.write(this.phone_dir, 2);
        _os.write(this.gps_dir, 3);
        _os.write(this.gps_acc, 4);
        _os.write(this.gps_speed, 5);
        _os.write(this.gps_timestamp, 6);
        _os.write(this.motion, 7);
        _os.write(this.gps_quality, 8);
        _os.write(this.delta_angle, 9);
        _os.write(this.delta_speed, 10);
        _os.write(this.main_confidence, 11);
        _os.write(this.src_type, 12);
        _os.write(this.indoor, 13);
    }
}
