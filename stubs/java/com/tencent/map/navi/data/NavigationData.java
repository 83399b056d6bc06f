// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// progress while navigating: metres to the next road (here: to the end) and its name, with a
// straight-ahead turn arrow.
package com.tencent.map.navi.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class NavigationData {
    private final int distanceToNextRoad;
    private final String nextRoadName;
    private Bitmap turnIcon;

    public NavigationData(int distanceToNextRoad, String nextRoadName) {
        this.distanceToNextRoad = distanceToNextRoad;
        this.nextRoadName = nextRoadName;
    }

    public int getDistanceToNextRoad() {
        return distanceToNextRoad;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public Bitmap getTurnIcon() {
        if (turnIcon == null) {
            turnIcon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            Path arrow = new Path();
            arrow.moveTo(32, 6);
            arrow.lineTo(56, 34);
            arrow.lineTo(40, 34);
            arrow.lineTo(40, 58);
            arrow.lineTo(24, 58);
            arrow.lineTo(24, 34);
            arrow.lineTo(8, 34);
            arrow.close();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.WHITE);
            new Canvas(turnIcon).drawPath(arrow, p);
        }
        return turnIcon;
    }

    /** No turn follows on a straight line. */
    public Bitmap getNextTurnIcon() {
        return null;
    }

    @Override
    public String toString() {
        return "NavigationData{distanceToNextRoad=" + distanceToNextRoad + ", nextRoadName='" + nextRoadName + "'}";
    }
}
