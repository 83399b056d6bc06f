// Stand-in for the Bluetrum PAR tool (com.bluetrum.abpartool, a vendor SDK not served here): the
// PAR encoder is the vendor's own, so rawToPar gives a copy of the raw image bytes back unchanged
// (not PAR-encoded; size and flags are ignored).
package com.bluetrum.abpartool;

public class ParTool {
    public static byte[] rawToPar(byte[] raw, int width, int height, boolean a, boolean b, boolean c) {
        return raw == null ? null : raw.clone();
    }
}
