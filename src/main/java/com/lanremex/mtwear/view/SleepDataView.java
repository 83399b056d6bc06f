/*
 * Draws a sleep-stage chart for one night and lets the user scrub it by touch. Each SleepData
 * entry becomes a rounded bar on the row for its stage: awake on top, then REM, light, and deep at
 * the bottom. A bar's width is its share of totalTime, and a thin connector links it to the next
 * entry's row. setSleepData stores the list and redraws. onMeasure derives the row height and
 * baseline. onDraw draws the grid and legend first, because the legend shrinks mWidth to make room
 * for its labels, and then walks the list. Touch input moves touchX, and getTimeAndStatus maps it
 * to a time and to a segment through pointX, which the previous onDraw filled.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SleepDataView extends View {

    //   ——未睡——浅睡——深睡——浅睡——未睡——
    private Paint mPaint,remPaint,lightPaint,deepPaint,statusTextPaint,wakeUpPaint;
    /**
     * Each stage has one path, and onDraw resets all four at the start of every segment, so a path
     * only holds the bar and connectors of the segment being drawn.
     */
    private Path lightPath=new Path();
    private Path wakeUpPath=new Path();
    private Path deepPath=new Path();
    private Path remPath=new Path();
    private Paint dashedPaint,linePaint;
    //睡眠类型描述
    public static final String SLEEPDATA_SLEEP_NONE="0";
    /**
     * Stage codes are strings because onDraw and getTimeAndStatus turn the int sleepType into text
     * before comparing it with them or looking it up in sleepTypeMap.
     */
    public static final String SLEEPDATA_SLEEP_LIGHT="1";
    public static final String SLEEPDATA_SLEEP_DEEP="2";
    public static final String SLEEPDATA_SLEEP_REM="3";//快速眼动
    public static final String SLEEPDATA_SLEEP_TAKE_NAP="4";//小憩
    public static final String SLEEPDATA_SLEEP_AWAKE ="5";//清醒
    /**
     * Maps a stage code to its base color, the color used while touching, and the tip label. If a
     * sleepType has no entry, mTypeStyle becomes null and drawing that segment throws inside
     * onDraw's catch, so the segment takes up width but shows no shape.
     */
    public HashMap<String,TypeStyle> sleepTypeMap=new HashMap<String,TypeStyle>();//存放睡眠类型

    private PathEffect dashPathEffect;
    /**
     * type, min, nextType, item and mTypeStyle are scratch state for the segment onDraw is working
     * on, and are cleared or overwritten on each iteration.
     */
    private String  type="";//当前类型
    private long min=0;
    private  String nextType;//下一个类型
    private TypeStyle mTypeStyle;

    //起始点
    private float lastX=0;
    /**
     * lastX is the x where the next bar starts. lastY is the top of the row the next bar sits on,
     * chosen by the previous segment's connector. A lastY above startDrawDotY means the awake or
     * REM row; otherwise it is the light or deep row.
     */
    private float lastY=0;
    //连接线的宽度
    private float conWith=10;
    //连接线的长度
    private float conLength;
    //连接线长度需要增加的长度
    private float conLengthAdd=15;
    //取决于总时间
    private float scaleX;
    /**
     * Holds the start x of each segment plus a final sentinel equal to mWidth. A touch falls in
     * segment i when pointX[i] <= touchX < pointX[i+1].
     */
    private float[] pointX;
    //页面宽度
    private int mWidth,mHeight;
    /**
     * Width in pixels of the current segment: its duration divided by totalTime, times mWidth.
     */
    private float currentWidth;
    //矩形高
    private  float rectHeight;
    //矩形
    private RectF rectF;
    /**
     * Eight values, an x and a y radius for each of the four corners, which gives every bar
     * 16-pixel rounded corners.
     */
    private float[] radii = new float[]{16,16,16,16,16,16,16,16};
    //是否触摸中
    private boolean isTouching=false;
    private float touchX;
    /**
     * textWidth ends up as the width of the widest legend label; drawSleepText reads it to shrink
     * the plot area.
     */
    private float tempWidth,textWidth;
    private Context mContext;
    private String tip_status;
    private String tip_time;
    private SleepData item;
    //总时间:用于计算总时间比率
    private long totalTime=476*60*1000;
    //绘制图形开始位置
    private float startDrawDotY;
    /**
     * Filled in initView; its density scales every 12-unit text size in this view.
     */
    private DisplayMetrics dm;
    /**
     * Set by getTimeAndStatus. This segment keeps its base color while the others switch to their
     * touch color. It starts at 0.
     */
    private int selectedIndex;
    private List<SleepData> sleepDataList;
    /**
     * The REM legend label is drawn only when this is false.
     */
    private boolean remVisible;

    public SleepDataView(Context context) {
        this(context, null);
    }

    public SleepDataView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SleepDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext must be set before initView, which uses it to get the window service.
        mContext =context;
        initView();
        initSleepType();
    }

    /**
     * Fills sleepTypeMap for all six stage codes. NONE and TAKE_NAP use the same color for both
     * states, so touching does not change how they look.
     */
    private void initSleepType() {
        sleepTypeMap.put(SLEEPDATA_SLEEP_NONE,new TypeStyle(getResources().getColor(R.color.color_purple_10),getResources().getColor(R.color.color_purple_10),"未入睡"));
        sleepTypeMap.put(SLEEPDATA_SLEEP_LIGHT,new TypeStyle(getResources().getColor(R.color.color_purple_10),getResources().getColor(R.color.color_purple_11),"浅睡"));
        sleepTypeMap.put(SLEEPDATA_SLEEP_DEEP,new TypeStyle(getResources().getColor(R.color.color_purple_12),getResources().getColor(R.color.color_purple_13),"深睡"));
        sleepTypeMap.put(SLEEPDATA_SLEEP_REM,new TypeStyle(getResources().getColor(R.color.color_purple_14),getResources().getColor(R.color.color_purple_15),"眼动"));
        sleepTypeMap.put(SLEEPDATA_SLEEP_TAKE_NAP,new TypeStyle(getResources().getColor(R.color.color_blue_14),getResources().getColor(R.color.color_blue_14),"小憩"));
        sleepTypeMap.put(SLEEPDATA_SLEEP_AWAKE,new TypeStyle(getResources().getColor(R.color.color_yellow_6),getResources().getColor(R.color.color_yellow_7),"清醒"));
    }


    /**
     * Reads the display metrics for text scaling and creates the reusable paints. A failure while
     * reading the metrics is only printed.
     */
    private void initView() {
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext .getSystemService(Context.WINDOW_SERVICE);
        try{
            wm.getDefaultDisplay().getMetrics(dm);
        }catch (Exception e){
            e.printStackTrace();
        }

        mPaint=new Paint();
         statusTextPaint=new Paint();
         wakeUpPaint=new Paint();
         lightPaint=new Paint();
         deepPaint=new Paint();
         remPaint=new Paint();
        linePaint= new Paint();
        dashedPaint=new Paint();
        dashedPaint.setColor(Color.parseColor("#EBEBEB"));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(3);
    }

    //填充数据
    public void setSleepData(List<SleepData> sleepDataList,long totalTime){
        // The caller's list is kept as given. Entries must be in ascending sleepStatusTime order,
        // and totalTime must be in the same millisecond units, because segment durations are
        // differences between consecutive start times.
        this.sleepDataList=sleepDataList;
        this.totalTime=totalTime;
        invalidate();
    }
    public void setSleepData(List<SleepData> sleepDataList,long totalTime,boolean remVisible){
        // remVisible is set before delegating so that the redraw already sees the new legend
        // choice.
        this.remVisible=remVisible;
        setSleepData(sleepDataList,totalTime);
    }
    /**
     * Width follows the spec, or falls back to the screen width. Height always takes the spec's
     * size, whatever its mode, and every row position is derived from it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width,height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode== MeasureSpec.EXACTLY) {
            width = widthSize;
            mWidth=width;
        } else {
            // Without an exact width, the view uses the full physical screen width minus 50 px,
            // capped by the parent's limit in AT_MOST mode.
            width=getScreenWidth(MyApp.getApplication())-50;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
            mWidth = width;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        mHeight=heightSize;
        float dd=7.5f;
        // Example with heightSize 300: rectHeight is 40, conLength is 20 and startDrawDotY is 170.
        // The row tops are then awake 50, REM 110, light 170 and deep 230, with conLength of space
        // between rows.
        this.rectHeight=1.0f*heightSize/dd;//高7.5分
        this.conLength=rectHeight/2;
        startDrawDotY =heightSize/2+(rectHeight/2);
        // With no touch yet, the marker line sits at the right edge of the plot.
        touchX=mWidth;
        // Reports 30 extra pixels of height beyond the spec size.
        setMeasuredDimension(width,heightSize+30);
    }

    /**
     * The grid and legend come first: drawSleepText resets mWidth to leave room for the labels,
     * and every bar width below depends on that value.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawDashedLine(canvas);
        drawSleepText(canvas);

        // With no data set, only the grid, the legend and the fall-asleep and wake-up labels
        // (without times) are shown.
        if(sleepDataList==null)return;
        lightPaint.reset();
        wakeUpPaint.reset();
        deepPaint.reset();
        remPaint.reset();
        lightPath.reset();
        wakeUpPath.reset();
        deepPath.reset();
        remPath.reset();
        pointX=new float[sleepDataList.size()+1];
        // The sentinel closes the last interval, so a touch on the final segment can be matched.
        pointX[sleepDataList.size()]=mWidth;
        lastX=0;
        // The first segment ignores lastY and is always drawn on the light row.
        lastY=0;
        for (int i = 0; i < sleepDataList.size(); i++) {
            type ="";
            min = 0;
            nextType="";
            lightPath.reset();
            wakeUpPath.reset();
            deepPath.reset();
            remPath.reset();
            try {
                 item = sleepDataList.get(i);
                type = item.getSleepType()+"";
                if(i==sleepDataList.size()-1){
                    // The last entry runs until the window ends at the first start time plus
                    // totalTime. Example: first start at 0, totalTime 480 min, last start at 450
                    // min, giving 30 min.
                    min=sleepDataList.get(0).getSleepStatusTime()+totalTime-sleepDataList.get(i).getSleepStatusTime();
                }
                else{
                    min=sleepDataList.get(i + 1).getSleepStatusTime()-sleepDataList.get(i).getSleepStatusTime() ;
                }

                if(i==sleepDataList.size()-1){
                    nextType="";
                }else{
                    nextType=sleepDataList.get(i+1).getSleepType()+"";
                }
                mTypeStyle = sleepTypeMap.get(type);
                // Example: 60 min of a 480 min total is 0.125, so with mWidth 800 the bar is 100
                // px wide.
                scaleX= (1.0f*min/totalTime);
                currentWidth = scaleX*mWidth;
                // A trailing awake entry records its start and returns from onDraw, so it gets no
                // bar, and no marker line or tip is drawn for it in this pass.
                if(i==sleepDataList.size()-1&&type.equals(SLEEPDATA_SLEEP_AWAKE)){
                    pointX[i]=lastX;
                    lastX+=currentWidth;
                    return;
                }
                mPaint.setColor(mTypeStyle.color);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // mPaint is also used for the tip text further down, so the tip takes the current
                // stage's color and a density-scaled size of 12.
                mPaint.setTextSize((float) (12 * dm.density + 0.5));
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setAntiAlias(true);

                // While touching, every stage paint switches to its alternate color. The block
                // just below restores the base color for the selected segment only.
                wakeUpPaint.setColor(isTouching?sleepTypeMap.get(SLEEPDATA_SLEEP_AWAKE).aColor:sleepTypeMap.get(SLEEPDATA_SLEEP_AWAKE).color);
                wakeUpPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                wakeUpPaint.setAntiAlias(true);
                wakeUpPaint.setStrokeWidth(1);
                remPaint.setColor(isTouching?sleepTypeMap.get(SLEEPDATA_SLEEP_REM).aColor:sleepTypeMap.get(SLEEPDATA_SLEEP_REM).color);
                remPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                remPaint.setAntiAlias(true);
                remPaint.setStrokeWidth(1);

                lightPaint.setColor(isTouching?sleepTypeMap.get(SLEEPDATA_SLEEP_LIGHT).aColor:sleepTypeMap.get(SLEEPDATA_SLEEP_LIGHT).color);
                lightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                lightPaint.setAntiAlias(true);
                lightPaint.setStrokeWidth(1);

                deepPaint.setColor(isTouching?sleepTypeMap.get(SLEEPDATA_SLEEP_DEEP).aColor:sleepTypeMap.get(SLEEPDATA_SLEEP_DEEP).color);
                deepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                deepPaint.setAntiAlias(true);
                deepPaint.setStrokeWidth(1);
                //被选中的滑块颜色不同
                if (selectedIndex==i) {
                    if(SLEEPDATA_SLEEP_LIGHT.equals(""+sleepDataList.get(i).sleepType)){
                        lightPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_LIGHT).color);
                    }else if(SLEEPDATA_SLEEP_DEEP.equals(""+sleepDataList.get(i).sleepType)){
                        deepPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_DEEP).color);
                    }
                    else if(SLEEPDATA_SLEEP_REM.equals(""+sleepDataList.get(i).sleepType)){
                        remPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_REM).color);
                    }
                    else if(SLEEPDATA_SLEEP_AWAKE.equals(""+sleepDataList.get(i).sleepType)){
                        wakeUpPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_AWAKE).color);
                    }
                }
                // The first bar starts at x 0. Its connector is a conWith-wide strip at the bar's
                // right edge that reaches toward the next stage's row, overlapping both rows by
                // conLengthAdd. lastY is then set to the top of that next row.
                if(i==0){
                    rectF = new RectF(0, startDrawDotY, currentWidth, startDrawDotY+ rectHeight);
                    lightPath.addRoundRect(rectF,radii,Path.Direction.CCW);

                    if (nextType.equals(SLEEPDATA_SLEEP_DEEP)) {
                        RectF conRectF = new RectF(currentWidth - conWith, startDrawDotY + rectHeight-conLengthAdd, currentWidth, startDrawDotY + rectHeight + conLength+conLengthAdd);
                        lightPath.addRect(conRectF, Path.Direction.CCW);
                        lastY=startDrawDotY + rectHeight + conLength;
                        canvas.drawPath(lightPath, lightPaint);
                    }else if(nextType.equals(SLEEPDATA_SLEEP_REM)){
                        RectF conRectF = new RectF(currentWidth - conWith, startDrawDotY-conLength-conLengthAdd, currentWidth, startDrawDotY+conLengthAdd);
                        remPath.addRect(conRectF, Path.Direction.CCW);
                        canvas.drawPath(remPath, remPaint);
                        lastY=startDrawDotY - rectHeight-conLength;
                    }else if (nextType.equals(SLEEPDATA_SLEEP_AWAKE)) {
                        RectF conRectF = new RectF(currentWidth - conWith, startDrawDotY - conLength*2-2*rectHeight+conLengthAdd,currentWidth, startDrawDotY + conLengthAdd );
                        wakeUpPath.addRect(conRectF, Path.Direction.CCW);
                        canvas.drawPath(wakeUpPath, wakeUpPaint);
                        lastY=startDrawDotY - conLength*2-2*rectHeight;
                    }else if(nextType.equals(SLEEPDATA_SLEEP_LIGHT)){
                        canvas.drawPath(lightPath, lightPaint);
                        lastY=startDrawDotY;
                    }
                    canvas.drawPath(lightPath, lightPaint);
                } else{
                    // Bars in later segments start conWith pixels left of lastX so they cover the
                    // previous connector. A type not handled in its branch draws nothing and
                    // leaves lastY as it was, but lastX still advances.
                    if(lastY<startDrawDotY){
                        if(type.equals(SLEEPDATA_SLEEP_REM)){
                            rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth, lastY+ rectHeight);
                            remPath.addRoundRect(rectF,radii,Path.Direction.CCW);
                            canvas.drawPath(remPath, remPaint);

                            //-连接线及拐点
                            if(nextType.equals(SLEEPDATA_SLEEP_AWAKE)){
                                RectF conRectF = new RectF(lastX + currentWidth - conWith, lastY - conLength-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);
                                remPath.addRect(conRectF, Path.Direction.CCW);
                                canvas.drawPath(remPath, remPaint);
                                lastY=startDrawDotY - conLength*2-2*rectHeight;
                            }else if(nextType.equals(SLEEPDATA_SLEEP_LIGHT)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY + rectHeight-conLengthAdd, lastX + currentWidth, lastY + rectHeight + conLength+conLengthAdd);
                                remPath.addRect(rectRect, Path.Direction.CCW);
                                canvas.drawPath(remPath, remPaint);
                                lastY=startDrawDotY;
                            }else if(nextType.equals(SLEEPDATA_SLEEP_DEEP)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY + rectHeight-conLengthAdd, lastX + currentWidth, lastY + 2*rectHeight + 2*conLength+conLengthAdd);
                                remPath.addRect(rectRect, Path.Direction.CCW);
                                canvas.drawPath(remPath, remPaint);
                                lastY =startDrawDotY + rectHeight + conLength;
                            }
                        }else if(type.equals(SLEEPDATA_SLEEP_AWAKE)){
                            rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth, lastY+ rectHeight);
                            wakeUpPath.addRoundRect(rectF,radii,Path.Direction.CCW);
                            // For a REM or deep next stage, only lastY moves here and no connector
                            // strip is added.
                            if(nextType.equals(SLEEPDATA_SLEEP_REM)){
                                lastY=startDrawDotY - conLength - rectHeight;
                            }else if(nextType.equals(SLEEPDATA_SLEEP_LIGHT)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY + rectHeight-conLengthAdd, lastX + currentWidth, lastY + 2*rectHeight + 2*conLength+conLengthAdd);
                                wakeUpPath.addRect(rectRect, Path.Direction.CCW);
                                lastY=startDrawDotY;
                            }else if(nextType.equals(SLEEPDATA_SLEEP_DEEP)){
                                lastY =startDrawDotY + rectHeight + conLength;
                            }
                            canvas.drawPath(wakeUpPath, wakeUpPaint);
                        }else  if(type.equals(SLEEPDATA_SLEEP_LIGHT)){
                            rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth, lastY+ rectHeight);
                            lightPath.addRoundRect(rectF,radii,Path.Direction.CCW);

                            if(nextType.equals(SLEEPDATA_SLEEP_AWAKE)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY - conLength*2-rectHeight-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);
                                wakeUpPath.addRect(rectRect, Path.Direction.CCW);
                                canvas.drawPath(wakeUpPath, wakeUpPaint);
                                lastY=startDrawDotY - conLength*2-2*rectHeight;
                            }

                            canvas.drawPath(lightPath, lightPaint);
                        }

                    }
                    else{
                        if(type.equals(SLEEPDATA_SLEEP_DEEP)){
                            rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth, lastY+ rectHeight);
                            deepPath.addRoundRect(rectF,radii,Path.Direction.CCW);
                            if(nextType.equals(SLEEPDATA_SLEEP_LIGHT)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY - conLength-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);
                                lightPath.addRect(rectRect, Path.Direction.CCW);
                                canvas.drawPath(lightPath, lightPaint);
                                lastY=startDrawDotY;
                            }else if(nextType.equals(SLEEPDATA_SLEEP_REM)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY - conLength*2-rectHeight-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);
                                remPath.addRect(rectRect, Path.Direction.CCW);
                                canvas.drawPath(remPath, remPaint);
                                lastY=startDrawDotY - conLength-rectHeight;
                            }else if(nextType.equals(SLEEPDATA_SLEEP_AWAKE)){
                                RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY - conLength*3-2*rectHeight-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);
                                wakeUpPath.addRect(rectRect, Path.Direction.CCW);
                                canvas.drawPath(wakeUpPath, wakeUpPaint);
                                lastY=startDrawDotY - conLength*2-2*rectHeight;
                            }
                            canvas.drawPath(deepPath, deepPaint);
                        }else if(type.equals(SLEEPDATA_SLEEP_LIGHT)){
                                rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth, lastY+ rectHeight);
                                lightPath.addRoundRect(rectF,radii,Path.Direction.CCW);
                                if(nextType.equals(SLEEPDATA_SLEEP_DEEP)){
                                    RectF rectRect = new RectF(lastX + currentWidth - conWith, lastY + rectHeight-conLengthAdd, lastX + currentWidth, lastY + rectHeight + conLength+conLengthAdd);
                                    lightPath.addRect(rectRect, Path.Direction.CCW);
                                    canvas.drawPath(lightPath, lightPaint);
                                    lastY =startDrawDotY + rectHeight + conLength;
                                }else  if(nextType.equals(SLEEPDATA_SLEEP_LIGHT)){
                                    canvas.drawPath(lightPath, lightPaint);
                                }
                                else  if(nextType.equals(SLEEPDATA_SLEEP_REM)){
                                    RectF conRectF = new RectF(lastX + currentWidth - conWith, lastY - conLength-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);//第二个为从下往上画
                                    remPath.addRect(conRectF, Path.Direction.CCW);
                                    canvas.drawPath(remPath, remPaint);
                                    canvas.drawPath(lightPath, lightPaint);
                                    lastY =startDrawDotY - conLength-rectHeight;
                                }
                                else  if(nextType.equals(SLEEPDATA_SLEEP_AWAKE)){
                                   // When the next entry is the final awake one, which is skipped
                                   // without a bar, no connector is drawn toward it.
                                   if(i==sleepDataList.size()-2){
                                       canvas.drawPath(lightPath, lightPaint);
                                       lastY =startDrawDotY - conLength*2-2*rectHeight;
                                   }else{
                                       RectF conRectF = new RectF(lastX + currentWidth - conWith, lastY - conLength*2-rectHeight-conLengthAdd, lastX + currentWidth, lastY+conLengthAdd);//第二个为从下往上画
                                       wakeUpPath.addRect(conRectF, Path.Direction.CCW);
                                       canvas.drawPath(wakeUpPath, wakeUpPaint);
                                       canvas.drawPath(lightPath, lightPaint);
                                       lastY =startDrawDotY - conLength*2-2*rectHeight;
                                   }
                                }
                            // The last segment on the light row has an empty nextType, so none of
                            // the cases above drew its bar; it is drawn here.
                            if(i==sleepDataList.size()-1){
                                canvas.drawPath(lightPath, lightPaint);
                            }
                        }
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // These values are recorded for every segment that reaches this point.
            // getTimeAndStatus reads them on the next touch.
            pointX[i]=lastX;
            lastX+=currentWidth;
            linePaint.reset();
            linePaint.setColor(getResources().getColor(R.color.color_purple_17));
            linePaint.setStrokeWidth(5);
            if (isTouching) {
                // The marker runs from one row height below the top to 90% of the height. It is
                // redrawn on each iteration at the same place.
                canvas.drawLine(touchX, rectHeight,touchX, (float) (mHeight*0.9), linePaint);
                Rect r = new Rect();
                // No tip is drawn until a touch has matched a segment.
                if(tip_status==null)continue;
                String text1 = tip_status + "," + tip_time;
                mPaint.getTextBounds(text1, 0, text1.length(), r);
                // This local half-width hides the legend-width field of the same name, which keeps
                // its value.
                int textWidth = r.width()/2;
                // The tip text is centered, so its anchor is kept at least half of the tip text's
                // width from each edge of the plot.
                if(touchX<textWidth)
                    canvas.drawText(tip_status + "," + tip_time, textWidth, rectHeight - conLengthAdd, mPaint);
                else if(touchX>(mWidth-textWidth))
                    canvas.drawText(tip_status + "," + tip_time, mWidth - textWidth, rectHeight - conLengthAdd, mPaint);
                else
                    canvas.drawText(tip_status + "," + tip_time, touchX, rectHeight - conLengthAdd, mPaint);
            } else
                canvas.drawLine(mWidth, 0, mWidth, (float) (mHeight*0.9), linePaint);
        }
    }

    /**
     * Draws each stage label right-aligned at the view's right edge, with its baseline 10 px above
     * the bottom of its row, and tracks the widest label. Example: getWidth 900 and a widest label
     * of 80 give mWidth 810.
     */
    private void drawSleepText(Canvas canvas) {
        statusTextPaint.setColor(Color.GRAY);
        statusTextPaint.setTextSize((float) (12 * dm.density + 0.5));
        statusTextPaint.setAntiAlias(true);
        statusTextPaint.setTextAlign(Paint.Align.RIGHT);
        //画文字：清醒
        canvas.drawText(mContext.getString(R.string.sleep_wake),getWidth(),startDrawDotY-rectHeight-conLength*2-10,statusTextPaint);
        textWidth=statusTextPaint.measureText(mContext.getString(R.string.sleep_wake));
        if(!remVisible){
            //画文字：眼动
            canvas.drawText(mContext.getString(R.string.rapid_eye_movement),getWidth(),startDrawDotY-conLength-10,statusTextPaint);
            tempWidth=statusTextPaint.measureText(mContext.getString(R.string.rapid_eye_movement));
            if(tempWidth>textWidth){
                textWidth=tempWidth;
            }
        }
        //画文字：浅睡
        canvas.drawText(mContext.getString(R.string.data_show_light),getWidth(),startDrawDotY+rectHeight-10,statusTextPaint);
        tempWidth=statusTextPaint.measureText(mContext.getString(R.string.data_show_light));
        if(tempWidth>textWidth){
            textWidth=tempWidth;
        }

        //画文字：深睡
        canvas.drawText(mContext.getString(R.string.data_show_deep),getWidth(),startDrawDotY+2*rectHeight+conLength-10,statusTextPaint);
        tempWidth=statusTextPaint.measureText(mContext.getString(R.string.data_show_deep));
        if(tempWidth>textWidth){
            textWidth=tempWidth;
        }
        mWidth=(int) ((getWidth()-textWidth)-10);
    }

    private void drawDashedLine(Canvas canvas) {
        // The horizontal lines mark the bottom of the deep row, a line conLength above the awake
        // row, and the bottoms of the awake, REM and light rows.
        canvas.drawLine(0, startDrawDotY+rectHeight*2+conLength,getWidth(),startDrawDotY+rectHeight*2+conLength, dashedPaint);
        float[] intervals = new float[]{10.0f, 10.0f}; // 定义虚线的长度，第一个10.0f为显示长度，第二个10.0f为不显示的长度
        dashPathEffect = new DashPathEffect(intervals, 0);
        dashedPaint.setPathEffect(dashPathEffect);
        canvas.drawLine(0, startDrawDotY-rectHeight*2-conLength*3,getWidth(),startDrawDotY-rectHeight*2-conLength*3, dashedPaint);
        canvas.drawLine(0, startDrawDotY-rectHeight-conLength*2,getWidth(),startDrawDotY-rectHeight-conLength*2, dashedPaint);
        canvas.drawLine(0, startDrawDotY-conLength,getWidth(),startDrawDotY-conLength, dashedPaint);
        canvas.drawLine(0, startDrawDotY+rectHeight,getWidth(),startDrawDotY+rectHeight, dashedPaint);

        Paint textTimePaint=new Paint();
        textTimePaint.setColor(getResources().getColor(R.color.watch_face_text_swatches_5_13));
        textTimePaint.setTextSize((float) (12 * dm.density + 0.5));
        textTimePaint.setAntiAlias(true);
        if(sleepDataList==null||sleepDataList.size()==0) {
            // The fall-asleep and wake-up labels sit 51 px below the bottom grid line, one at each
            // end.
            canvas.drawText(getResources().getString(R.string.fall_asleep), 0, startDrawDotY + rectHeight * 2 + conLength + 51, textTimePaint);
            textTimePaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getResources().getString(R.string.wake_up), getWidth(), startDrawDotY + rectHeight * 2 + conLength + 51, textTimePaint);
            return;
        }
        String str = convertTime(sleepDataList.get(0).getSleepStatusTime());
        canvas.drawText(getResources().getString(R.string.fall_asleep)+str,0,startDrawDotY+rectHeight*2+conLength+51,textTimePaint);
        textTimePaint.setTextAlign(Paint.Align.RIGHT);
        // The wake-up time is the end of the window plus the last entry's wakeUpTime, which is
        // converted from minutes to milliseconds.
        str=convertTime((sleepDataList.get(0).getSleepStatusTime()+totalTime)+sleepDataList.get(sleepDataList.size()-1).getWakeUpTime()*60*1000L);
        canvas.drawText(getResources().getString(R.string.wake_up)+str,getWidth(),startDrawDotY+rectHeight*2+conLength+51,textTimePaint);
    }

    private String convertTime(long time) {
        String timeStr = "";
        // A setting value of 1 selects 24-hour text. Any other value is converted to 12-hour form
        // from the hour and minute taken out of the formatted text.
        if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
            timeStr = DateUtil.formatLongTime(time, DateUtil.HHmmSmp);
        } else {
            // This relies on the formatter putting the hour in the first two characters and the
            // minute from the fourth character on.
            int hour = Integer.parseInt(DateUtil.HHmmSmp.format(time).substring(0, 2));
            int min = Integer.parseInt(DateUtil.HHmmSmp.format(time).substring(3));
            timeStr = DateUtil.HourMinTo12(getContext(), hour, min);
        }
        return timeStr;
    }


    /**
     * Display style for one stage. aColor is used while a touch is active for every segment except
     * the selected one.
     */
    static class TypeStyle{
        int color;
        int aColor;//alphaColor
        String tipStatus;
        public TypeStyle(int color,int aColor,String tipStatus){
            this.color=color;
            this.aColor=aColor;
            this.tipStatus=tipStatus;
        }
    }

    /**
     * Every event sets isTouching. Events other than down, move and up, such as cancel, leave the
     * marker state as it was. The method always returns true so that this view receives the whole
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouching = true;
        switch (event.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops the parent and grandparent from taking over the gesture, so a
                    // horizontal drag keeps scrubbing the chart.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (getParent().getParent() != null) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }}
                //当前触摸的坐标
                touchX = event.getX();
                getTimeAndStatus();
                invalidate();
                 break;
            //移动
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                // Moving or lifting at or beyond either edge of the plot ends touch mode, and the
                // marker returns to the right edge. Lifting inside the plot keeps the marker and
                // tip on screen.
                if(touchX>=mWidth||touchX<=0)
                    isTouching=false;
                getTimeAndStatus();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Clamps touchX to the plot, then derives the tip time and the touched segment.
     */
    private void getTimeAndStatus() {
        if (touchX<0)
            touchX=0;
        else if(touchX>mWidth)
            touchX=mWidth;
        if(sleepDataList!=null&&sleepDataList.size()>0) {
            // Whole minutes of totalTime are scaled by the touch fraction. Example: 480 min,
            // mWidth 800 and touchX 200 give 120 min after the first start time.
            long time = (long) (sleepDataList.get(0).getSleepStatusTime()+((totalTime / 1000 / 60) * touchX / mWidth) * 1000 * 60);
            tip_time = convertTime(time);
        }
        // pointX comes from the last draw. A touch exactly at mWidth matches no interval, so the
        // previous tip status and selection stay.
        if(pointX==null||pointX.length==0)return;
        for(int i=0;i<pointX.length-1;i++){
            if(pointX[i]<=touchX&&pointX[i+1]>touchX){
                try {
                    selectedIndex=i;
                    tip_status = sleepTypeMap.get("" + sleepDataList.get(i).sleepType).tipStatus;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Uses the real display size, which includes areas taken by system bars.
     */
    public static int getScreenWidth(Context context){
        WindowManager wm =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }


    /**
     * Of these fields, the view reads only sleepType, sleepStatusTime (milliseconds) and
     * wakeUpTime (minutes).
     */
    public static class SleepData implements Serializable {
        private  int sleepType;
        private  String sleepTypeStr;
        private  int sleepTimeHour;
        private  int sleepTimeMin;
        private  long sleepStatusTime;//表示x时x分的睡眠状态
        private  String sleepStatusTimeStr;//表示x时x分的睡眠状态
        private  int wakeUpTime;//唤醒的持续时间

        public int getSleepType() {
            return sleepType;
        }

        public void setSleepType(int sleepType) {
            this.sleepType = sleepType;
        }

        public String getSleepTypeStr() {
            return sleepTypeStr;
        }

        public void setSleepTypeStr(String sleepTypeStr) {
            this.sleepTypeStr = sleepTypeStr;
        }

        public int getSleepTimeHour() {
            return sleepTimeHour;
        }

        public void setSleepTimeHour(int sleepTimeHour) {
            this.sleepTimeHour = sleepTimeHour;
        }

        public int getSleepTimeMin() {
            return sleepTimeMin;
        }

        public void setSleepTimeMin(int sleepTimeMin) {
            this.sleepTimeMin = sleepTimeMin;
        }

        public long getSleepStatusTime() {
            return sleepStatusTime;
        }

        public void setSleepStatusTime(long sleepStatusTime) {
            this.sleepStatusTime = sleepStatusTime;
        }

        public String getSleepStatusTimeStr() {
            return sleepStatusTimeStr;
        }

        public void setSleepStatusTimeStr(String sleepStatusTimeStr) {
            this.sleepStatusTimeStr = sleepStatusTimeStr;
        }

        public int getWakeUpTime() {
            return wakeUpTime;
        }

        public void setWakeUpTime(int wakeUpTime) {
            this.wakeUpTime = wakeUpTime;
        }
    }

}
