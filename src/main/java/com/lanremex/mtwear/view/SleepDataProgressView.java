/*
 * Draws a sleep summary as one horizontal bar of four coloured segments, in the order light, wake,
 * REM and deep. Each segment's width is its stage's share of the total time times the view width.
 * setSleepPercent stores the five values and requests a redraw. onDraw resets the four paths each
 * time and places the segments left to right, advancing startPoint by each segment's full width.
 * The light segment has rounded left corners and the deep segment rounded right corners. The width
 * comes from the measure spec, or else from the display width.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;

/**
 * 睡眠数据view
 */
public class SleepDataProgressView extends View {

    private Context mContext;
    private int mWidth, mHeight;
    private DisplayMetrics dm;
    /**
     * Each segment has its own Paint and Path, so the colours are set up once in initView and only
     * the geometry is rebuilt in onDraw.
     */
    private Paint lightPaint, wakeUpPaint, deepPaint, remPaint; // 浅睡,醒来,深睡,REM
    private float scaleX; // 比例
    private float currentWidth; // 当前的值的宽度
    private float startPoint; // 当前绘制的开始位置


    /**
     * Gap in pixels that each segment after the first leaves before its own left edge.
     */
    private float space = 8;  // 各段之间的空白
    private float pgHeight = 45; // 进度条高度

    private Path lightPath = new Path(); // 浅睡
    private Path wakeUpPath = new Path(); // 醒来
    private Path deepPath = new Path(); // 深睡
    private Path remPath = new Path(); // rem

    /**
     * 睡眠数据相关
     */
    private long totalTime; //   总睡眠
    private int wakeTime; // 醒来
    private int remTim; // rem
    private int lightTime; // 浅睡
    private int deepTime; // 深睡

    public SleepDataProgressView(Context context) {
        this(context, null);
    }

    public SleepDataProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDataProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView();
    }

    /**
     * Uses the width exactly when the parent fixes it, and otherwise the real display width less
     * 50 px. Only the height is taken straight from the spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 定义宽度 模式 和 尺寸
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (modeWidth == MeasureSpec.EXACTLY) {
            mWidth = sizeWidth;
        } else {
            // Any mode other than EXACTLY falls back to the full display width minus 50 px,
            // capped by the parent's limit in AT_MOST mode.
            mWidth = getScreenWidth(MyApp.getApplication()) - 50;
            if (modeWidth == MeasureSpec.AT_MOST) {
                mWidth = Math.min(mWidth, sizeWidth);
            }
        }

        // 高度直接取测量尺寸
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    private void initView() {
        dm = new DisplayMetrics(); //取得窗口属性
        //取得宽度、高度
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        wakeUpPaint = new Paint();
        lightPaint = new Paint();
        deepPaint = new Paint();
        remPaint = new Paint();

        // Each paint fills and strokes with a 1 px antialiased stroke, so the segment edges are
        // smoothed.
        lightPaint.setColor(getResources().getColor(R.color.color_purple_10));
        lightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lightPaint.setAntiAlias(true);
        lightPaint.setStrokeWidth(1f);

        wakeUpPaint.setColor(getResources().getColor(R.color.color_yellow_6));
        wakeUpPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wakeUpPaint.setAntiAlias(true);
        wakeUpPaint.setStrokeWidth(1f);

        remPaint.setColor(getResources().getColor(R.color.color_purple_14));
        remPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        remPaint.setAntiAlias(true);
        remPaint.setStrokeWidth(1f);

        deepPaint.setColor(getResources().getColor(R.color.color_purple_12));
        deepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        deepPaint.setAntiAlias(true);
        deepPaint.setStrokeWidth(1f);
    }

    /**
     * 设置睡眠百分比
     *  @param totalTime 总睡眠时间
     * @param wakeTime 醒来
     * @param remTim rem
     * @param lightTime 浅睡
     * @param deepTime 深睡
     */
    public void setSleepPercent( long totalTime,int wakeTime, int remTim,int lightTime, int deepTime) {
        // The four stage times must be in the same unit as totalTime, since onDraw divides each by
        // it. Their sum is not checked against the total.
        this.totalTime=totalTime;
        this.wakeTime = wakeTime;
        this.remTim = remTim;
        this.lightTime = lightTime;
        this.deepTime = deepTime;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        lightPath.reset();
        wakeUpPath.reset();
        deepPath.reset();
        remPath.reset();


        // startPoint is reset on every draw. A zero total returns before any division, so nothing
        // is drawn.
        startPoint = 0;
        if (totalTime == 0) {
            scaleX = 0;
            return;
        }
        /**
         * 浅睡
         */
        scaleX = lightTime * 1f / totalTime;
        currentWidth = scaleX * mWidth;

        if (currentWidth > 0) {
            // 画浅睡
            float[] littleR = new float[]{30, 30, 0, 0, 0, 0, 30, 30};
            RectF littleRect = new RectF(0, 0, currentWidth, pgHeight);
            lightPath.addRoundRect(littleRect, littleR, Path.Direction.CCW);
            canvas.drawPath(lightPath, lightPaint);

            startPoint += currentWidth; // 浅睡
        }


        /**
         * 醒来
         */
        scaleX = wakeTime * 1f / totalTime;
        currentWidth = scaleX * mWidth;
        if (currentWidth > 0) {
            // 画醒来
            float[] wakeUpR = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            // The gap is taken out of this segment's own width. After a 200 px light segment, a
            // wake width of 40 gives a rectangle from 208 to 240, so 32 px are drawn, and
            // startPoint still moves to 240.
            RectF wakeUpRect = new RectF(startPoint + space, 0, startPoint + currentWidth, pgHeight);
            wakeUpPath.addRoundRect(wakeUpRect, wakeUpR, Path.Direction.CCW);
            canvas.drawPath(wakeUpPath, wakeUpPaint);

            startPoint += currentWidth; // 醒来
        }
        /**
         * REM
         */
        scaleX = remTim * 1f / totalTime;
        currentWidth = scaleX * mWidth;
        if (currentWidth > 0) {
            // 画REM
            float[] remR = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            RectF remRect = new RectF(startPoint + space, 0, startPoint + currentWidth, pgHeight);
            remPath.addRoundRect(remRect, remR, Path.Direction.CCW);
            canvas.drawPath(remPath, remPaint);

            startPoint += currentWidth; // REM
        }


        /**
         * 深睡
         */
        scaleX = deepTime * 1f / totalTime;
        // The deep width is cut by 30 px before the check, so a deep share of 30 px or less draws
        // nothing. With mWidth 400 and a share of 0.25, the segment spans startPoint+8 to
        // startPoint+70.
        currentWidth = scaleX * mWidth - 30;
        if (currentWidth > 0) {
            // 画深睡
            float[] deepR = new float[]{0, 0, 30, 30, 30, 30, 0, 0};
            RectF deepRect = new RectF(startPoint + space, 0, startPoint + currentWidth, pgHeight);
            deepPath.addRoundRect(deepRect, deepR, Path.Direction.CCW);
            canvas.drawPath(deepPath, deepPaint);
        }
    }
    /**
     * getRealSize gives the full display width in pixels, including any area used by system
     * decorations.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }
}
