/*
 * Maps stored integer codes to a storage source; valueOf(int) returns UNKNOWN for any code other
 * than 1 or 2, including 0.
 */
package com.lanremex.mtwear.enums;

public enum DataStorageType {
    NETWORK(2),
    LOCAL(1),
    UNKNOWN(0);

    int type;

    DataStorageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static DataStorageType valueOf(int status) {
        if (status == LOCAL.getType()) {
            return LOCAL;
        } else if (status == NETWORK.getType()) {
            return NETWORK;
        } else {
            return UNKNOWN;
        }
    }
}
