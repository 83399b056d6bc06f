// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// the map behind a MapView: camera, markers, lines, "my location" from a LocationSource,
// camera listeners and snapshots. Traffic and the location compass are kept as flags.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 11f, 0f, 0f);
    private CameraUpdate pending;
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private boolean trafficEnabled;
    private boolean locationCompassHidden;

    TencentMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] m = new Marker[1];
        m[0] = new Marker(options, () -> {
            markers.remove(m[0]);
            view.invalidate();
        });
        markers.add(m[0]);
        view.invalidate();
        return m[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] p = new Polyline[1];
        p[0] = new Polyline(options, () -> {
            polylines.remove(p[0]);
            view.invalidate();
        });
        polylines.add(p[0]);
        view.invalidate();
        return p[0];
    }

    public void clearAllOverlays() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** Moves the camera; a fit-to-box move waits until the view has a size. */
    public void moveCamera(CameraUpdate update) {
        if (update.position == null && (view.getWidth() == 0 || view.getHeight() == 0)) {
            pending = update;
            return;
        }
        camera = update.position != null ? update.position : fit(update);
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinished(camera);
        }
    }

    void onSizeChanged() {
        if (pending != null && view.getWidth() > 0 && view.getHeight() > 0) {
            CameraUpdate u = pending;
            pending = null;
            moveCamera(u);
        }
    }

    private CameraPosition fit(CameraUpdate u) {
        PointF sw = world(u.bounds.southwest, 0), ne = world(u.bounds.northeast, 0);
        float w = Math.max(1, view.getWidth() - u.left - u.right), h = Math.max(1, view.getHeight() - u.top - u.bottom);
        float dx = Math.abs(ne.x - sw.x), dy = Math.abs(ne.y - sw.y);
        double zoom = dx == 0 && dy == 0 ? 18 : Math.log(Math.min(dx == 0 ? Float.MAX_VALUE : w / dx, dy == 0 ? Float.MAX_VALUE : h / dy)) / Math.log(2);
        float z = (float) Math.max(3, Math.min(20, zoom));
        float s = (float) Math.pow(2, z);
        float cx = (sw.x + ne.x) / 2 * s - (u.left - u.right) / 2f, cy = (sw.y + ne.y) / 2 * s - (u.top - u.bottom) / 2f;
        return new CameraPosition(unworld(cx / s, cy / s), z, camera.tilt, camera.bearing);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled && source != null) source.activate(this::onMyLocation);
    }

    /** On: the location source is activated and its fixes are drawn as a blue dot; off: it is deactivated. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) locationSource.activate(this::onMyLocation);
            else locationSource.deactivate();
        }
        view.invalidate();
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setLocationCompassHidden(boolean hidden) {
        locationCompassHidden = hidden;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        snapshot(callback, Bitmap.Config.ARGB_8888);
    }

    /** Draws the map into a bitmap of the view's size and hands it over on the main thread. */
    public void snapshot(SnapshotReadyCallback callback, Bitmap.Config config) {
        view.post(() -> {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                callback.onSnapshotReady(null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
            draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** Web Mercator position in 256-dp tiles at the given zoom. */
    private PointF world(LatLng p, float zoom) {
        double size = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        double lat = Math.max(-85.05, Math.min(85.05, p.latitude));
        double s = Math.sin(Math.toRadians(lat));
        return new PointF((float) ((p.longitude + 180) / 360 * size), (float) ((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size));
    }

    private LatLng unworld(float x, float y) {
        double size = 256 * view.getResources().getDisplayMetrics().density;
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
    }

    /**
     * The camera's tilt and bearing are kept but never used here, so overlays and the location dot
     * are always drawn north-up and flat. The real SDK rotates and tilts the map to match its
     * camera.
     */
    PointF toScreen(LatLng p) {
        PointF a = world(p, camera.zoom), c = world(camera.target, camera.zoom);
        return new PointF(view.getWidth() / 2f + a.x - c.x, view.getHeight() / 2f + a.y - c.y);
    }

    LatLng fromScreen(float x, float y) {
        float s = (float) Math.pow(2, camera.zoom);
        PointF c = world(camera.target, camera.zoom);
        return unworld((c.x + x - view.getWidth() / 2f) / s, (c.y + y - view.getHeight() / 2f) / s);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xffeeebe4);
        List<Polyline> lines = new ArrayList<>(polylines);
        lines.sort((a, b) -> Integer.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : lines) {
            PolylineOptions o = line.getOptions();
            Path path = new Path();
            for (int i = 0; i < o.getPoints().size(); i++) {
                PointF p = toScreen(o.getPoints().get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setColor(o.getColor());
            paint.setStrokeWidth(o.getWidth());
            paint.setPathEffect(o.getLineType() != 0 ? new DashPathEffect(new float[]{o.getWidth() * 2, o.getWidth() * 2}, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : new ArrayList<>(markers)) {
            MarkerOptions o = m.getOptions();
            if (o.getPosition() == null) continue;
            PointF p = toScreen(o.getPosition());
            Bitmap b = o.getIcon() == null ? null : o.getIcon().getBitmap(view.getContext());
            if (b != null) canvas.drawBitmap(b, p.x - b.getWidth() * o.getAnchorU(), p.y - b.getHeight() * o.getAnchorV(), paint);
            else {
                paint.setColor(0xffe53935);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
        if (myLocationEnabled && myLocation != null) {
            PointF p = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            paint.setColor(0x331e88e5);
            canvas.drawCircle(p.x, p.y, 40, paint);
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(p.x, p.y, 14, paint);
        }
    }
}
