/*
 * Fixed set of client operation kinds, each pairing a numeric wire value with a display name; the
 * private constructor stores every instance in the static values array at its given index.
 */
package com.tencent.map.ama.protocol.common;

import java.io.Serializable;

public final class ClientOperationType implements Serializable {
    /**
     * This initializer must run before NONE's, because static initializers run in textual order
     * and the constructor writes into this array.
     */
    private static ClientOperationType[] values = new ClientOperationType[3];
    public static final ClientOperationType NONE = new ClientOperationType(0, -1, "OPERATION_NONE");
    private String name;
    private int value;

    private ClientOperationType(int index, int value, String name2) {
        new String();
        this.name = name2;
        this.value = value;
        values[index] = this;
    }

    /**
     * Returns the wire code, not the array slot: OPERATION_MANUAL sits at index 1 with value 0.
     */
    public int getValue() {
        return this.value;
    }

    public String toString() {
        return this.name;
    }

    static {
        // No field names these two, so they exist only in values, at slots 1 and 2.
        new ClientOperationType(1, 0, "OPERATION_MANUAL");
        new ClientOperationType(2, 1, "OPERATION_DINGDANG");
    }
}
