/*
 * Draws a racetrack outline (top line, right semicircle, bottom line, left semicircle) in a
 * background color and overlays a colored stroke with a dot at its head as progress goes from 0 to
 * 100. onLayout derives the geometry from the view's bounds and caches it in fields that onDraw
 * reads. The overlay runs clockwise from the top line's left end: the top line for 0 to 20, the
 * right arc for 20 to 50, the bottom line right to left for 50 to 70, and the left arc for 70 to
 * 100.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class StepProgressView extends View {

    /**
     * Shared by both draw steps, so each step sets its own color and style; the stroke width set
     * in init stays fixed.
     */
    private Paint mPaint;

    private int totalW, totalH;

    //矩形左右距离边框距离
    private int leftRightMargin;
    //圆弧直径
    private int diameter;
    //半径
    private int radius;
    //直线长度
    private int lineLength;
    //矩形上下距离边框距离
    private int topBottomMargin;

    private int progress = 0;

    //进度颜色
    private int progressColor;
    //进度背景颜色
    private int progressBgColor;
    //边框大小
    private int strokeWidth;
    //进度小圆点半径
    private int progressCircleRadius;

    /**
     * Bounding squares of the left and right semicircles, null until the first layout.
     */
    private RectF leftArc;
    private RectF rightArc;


    public StepProgressView(Context context) {
        super(context);
        init(context);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here; attributes are not read, so sizes and colors are fixed. The dot
     * radius is the vertical margin less 2dp, i.e. 8dp.
     */
    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topBottomMargin = QMUIDisplayHelper.dp2px(context, 10);
        leftRightMargin = QMUIDisplayHelper.dp2px(context, 36);
        progressBgColor = Color.parseColor("#525a6d");
        progressColor = Color.parseColor("#F62856");
        strokeWidth = QMUIDisplayHelper.dp2px(context, 5);//线的宽度
        progressCircleRadius = topBottomMargin - QMUIDisplayHelper.dp2px(context, 2);//进度小圆点半径
        mPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Example: a 300x60 px view with 10 and 36 px margins gives diameter 40, radius 20 and
     * lineLength 300 - 72 - 40 = 188, so both straight lines run from x=56 to x=244, between the
     * two arc centers.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        totalW = right - left;
        totalH = bottom - top;
        diameter = totalH - topBottomMargin * 2;
        radius = diameter / 2;
        lineLength = totalW - leftRightMargin * 2 - diameter;
        leftArc = new RectF(leftRightMargin, topBottomMargin, leftRightMargin + diameter, topBottomMargin + diameter);
        rightArc = new RectF(totalW - leftRightMargin - diameter, topBottomMargin, totalW - leftRightMargin, topBottomMargin + diameter);
    }

    /**
     * The background is drawn first so the progress stroke covers it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgress(canvas);

    }

    private void drawProgress(Canvas canvas) {
        mPaint.setColor(progressColor);
            // 画右上方矩形连接线
            if (progress <= 20) {
                // Integer math: with lineLength 188 and progress 10, the line and the dot end
                // 188*10/20 = 94 px right of the left arc center.
                canvas.drawLine(leftRightMargin + radius, topBottomMargin, leftRightMargin + radius + lineLength * progress / 20, topBottomMargin, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(leftRightMargin + radius + lineLength*progress/20, topBottomMargin, progressCircleRadius, mPaint);
            } else if (progress <= 50) {
                // 画右上方矩形连接线
                canvas.drawLine(leftRightMargin + radius, topBottomMargin, leftRightMargin + radius + lineLength, topBottomMargin, mPaint);
                // 画右方略过圆弧
                mPaint.setStyle(Paint.Style.STROKE);
                // Angles run clockwise from 3 o'clock, so -90 is the top; progress 35 sweeps
                // 180*15/30 = 90 degrees.
                canvas.drawArc(rightArc, -90, 180 * (progress - 20) / 30f, false, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                // Puts the dot at the arc's end angle on its centerline; for progress 35 the angle
                // is 0, so the dot sits at the right-most point.
                double radian2 = Math.PI * (-90 + 180 * (progress - 20) / 30d) / 180;
                double x2 = rightArc.centerX() + radius * Math.cos(radian2);
                double y2 = rightArc.centerY() + radius * Math.sin(radian2);
                canvas.drawCircle((float) x2, (float) y2, progressCircleRadius, mPaint);
            } else if (progress <= 70) {
                // 画右上方矩形连接线
                canvas.drawLine(leftRightMargin + radius, topBottomMargin, leftRightMargin + radius + lineLength, topBottomMargin, mPaint);
                // 画右方圆弧
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(rightArc, -90, 180, false, mPaint);
                // Drawn leftward from the bottom line's right end; progress 60 covers (60-50)/20,
                // half of lineLength.
                canvas.drawLine(leftRightMargin + radius + lineLength, topBottomMargin + diameter, leftRightMargin + radius + lineLength - lineLength * ((progress - 50) / 20f), topBottomMargin + diameter, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(leftRightMargin + radius + lineLength - lineLength * ((progress - 50) / 20f), topBottomMargin + diameter, progressCircleRadius, mPaint);

            } else {
                // 画右上方矩形连接线
                canvas.drawLine(leftRightMargin + radius, topBottomMargin, leftRightMargin + radius + lineLength, topBottomMargin, mPaint);
                // 画右方圆弧
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(rightArc, -90, 180, false, mPaint);
                // 画左下方矩形连接线
                canvas.drawLine(leftRightMargin + radius, topBottomMargin + diameter, leftRightMargin + radius + lineLength, topBottomMargin + diameter, mPaint);
                // 画左方圆弧
                canvas.drawArc(leftArc, 90, 180 * (progress - 70) / 30f, false, mPaint);
                // The left arc sweep starts at 90 degrees, the bottom; for progress 85 this end
                // angle is 90 + 90 = 180, the left-most point, and at 100 it is 270, the top,
                // where the top line begins.
                double radian = Math.PI * (90 + 180 * (progress - 70) / 30d) / 180;
                mPaint.setStyle(Paint.Style.FILL);
                double x = leftArc.centerX() + radius * Math.cos(radian);
                double y = leftArc.centerY() + radius * Math.sin(radian);
                canvas.drawCircle((float) x, (float) y, progressCircleRadius, mPaint);

            }

    }

    /**
     * Stroke style with useCenter false keeps the arcs as open curves rather than filled wedges.
     */
    private void drawBg(Canvas canvas) {
        mPaint.setColor(progressBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // 画右上方矩形连接线
        canvas.drawLine(leftRightMargin + radius, topBottomMargin, leftRightMargin + radius + lineLength, topBottomMargin, mPaint);
        // 画左方圆弧
        canvas.drawArc(leftArc, 90, 180, false, mPaint);
        // 画右方略过圆弧
        canvas.drawArc(rightArc, -90, 180, false, mPaint);
        // 画左下方矩形连接线
        canvas.drawLine(leftRightMargin + radius, topBottomMargin + diameter, leftRightMargin + radius + lineLength, topBottomMargin + diameter, mPaint);
    }

    /**
     * Caps the value at 100 and requests a redraw with postInvalidate, which also works off the UI
     * thread.
     */
    public void setProgress(int progress) {
        this.progress = progress > 100 ? 100 : progress;
        postInvalidate();
    }
}
