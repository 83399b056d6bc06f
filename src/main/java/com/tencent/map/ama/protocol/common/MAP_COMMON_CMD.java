/*
 * Fixed table of protocol command identifiers, each pairing an array slot, a numeric command code
 * and a name. The private constructor stores every instance into the static values array at its
 * slot as the static block runs. Only the walk, cycle and electric cycle route commands are kept
 * in public fields; the rest are held only by values, which this class writes but never reads.
 */
package com.tencent.map.ama.protocol.common;

import java.io.Serializable;

public final class MAP_COMMON_CMD implements Serializable {
    public static final MAP_COMMON_CMD ROUTE_CYCLE;
    public static final MAP_COMMON_CMD ROUTE_ELECCYCLE;
    public static final MAP_COMMON_CMD ROUTE_WALK;
    /**
     * Static initializers run in textual order, so this array exists before the static block below
     * calls the constructor; the three public finals have no initializer and are assigned in that
     * block. Its size of 53 covers slots 0 to 52, and a constructor call with index 53 or more
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static MAP_COMMON_CMD[] values = new MAP_COMMON_CMD[53];
    private String name;
    private int value;

    /**
     * index is only the slot in values and value2 is the command code; for slots 0 to 51 the code
     * is the slot plus one, so index 11 carries code 12.
     */
    private MAP_COMMON_CMD(int index, int value2, String name2) {
        new String();
        this.name = name2;
        this.value = value2;
        values[index] = this;
    }

    /**
     * Returns the stored name, so ROUTE_WALK prints as "CMD_ROUTE_WALK" rather than its code.
     */
    public String toString() {
        return this.name;
    }

    static {
        // Calls not assigned to a field still register themselves in values through the
        // constructor, so the object is kept even though the expression result is discarded.
        new MAP_COMMON_CMD(0, 1, "CMD_GET_POI_BY_LOCATION");
        new MAP_COMMON_CMD(1, 2, "CMD_GET_POI_BY_LOCATION_SIMPLE");
        new MAP_COMMON_CMD(2, 3, "CMD_GET_CITY_BY_LOACTION");
        new MAP_COMMON_CMD(3, 4, "CMD_GET_SYSTEM_TIME");
        new MAP_COMMON_CMD(4, 5, "CMD_TRAFFIC_MESSAGE_ON_ROUTE");
        new MAP_COMMON_CMD(5, 6, "CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB");
        new MAP_COMMON_CMD(6, 7, "CMD_TRAFFIC_ALL_ON_ROUTE_MOB");
        new MAP_COMMON_CMD(7, 8, "CMD_REPORT_LOG");
        new MAP_COMMON_CMD(8, 9, "CMD_GET_REPORT_LOG_CONFIG");
        new MAP_COMMON_CMD(9, 10, "CMD_POI_QUERY_ALL_V02");
        new MAP_COMMON_CMD(10, 11, "CMD_ROUTE_CAR");
        ROUTE_WALK = new MAP_COMMON_CMD(11, 12, "CMD_ROUTE_WALK");
        new MAP_COMMON_CMD(12, 13, "CMD_ROUTE_BUS");
        new MAP_COMMON_CMD(13, 14, "CMD_POI_NEARBY_SEARCH_V02");
        new MAP_COMMON_CMD(14, 15, "CMD_POI_LOCAL_POI_SEARCH_V02");
        new MAP_COMMON_CMD(15, 16, "CMD_POI_DOT_SEARCH_V02");
        new MAP_COMMON_CMD(16, 17, "CMD_POI_ANNO_SEARCH_V02");
        new MAP_COMMON_CMD(17, 18, "CMD_POI_SUGGESTION_V02");
        new MAP_COMMON_CMD(18, 19, "CMD_POI_FUZZY_SEARCH_V02");
        new MAP_COMMON_CMD(19, 20, "CMD_POI_BUS_LINE_SEARCH_V02");
        new MAP_COMMON_CMD(20, 21, "CMD_POI_BUS_LINES_SEARCH_V02");
        new MAP_COMMON_CMD(21, 22, "CMD_POI_BUS_STOP_SEARCH_V02");
        new MAP_COMMON_CMD(22, 23, "CMD_POI_STREET_VIEW_CODER_V02");
        new MAP_COMMON_CMD(23, 24, "CMD_POI_GET_COMMENTS_V02");
        new MAP_COMMON_CMD(24, 25, "CMD_LOG_STATISTICS");
        new MAP_COMMON_CMD(25, 26, "CMD_QUERY_SWITCH_STATUS");
        new MAP_COMMON_CMD(26, 27, "CMD_REPORT_REALTIME_LOG");
        new MAP_COMMON_CMD(27, 28, "CMD_REPORT_FILE_PREUPLOAD");
        new MAP_COMMON_CMD(28, 29, "CMD_QUERY_SWITCH_STATUS_V02");
        new MAP_COMMON_CMD(29, 30, "CMD_REPORT_REALTIME_LOG_V02");
        new MAP_COMMON_CMD(30, 31, "CMD_REPORT_FILE_PREUPLOAD_V02");
        new MAP_COMMON_CMD(31, 32, "CMD_ROUTE_CAR_SDK");
        new MAP_COMMON_CMD(32, 33, "CMD_ROUTE_CAR_SNS");
        new MAP_COMMON_CMD(33, 34, "CMD_POI_INSIDE_SEARCH");
        ROUTE_CYCLE = new MAP_COMMON_CMD(34, 35, "CMD_ROUTE_CYCLE");
        new MAP_COMMON_CMD(35, 36, "CMD_REALTIME_REPORT");
        new MAP_COMMON_CMD(36, 37, "CMD_POI_RANKING_SEARCH");
        new MAP_COMMON_CMD(37, 38, "CMD_POI_COMMENT_SEARCH");
        new MAP_COMMON_CMD(38, 39, "CMD_POI_GET_COMMON_ADDRESS");
        new MAP_COMMON_CMD(39, 40, "CMD_POI_DEL_COMMON_ADDRESS");
        new MAP_COMMON_CMD(40, 41, "CMD_POI_UID_SEARCH");
        new MAP_COMMON_CMD(41, 42, "CMD_BUS_REALTIME_STOP");
        new MAP_COMMON_CMD(42, 43, "CMD_BUS_REALTIME_LINE");
        new MAP_COMMON_CMD(43, 44, "CMD_POI_WAY_SEARCH");
        new MAP_COMMON_CMD(44, 45, "CMD_POI_CITY_SEARCH");
        new MAP_COMMON_CMD(45, 46, "CMD_POI_GET_SEARCH_HISTORY");
        new MAP_COMMON_CMD(46, 47, "CMD_POI_DEL_SEARCH_HISTORY");
        new MAP_COMMON_CMD(47, 48, "CMD_POI_SYNC_SEARCH_HISTORY");
        new MAP_COMMON_CMD(48, 49, "CMD_REPORT_DATA");
        new MAP_COMMON_CMD(49, 50, "CMD_ROUTE_TRAIN_SECOND");
        new MAP_COMMON_CMD(50, 51, "CMD_ROUTE_REGULAR_BUS");
        ROUTE_ELECCYCLE = new MAP_COMMON_CMD(51, 52, "CMD_ROUTE_ELECCYCLE");
        // The last entry breaks the slot-plus-one pattern: slot 52 carries code 501.
        new MAP_COMMON_CMD(52, 501, "CMD_WECAR_LIGHTNAV");
    }
}
