// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// a map View. It holds one TencentMap and draws its markers, lines and "my location" on a plain
// background: there are no map tiles (no online map service).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Stops the map's location source. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }
}
