/*
 * Draws a radar of three rings, a turning sweep while searching and one dot per reported device.
 * Callers drive the state: startSearch clears the dots and starts the sweep, stopSearch halts it,
 * and searchComplete fires the end callback and enables tap-to-research, which works only while
 * completed and not searching. Device spots are kept as fractions of the radius and scaled when
 * drawn.
 */
package com.lanremex.mtwear.view.blesearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.welie.blessed.BluetoothPeripheral;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备的雷达动画：搜索中扫描线转动，找到的设备按地址落在固定位置显示为圆点。
 * 搜索结束后回调 OnSearchEndListener，之后点击视图回调 OnResearchClickListener 重新搜索
 */
public class BleSearchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Points with coordinates between -0.9 and 0.9, multiplied by the current radius on draw.
     */
    private final List<PointF> devices = new ArrayList<>();
    private boolean searching;
    private boolean completed;
    /**
     * Sweep rotation in degrees, advanced by 4 each drawn frame.
     */
    private float angle;
    private OnSearchEndListener onSearchEndListener;
    private OnResearchClickListener onResearchClickListener;

    public interface OnSearchEndListener {
        void onSearchEnd();
    }

    public interface OnResearchClickListener {
        void onResearchClick();
    }

    public BleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (completed && !searching && onResearchClickListener != null) {
                onResearchClickListener.onResearchClick();
            }
        });
    }

    public void setOnSearchEndListener(OnSearchEndListener listener) {
        this.onSearchEndListener = listener;
    }

    public void setOnResearchClickListener(OnResearchClickListener listener) {
        this.onResearchClickListener = listener;
    }

    public void startSearch() {
        devices.clear();
        completed = false;
        searching = true;
        invalidate();
    }

    public void stopSearch() {
        searching = false;
        invalidate();
    }

    public void searchComplete() {
        completed = true;
        if (onSearchEndListener != null) {
            onSearchEndListener.onSearchEnd();
        }
        invalidate();
    }

    /**
     * 按设备地址算出雷达上的位置（半径 30%..90%），同一设备位置不变
     */
    public void showDevice(BluetoothPeripheral peripheral) {
        // A null address hashes to 0 and lands at angle 0 with radius 0.3.
        int hash = peripheral.getAddress() == null ? 0 : peripheral.getAddress().hashCode();
        double a = Math.toRadians(Math.abs(hash % 360));
        // Angle comes from hash mod 360 and radius from 0.30 to 0.89 from hash/360 mod 60; hash
        // 1000 gives 280 degrees and radius 0.32. An address always maps to the same spot, so a
        // repeated report adds an overlapping dot.
        float r = 0.3f + (Math.abs(hash / 360) % 60) / 100f;
        devices.add(new PointF((float) Math.cos(a) * r, (float) Math.sin(a) * r));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.95f;
        float density = getResources().getDisplayMetrics().density;
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#552DBE60"));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (searching) {
            paint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#882DBE60")));
            canvas.save();
            canvas.rotate(angle, cx, cy);
            canvas.drawCircle(cx, cy, radius, paint);
            canvas.restore();
            paint.setShader(null);
            // Each frame drawn while searching schedules the next one; once searching is false the
            // loop ends.
            angle = (angle + 4) % 360;
            postInvalidateOnAnimation();
        }
        paint.setColor(Color.parseColor("#2DBE60"));
        for (PointF p : devices) {
            canvas.drawCircle(cx + p.x * radius, cy + p.y * radius, 5 * density, paint);
        }
    }
}
