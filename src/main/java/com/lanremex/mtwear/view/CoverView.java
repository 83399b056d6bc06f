/*
 * Layout that clips all child drawing to either a circle or a rounded rectangle. setCircle and
 * setRadius only store the shape and invalidate. dispatchDraw rebuilds the path from the current
 * size on each pass.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 表盘预览容器：按圆形或圆角矩形裁剪子视图，模拟手表屏幕外形
 */
public class CoverView extends RelativeLayout {
    private final Path path = new Path();
    private boolean circle;
    private float radius;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so this layout takes part in drawing.
        setWillNotDraw(false);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        if (circle) {
            // Uses the shorter side as the diameter, so a view that is not square still shows a
            // centered circle.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        }
        // save and restore limit the clip to the children's drawing.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
