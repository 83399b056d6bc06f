/*
 * Draws a vertical range-bar chart in a custom View, with one bar per slot spanning a bean's min
 * value up to its max value over a five-line grid with y values and x labels. setXAxisLabel fixes
 * the slot count and bar width, then derives the spacing and one touch rectangle per slot;
 * onLayout redoes this once the real size is known. setValue maps each bean's slot index to its
 * list position so touches can be resolved. Touching a slot selects it, redraws it highlighted
 * with a guide line, and reports its values to the listener when that slot has data.
 */
package com.lanremex.mtwear.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.view.chart.bean.BpChartBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 动态处理的BarChart
 */

public class BpChartView extends View {
    private Paint paint;
    private Paint barPaint;
    private Paint textPaint;
    private int selectSystolicColor;
    private int selectDiastolicColor;
    private int normalSystolicColor;
    private int normalDiastolicColor;

    private int yAxisTextSize;//y轴文字大小
    private int yAxisTextColor;//y轴文字颜色
    private int xAxisTextSize;//x轴文字大小
    private int axisLineWidth;//坐标轴线宽
    private int axisLineColor;//坐标轴线颜色

    private int paddingTop;
    private int paddingBottom;

    private int viewHeight;
    private int viewWidth;
    private int barAreaHeight;//柱状区域高度
    private int barAreaBottom;//柱状区域的底部坐标值
    private int xPadding;//与左右两边的间隔
    private int barWidth;//柱宽
    private int barSpacing;//柱间距
    private final List<String> xAxisLabelList = new ArrayList<>();//X轴标注集合
    private final List<BpChartBean> valueList = new ArrayList<>();//收缩压压，舒张压集合，数组
    private final List<RectF> touchAreaList = new ArrayList<>();//触摸区域集合

    private final Map<Integer, Integer> valueIndexMap = new HashMap<>();//映射到收缩压，舒张压集合的实际下标

    public final static int LABEL_MODE_DAY = 0;//标签模式--一天
    public final static int LABEL_MODE_WEEK = 1;//标签模式--周
    public final static int LABEL_MODE_MONTH = 2;//标签模式--月
    public final static int LABEL_MODE_YEAR = 3;//标签模式--年

    private int xAxisLabelMode = LABEL_MODE_DAY;//X轴标记模式

    private int maxValue = 100;
    private int barCount = 47;

    private String firstDate = "";

    /**
     * Corner radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
     * bar's upper half rounds only its top corners; bottomRound mirrors this for the lower half.
     */
    private final float topRound[] = new float[]{15, 15, 15, 15, 0, 0, 0, 0};
    private final float bottomRound[] = new float[]{0, 0, 0, 0, 15, 15, 15, 15};

    /**
     * Slot index, not list position; -1 means nothing is selected.
     */
    private int selectIndex = -1;
    public int skinType = 0;

    public BpChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BpChartView(Context context) {
        this(context, null);
    }

    public BpChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(2);

        skinType = AppConfig.getInstance().getSkinType();

        xAxisTextSize = QMUIDisplayHelper.sp2px(getContext(), 12);
        yAxisTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        axisLineWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
        axisLineColor = ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.color_gray_13);
        yAxisTextColor = ContextCompat.getColor(getContext(), skinType == 0 ? R.color.white : R.color.normal_textColor_light);
        xPadding = QMUIDisplayHelper.dp2px(getContext(), 18);
        // Top margin fits the label of the highest grid line, which is drawn half a text height
        // above that line; the bottom margin leaves room for two rows of x text.
        paddingTop = yAxisTextSize * 2;
        paddingBottom = xAxisTextSize * 3;

        normalDiastolicColor = ContextCompat.getColor(getContext(), R.color.color_cyan_9);
        selectDiastolicColor = ContextCompat.getColor(getContext(), R.color.color_cyan_7);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        // Bar heights are measured upward from this line, which sits just above the bottom margin
        // and the axis line width.
        barAreaBottom = viewHeight - paddingBottom - axisLineWidth;
        barAreaHeight = barAreaBottom - paddingTop;
        // Integer division that uses the width set by setXAxisLabel; it divides by barCount - 1,
        // so at least two slots are expected. For example, width 400, xPadding 36, barWidth 20 and
        // 7 bars give (400 - 72 - 140) / 6 = 31.
        barSpacing = (viewWidth - xPadding * 2 - barWidth * barCount) / (barCount - 1);
        if (changed) {
            // calculateTouchArea resets selectIndex, so the selection is saved and restored to
            // survive a relayout.
            int index = selectIndex;
            calculateTouchArea();
            selectIndex = index;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Axis first so the bars paint over the grid lines; drawAxis also leaves its colour on
        // paint, which drawBar then overrides.
        drawAxis(canvas);
        drawBar(canvas);
    }

    /**
     * 绘制柱状图
     */
    private void drawBar(Canvas canvas) {
        int currStartX;
        float topYSystolic;
        float bottomYSystolic;
        float topYDiastolic;
        float bottomYDiastolic;
        float diastolicDiff;

        for (int i = 0; i < valueList.size(); i++) {
            BpChartBean bean = valueList.get(i);
            // Pixel heights above barAreaBottom, scaled by maxValue; values above maxValue would
            // reach into the top margin.
            topYDiastolic = (float) bean.getMaxValue() / maxValue * barAreaHeight;
            bottomYDiastolic = (float) bean.getMinValue() / maxValue * barAreaHeight;
            // A span under 30 px collapses both ends to the max, so the bar becomes a thin mark at
            // the max height.
            if ((topYDiastolic - bottomYDiastolic) < 30f) {
                bottomYDiastolic = topYDiastolic;
            }
            // Placed by the bean's own slot index, so slots without a bean stay empty.
            currStartX = xPadding + (barWidth + barSpacing) * bean.getIndex();

            //柱体顶部区域画圆角
            topYSystolic = barAreaBottom - topYDiastolic;
            bottomYSystolic = barAreaBottom - bottomYDiastolic;
            // Each half covers half the span and overlaps the other by 1 px so no seam shows. For
            // tops at y 100 and 200, diff is 50: upper rect 100..151, lower rect 149..200.
            diastolicDiff = (bottomYSystolic - topYSystolic) / 2f;

            Path topPath = new Path();
            topPath.addRoundRect(new RectF(currStartX, topYSystolic, currStartX + barWidth,
                    topYSystolic + diastolicDiff + 1), topRound, Path.Direction.CCW);

            Path bottomPath = new Path();
            bottomPath.addRoundRect(new RectF(currStartX, bottomYSystolic - diastolicDiff - 1,
                    currStartX + barWidth, bottomYSystolic), bottomRound, Path.Direction.CCW);

            if (bean.getIndex() == selectIndex) {
                paint.setColor(selectDiastolicColor);
                barPaint.setColor(selectDiastolicColor);
                float lineStartX = currStartX + barWidth / 2f;
                // The guide line runs from the top margin to the bar area bottom through the bar
                // centre and is drawn before the bar so the bar covers it.
                canvas.drawLine(lineStartX, yAxisTextSize * 2, lineStartX, barAreaBottom - 1, barPaint);
            } else {
                paint.setColor(normalDiastolicColor);
                barPaint.setColor(normalDiastolicColor);
            }
            canvas.drawPath(topPath, paint);
            canvas.drawPath(bottomPath, barPaint);
        }
    }

    /**
     * 绘制X,Y的坐标与文字
     */
    private void drawAxis(Canvas canvas) {
        //水平网格的分段数
        int horizontalAxisCount = 4;
        //设置X轴,Y轴属性
        paint.setColor(axisLineColor);
        paint.setStrokeWidth(axisLineWidth);

        //Y轴刻度及文字
        textPaint.setColor(yAxisTextColor);
        textPaint.setTextSize(yAxisTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Integer step, so the lowest grid line can sit a few pixels above barAreaBottom.
        int oneH = barAreaHeight / horizontalAxisCount;
        float maxValueF = maxValue;
        float marginV = maxValueF / horizontalAxisCount;
        for (int i = 0; i < horizontalAxisCount + 1; i++) {
            canvas.drawLine(0, paddingTop + oneH * i, viewWidth, paddingTop + oneH * i, paint);
            // Labels step down by a quarter of maxValue; for maxValue 140 they read 140, 105, 70,
            // 35, 0.
            canvas.drawText(String.valueOf((int) (maxValueF - marginV * i)), 0, paddingTop + oneH * i - yAxisTextSize / 2f, textPaint);
        }

        //底部X轴数据描述
        textPaint.setColor(skinType==0?Color.WHITE:Color.BLACK);
        textPaint.setTextSize(xAxisTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int labelCount = xAxisLabelList.size();
        float labelX, labelY;

        labelX = xPadding + barWidth / 2f;
        // Labels sit in the bottom margin; firstDate goes one text height lower, under the first
        // bar.
        labelY = viewHeight - xAxisTextSize * 2 + 4;

        //底部X轴第一个标记
        if (!TextUtils.isEmpty(firstDate)) {
            canvas.drawText(firstDate, labelX, labelY + xAxisTextSize, textPaint);
        }

        int touchAreaIndex;

        //天、月模式下标签均匀分布在所有柱上，其他模式每柱一个标签
        float gap = 1f;
        if (xAxisLabelMode == LABEL_MODE_DAY || xAxisLabelMode == LABEL_MODE_MONTH) {
            // Spreads the labels over all slots. With 47 bars and 5 labels, gap is 11.5, putting
            // labels at slots 0, 11, 23, 34 and 46.
            gap = (barCount - 1f) / (labelCount - 1f);
        }
        for (int i = 0; i < labelCount; i++) {
            touchAreaIndex = (int) (i * gap);
            //防止突变，导致数组越界
            if (touchAreaIndex >= touchAreaList.size()) {
                continue;
            }
            RectF touchF = touchAreaList.get(touchAreaIndex);
            canvas.drawText(xAxisLabelList.get(i), touchF.centerX(), labelY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断点击区域
        float x, y;
        // Only down and move carry a position; other actions use (-1, -1), which lies above every
        // touch rect, so lifting the finger keeps the last selection.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                break;
            default:
                x = y = -1;
                break;
        }
        for (RectF rectF : touchAreaList) {
            if (rectF.contains(x, y)) {
                // A touch outside every rect leaves the previous selection unchanged.
                selectIndex = touchAreaList.indexOf(rectF);
                break;
            }
        }
        // Only slots that have a bean fire the listener and trigger a redraw; empty slots are
        // selected silently.
        if (selectIndex != -1 && valueIndexMap.containsKey(selectIndex)) {
            if (onValueSelectedListener != null) {
                Integer integer = valueIndexMap.get(selectIndex);
                if (integer != null) {
                    onValueSelectedListener.onValueSelected(selectIndex, valueList.get(integer).getMaxValue(), valueList.get(integer).getMinValue());
                }
            }
            invalidate();
        }
        // Always consumes the event so that later move events keep arriving after the down event.
        return true;
    }

    public void setBarCount(int barCount) {
        // Only month mode keeps this count, as setXAxisLabel overwrites it for the other modes;
        // call it before setXAxisLabel so the spacing uses it.
        this.barCount = barCount;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public void setXAxisLabel(int labelMode, List<String> labelList) {
        this.xAxisLabelMode = labelMode;
        xAxisLabelList.clear();
        xAxisLabelList.addAll(labelList);
        switch (labelMode) {
            case LABEL_MODE_DAY:
            default:
                barCount = 47;
                barWidth = QMUIDisplayHelper.dp2px(getContext(), 4);
                break;
            case LABEL_MODE_WEEK:
                barCount = 7;
                barWidth = QMUIDisplayHelper.dp2px(getContext(), 10);
                break;
            case LABEL_MODE_MONTH:
                barWidth = QMUIDisplayHelper.dp2px(getContext(), 4);
                break;
            case LABEL_MODE_YEAR:
                barCount = 12;
                barWidth = QMUIDisplayHelper.dp2px(getContext(), 10);
                break;
        }
        // Before the first layout viewWidth is still 0; onLayout recomputes the spacing and touch
        // rects once the size changes.
        barSpacing = (viewWidth - xPadding * 2 - barWidth * barCount) / (barCount - 1);
        calculateTouchArea();
        invalidate();
    }

    public void setValue(List<BpChartBean> valueList, int maxValue) {
        this.valueList.clear();
        this.valueList.addAll(valueList);
        valueIndexMap.clear();
        for (int i = 0; i < valueList.size(); i++) {
            // Maps slot index to list position; a repeated slot index keeps the last bean's
            // position.
            valueIndexMap.put(valueList.get(i).getIndex(), i);
        }
        // Rounds the top up to a multiple of 5 with 6 to 10 units of headroom: 132 becomes 140,
        // 135 becomes 145, 139 becomes 145.
        this.maxValue = maxValue + 10 - maxValue % 5;
        invalidate();
    }

    public void clear() {
        // Labels and touch rects are kept, so the grid and x axis still draw after clearing.
        valueList.clear();
        valueIndexMap.clear();
        firstDate = "";
        selectIndex = -1;
        invalidate();
    }

    /**
     * 计算手指触摸区域
     */
    private void calculateTouchArea() {
        touchAreaList.clear();
        selectIndex = -1;
        for (int i = 0; i < barCount; i++) {
            int currStartX = xPadding + (barWidth + barSpacing) * i;
            // Each rect spans the bar's width from the top margin to barAreaBottom, whatever the
            // bar's value, so a slot can be hit anywhere in its column.
            RectF rectF = new RectF(currStartX, yAxisTextSize * 2, currStartX + barWidth, barAreaBottom);
            touchAreaList.add(rectF);
        }
    }

    public interface OnValueSelectedListener {
        /**
         * Index is the slot index; maxValue and minValue come from the bean mapped to that slot.
         */
        void onValueSelected(int index, int maxValue, int minValue);
    }

    private OnValueSelectedListener onValueSelectedListener;//值选择监听

    public void setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
    }


}
