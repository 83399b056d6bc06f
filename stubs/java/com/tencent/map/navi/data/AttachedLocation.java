// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// a fix matched onto the route (not made by this stand-in).
package com.tencent.map.navi.data;

public class AttachedLocation {
    public boolean isValid() {
        return false;
    }
}
