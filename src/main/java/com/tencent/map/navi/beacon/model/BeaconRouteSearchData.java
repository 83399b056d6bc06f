/*
 * Holds the route-search fields that BeaconHelper.sentRouteSearchEvent turns into strings, on top
 * of the common fields of BeaconEventData, through plain getters and setters.
 */
package com.tencent.map.navi.beacon.model;

public class BeaconRouteSearchData extends BeaconEventData {

    /**
     * The defaults mean an unset object reports "0" for each number and an empty string rather
     * than null for sessionId.
     */
    private String ext = "";
    private int distance = 0;
    private int netCost = 0;
    private int parserCost = 0;
    private int naviScene = 0;
    private String sessionId = "";

    public String getExt() {
        return ext;
    }

    public String getSessionId() {return sessionId;}

    public int getDistance() {
        return distance;
    }

    public int getNaviScene() {
        return naviScene;
    }

    public int getNetCost() {
        return netCost;
    }

    public int getParserCost() {
        return parserCost;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setSessionId(String sessionId){this.sessionId = sessionId;}

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setNaviScene(int naviScene) {
        this.naviScene = naviScene;
    }

    public void setNetCost(int netCost) {
        this.netCost = netCost;
    }

    public void setParserCost(int parserCost) {
        this.parserCost = parserCost;
    }
}
