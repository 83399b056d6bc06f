/*
 * Draws a horizontal strip of day slots into an off-screen bitmap, lets the user drag it sideways,
 * and snaps it to whole slot widths on release. onMeasure creates the bitmap and its canvas and
 * sets the slot width to one eleventh of the view width. setDataType, which does nothing until
 * onMeasure has run, fills flagDataList with one slot per day and draws a first frame. Each
 * ACTION_MOVE and ACTION_UP changes tranlateX and calls draw(), which repaints the visible slots
 * and the centre line into the bitmap. onDraw only copies that bitmap to the screen, so the
 * bitmap, canvas, slot list and tranlateX/lastX are the state all these methods share.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanremex.mtwear.ColumnData;
import com.ys.module.R;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScrollChoiceView extends View {

    private int totalW, totalH;

    private Bitmap bitmap = null;
    private Canvas canvas = null;

    /**
     * Number of slots across the view, which sets the slot width in onMeasure and the centre slot
     * index.
     */
    private int visibleItemCount = 11;
    private float rectWidth;
    private List<FlagData> flagDataList = new ArrayList<>();//周期的间隔数据
    /**
     * Slot index of the middle of the strip, 5 for 11 slots.
     */
    private int centerIndex = 0;
    private int selectIndex = 0;


    private Paint datePaint;
    private float downX = 0, moveX = 0;//手指点击事件的起始、结束位置；
    private float moveDistance;//滑动的距离
    private float tranlateX = 0;//画布的平移位置
    private float lastX = 0;//上一次画布平移的距离

    public ScrollChoiceView(Context context) {
        super(context);
        _init_();
    }

    public ScrollChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init_();
    }

    public ScrollChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init_();
    }

    private void _init_() {
        if (datePaint == null) {
            datePaint = new Paint();
            datePaint.setTextAlign(Paint.Align.CENTER);
            datePaint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size20));
            datePaint.setAntiAlias(true);//去除锯齿
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalW = getMeasuredWidth();
        totalH = getMeasuredHeight();
        // A new bitmap and canvas are made only when the measured size changes, which drops
        // anything drawn before; loadData() then also empties the slot list.
        if (bitmap == null || bitmap.getWidth() != totalW || bitmap.getHeight() != totalH) {
            bitmap = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // For example, a view 1100 px wide gives 100 px per slot.
            rectWidth = totalW / (visibleItemCount * 1.0f);
            loadData();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Copies the pre-drawn bitmap at the origin with no transform, so everything visible comes
        // from the last draw() or setDataType() call.
        canvas.drawBitmap(bitmap, new Matrix(), null);

    }

    /**
     * 加载数据
     */
    private void loadData() {
        flagDataList.clear();
        centerIndex = visibleItemCount / 2;
        selectIndex = 0;
    }


    /**
     * Repaints the slot list shifted by tranlateX. The shift is cut to whole slots, as move, to
     * pick a window of list indices. With rectWidth 100 and tranlateX 250, move is 2 and centerNew
     * is 7, so the window is indices 0 to 11, cut short when the list is shorter. The entry whose
     * list index equals move gets white date text and all others get black. Only the lower half of
     * each slot rectangle is filled, inset 3 px on each side. The date is shown from its month
     * onward, with dashes turned into slashes.
     */
    void draw() {

        clearCanvas();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);

        canvas.save();
        //移动画布
        canvas.translate(tranlateX, 0);

        //计算移动了多少距离，保证移动到坐标的中心位置
        int move = (int) (tranlateX / (rectWidth * 1.0f));

        int centerNew = centerIndex + move;
        int start, end;
        // At centerNew 15, for example, start is 5 and end is 16.
        if (centerNew < 11) {
            start = 0;
        } else {
            start = centerNew - 10;
        }
        end = start + 11;

        selectIndex = move;
        for (int i = start; i <= end && i < flagDataList.size(); i++) {
            FlagData flagData = flagDataList.get(i);
            //记录矩形，将绘图和计算区分开来
            RectF rectF = new RectF(flagData.rectF);
            rectF.top = rectF.centerY();//隐藏上半部分的矩形内容
            rectF.left += 3;
            rectF.right -= 3;
            // Raises the rectangle bottom by the text_size30 dimension, leaving room for the date
            // drawn text_size20 below it.
            rectF.bottom -= this.getResources().getDimension(R.dimen.text_size30);
            canvas.drawRect(rectF, paint);

            String date = flagData.date.substring(5).replace("-", "/");
            if (selectIndex == i) {
                datePaint.setColor(Color.WHITE);
            } else {
                datePaint.setColor(Color.BLACK);
            }
            canvas.drawText(date, rectF.centerX(), rectF.bottom + this.getResources().getDimension(R.dimen.text_size20), datePaint);
        }
        // Restores the canvas before drawing the centre line, so the line stays at the view's
        // middle whatever the translation.
        canvas.restore();
        drawCenterLine();
        LogUtils.e("debug==选中的index===>" + selectIndex);
        // The bitmap has changed, so a redraw is requested to copy it to the screen.
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveDistance = moveX - downX;
                // tranlateX is always rebuilt from lastX, the snapped value from the last release,
                // plus the drag since ACTION_DOWN, rather than being built up step by step.
                if (moveDistance >= 0) {//右滑，向左边移动
                    //移动距离增加，控制的坐标原点也更新
                    tranlateX = lastX + moveDistance;
                    draw();
                } else {//左滑，向右边移动
                    // A leftward drag is applied only while the result stays at or above zero, so
                    // a drag cannot push the translation below zero. Rightward drags have no
                    // limit.
                    if (lastX + moveDistance >= 0) {
                        tranlateX = lastX + moveDistance;
                        draw();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // moveX is reset to downX, so a tap with no move gives moveDistance 0 at release
                // and takes the rightward branch.
                downX = event.getX();
                moveX = downX;
                break;
            case MotionEvent.ACTION_UP:
                // On release the translation snaps to a whole number of slots, by the part of it
                // past its last whole slot. moveX is the position from the last ACTION_MOVE.
                int move = (int) (tranlateX / (1.0f * rectWidth));
                moveDistance = moveX - downX;
                //当左滑时moveDistance为负数,右滑为正数
                if (moveDistance >= 0) {//右滑
                    //超过半个宽度时前进一格
                    if (tranlateX % rectWidth >= rectWidth / 2) {
                        LogUtils.e("debug==超过了一半了===>" + rectWidth);
                        move++;
                    }
                    tranlateX = move * rectWidth;
                } else {//左滑
                    if (tranlateX % rectWidth < rectWidth / 2) {
                        LogUtils.e("debug===左滑，超出了范围了");
                    } else {
                        LogUtils.e("debug===左滑，还没有超出范围");
                        // Truncation already rounded down, so half a slot or more rounds back up.
                        // From 300, a -40 drag (260) snaps back to 300, while a -60 drag (240)
                        // snaps to 200 and a -140 drag (160) to 200.
                        move++;
                    }
                    tranlateX = move * rectWidth;
                }
                // Stores the snapped position as the base for the next drag.
                lastX = tranlateX;
                draw();
                break;

        }
        // Consuming every event, ACTION_DOWN included, makes the later MOVE and UP events of the
        // same gesture come to this view.
        return true;
    }


    private final void clearCanvas() {
        if (canvas == null) {
            return;
        }
        // CLEAR mode sets every pixel of the bitmap to transparent before the next frame is
        // painted.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private final void drawCenterLine() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        //设置抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        //画线
        canvas.drawLine(totalW / 2, 0, totalW / 2, totalH, paint);


    }

    public void setData(List<ColumnData> columnDatas) {
        invalidate();
    }

    /**
     * @param dataType        数据类型
     * @param startTimeSecond 开始计算时间段的时间戳---毫秒
     * @param endTimeSecond   结束计算的时间戳---毫秒
     */
    public void setDataType(int dataType, long startTimeSecond, long endTimeSecond) {
        // The canvas exists only after onMeasure, so a call made before layout returns with no
        // slots built.
        if (canvas == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        LogUtils.e("debug===dataType===>" + dataType);
        LogUtils.e("debug===startTimeSecond===>" + format.format(startTimeSecond));
        LogUtils.e("debug===endTimeSecond===>" + format.format(endTimeSecond));
        // The span is cut to whole days, so two timestamps 7.5 days apart give 7.
        int dayLength = (int) ((endTimeSecond - startTimeSecond) / (1000 * 60 * 60 * 24));

        centerIndex = visibleItemCount / 2;
        selectIndex = 0;
        //将空口描绘出来
        int day = dayLength;
        flagDataList.clear();
        // The loop makes centerIndex + dayLength entries. Index 0 sits in slot 5, the middle, and
        // holds the end day. Each later entry sits one slot further left, at negative x, and holds
        // a day one earlier. With dayLength 7 there are 12 entries, from start+7 days down to
        // start−4 days, so the earlier days come into view only as the strip is dragged right.
        for (int i = centerIndex; i > -dayLength; i--) {
            RectF rectF = new RectF(rectWidth * i, 0, rectWidth * (i + 1), totalH);
            long dateLong = startTimeSecond + day * 24 * 60 * 60 * 1000L;
            String date = format.format(new Date(dateLong));
            FlagData flagData = new FlagData(rectF, date);
            // Entries are appended to the list cleared above.
            flagDataList.add(flagData);
            day--;
        }
        //绘图

        //清空画布
        clearCanvas();
        // A new Paint is black by default, so these first-frame rectangles and full dates use
        // black.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        // Reads list indices 0 to centerIndex, stopping early when the list is shorter.
        for (int i = centerIndex; i >= 0 && centerIndex - i < flagDataList.size(); i--) {
            // List index 0 is drawn in slot 5 and index 5 in slot 0, so this first frame covers
            // the slots from the left edge to the centre.
            FlagData flagData = flagDataList.get(centerIndex - i);
            //记录矩形，将绘图和计算区分开来
            RectF rectF = new RectF(flagData.rectF);
            rectF.left += 3;
            rectF.right -= 3;
            canvas.drawRect(rectF, paint);
            canvas.drawText(flagData.date, rectF.centerX(), rectF.bottom + 20, paint);
        }
        //绘制中心点
        drawCenterLine();
        invalidate();
    }

    /**
     * Holds a slot's rectangle at zero translation together with its label. The second constructor
     * pairs the rectangle with a ColumnData instead and leaves date null.
     */
    private static class FlagData {
        public FlagData(RectF rectF, String date) {
            this.rectF = rectF;
            this.date = date;
        }

        public FlagData(RectF rectF, ColumnData columnData) {
            this.rectF = rectF;
            this.columnData = columnData;
        }

        RectF rectF;
        String date;
        ColumnData columnData;
    }
}
