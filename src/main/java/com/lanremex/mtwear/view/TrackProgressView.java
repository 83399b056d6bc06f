/*
 * Draws a stadium-shaped progress track: a filled shape, a ring-like track stroked around it, a
 * progress stroke laid along that ring, and centered percentage and caption text. The shape is not
 * computed from the view size but sampled once in the constructor into two point lists, one at the
 * inner radius for the fill and one on the ring's centerline for track and progress, in clockwise
 * order from the left-most point. Progress maps to an index in the track list through rote, and
 * setProgress extends the progress path from the last drawn index. onMeasure sizes the view to fit
 * the shape when no exact size is given.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanremex.mtwear.R;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackProgressView extends View {

	//直线部分长度
	private int mWidth = 300;
	//圆半径
	private int mRadius = 50;
	//轨道宽度
	private int mTrackWidth = 20;
	//当前进度宽度
	private int mPgWidth = 15;

	//背景矩形的颜色
	private int mBgColor = 0;

	//初始轨道颜色
	private int mTrackColor = 0;

	//进度轨道颜色
	private int mProgressColor = 0;

	//当前的进度的文字颜色
	private int mTextColor = 0;

	//最大进度
	private int mMaxProgress = 100;

	//当前进度
	private int mCurrentProgress = 0;

	//进度文字大小
	private int mTextSize = 0;

	private String mTipsText = "未来3天预约率";

	private boolean mShowText = true;
	private boolean mShowTips = true;

	/**
	 * 背景矩形的画笔
	 */
	private Paint mBgPaint = new Paint();

	/**
	 * 初始轨道画笔
	 */
	private Paint mTrackPaint = new Paint();

	/**
	 * 进度轨道画笔
	 */
	private Paint mProgressPaint = new Paint();
	/**
	 * 文字画笔
	 */
	private Paint mTextPaint = new Paint();

	/**
	 * 轨道的坐标
	 */
	private List<Point> mPathPointList = new ArrayList<>();

	private Path mBgPath = new Path();

	private List<Point> mTrackPointList = new ArrayList<>();

	private Path mTrackPath = new Path();

	private Path mProgressPath = new Path();

	/**
	 * 以view宽高测量的中心点坐标
	 */
	private int textStartX = 0;
	private int textStartY = 0;


	public TrackProgressView(Context context) {
		this(context, null);
	}

	public TrackProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Attribute values are read by position in the styleable array. setMaxProgress must run before
	 * setProgress so that rote is set when the initial progress is mapped to a point index.
	 */
	public TrackProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrackProgressView, defStyleAttr, 0);

		mBgColor = typedArray.getColor(0, getResources().getColor(com.ys.module.R.color.red));
		mRadius = typedArray.getDimensionPixelSize(5, 50);
		mWidth = typedArray.getDimensionPixelSize(2, 100);
		LogUtils.d("mWidth>>>>" + mWidth);
		mTrackWidth = typedArray.getDimensionPixelSize(12, 20);
		mTrackColor = typedArray.getColor(11, getResources().getColor(com.ys.module.R.color.blue));
		mProgressColor = typedArray.getColor(4, getResources().getColor(R.color.white));
		mMaxProgress = typedArray.getInteger(3, 100);
		mCurrentProgress = typedArray.getInteger(1, 0);
		mTextSize = typedArray.getDimensionPixelSize(9, 20);
		mTextColor = typedArray.getColor(8, getResources().getColor(R.color.white));

		mShowText = typedArray.getBoolean(6, true);
		mShowTips = typedArray.getBoolean(7, true);
		mTipsText = typedArray.getString(10);
		if(TextUtils.isEmpty(mTipsText)){
			mTipsText = "未来3天预约率";
		}

		typedArray.recycle();

		initPaint();
		initList();
		//初始化起始点
		float startX = 0, startY = 0;
		// quadTo with the previous point as control gives straight segments between consecutive
		// samples, so the path follows the sampled outline point by point.
		for (int i = 0; i < mPathPointList.size(); i++) {
			Point p = mPathPointList.get(i);

			if (i == 0) {
				startX = p.getX();
				startY = p.getY();
				mBgPath.moveTo(startX, startY);
			}
			float endX = p.getX();
			float endY = p.getY();

			mBgPath.quadTo(startX, startY, endX, endY);
			startX = p.getX();
			startY = p.getY();
		}

		for (int i = 0; i < mTrackPointList.size(); i++) {
			Point p = mTrackPointList.get(i);

			if (i == 0) {
				startX = p.getX();
				startY = p.getY();
				mTrackPath.moveTo(startX, startY);
			}
			float endX = p.getX();
			float endY = p.getY();

			mTrackPath.quadTo(startX, startY, endX, endY);
			startX = p.getX();
			startY = p.getY();
		}

		LogUtils.d("size =" + mTrackPointList.size() + ",mCurrentProgress =  " + mCurrentProgress);

		setMaxProgress(mMaxProgress);
		setProgress(mCurrentProgress, false);
	}


	/**
	 * Samples one point per degree around circles centered at (mRadius + mTrackWidth, mRadius +
	 * mTrackWidth): at mRadius for the fill and at mRadius + mTrackWidth/2 for the track. Angles
	 * between -90 and 90 form the right arc and are shifted right by mWidth; at exactly -90 and 90
	 * the top and bottom straights are added one pixel at a time, the top left to right and the
	 * bottom right to left. Each list holds 360 + 2*(mWidth+1) points, e.g. 562 for mWidth 100.
	 */
	private void initList() {
		for (int i = -180; i <= 180; i++) {
			float startX = (float) (mRadius * Math.cos(Math.toRadians(i)) + (mRadius + mTrackWidth));
			float startY = (float) (mRadius * Math.sin(Math.toRadians(i)) + (mRadius + mTrackWidth));
			float startX2 = (float) ((mRadius + (mTrackWidth / 2)) * Math.cos(Math.toRadians(i)) + (mRadius + mTrackWidth));
			float startY2 = (float) ((mRadius + (mTrackWidth / 2)) * Math.sin(Math.toRadians(i)) + (mRadius + mTrackWidth));
			if (i >= -180 && i <= -90) {
				if (i == -90) {
					for (int j = 0; j <= mWidth; j++) {
						mPathPointList.add(new Point(startX + (float) j, startY));
						mTrackPointList.add(new Point(startX2 + (float) j, startY2));
					}
					continue;
				} else {
					mPathPointList.add(new Point(startX, startY));
					mTrackPointList.add(new Point(startX2, startY2));
				}
			}
			if (i >= -90 && i <= 0) {
				mPathPointList.add(new Point(startX + mWidth, startY));
				mTrackPointList.add(new Point(startX2 + mWidth, startY2));
			}

			if (i >= 0 && i <= 90) {
				if (i == 90) {
					for (int j = mWidth; j >= 0; j--) {
						mPathPointList.add(new Point(startX + (float) j, startY));
						mTrackPointList.add(new Point(startX2 + (float) j, startY2));
					}
					continue;
				} else {
					mPathPointList.add(new Point(startX + mWidth, startY));
					mTrackPointList.add(new Point(startX2 + mWidth, startY2));
				}
			}
			if (i >= 90 && i <= 180) {
				mPathPointList.add(new Point(startX, startY));
				mTrackPointList.add(new Point(startX2, startY2));
			}
		}
	}

	/**
	 * The fill paint keeps the default fill style; the track and progress paints stroke the same
	 * centerline, the progress one narrower at a fixed 15 px.
	 */
	private void initPaint() {
		mBgPaint.setColor(mBgColor);
		mBgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		mTrackPaint.setColor(mTrackColor);
		mTrackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setStrokeWidth(mTrackWidth);

		mProgressPaint.setColor(mProgressColor);
		mProgressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(mPgWidth);

		mTextPaint.setColor(mTextColor);
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setTextSize(mTextSize);
	}

	/**
	 * Points per unit of progress; e.g. 562 points with a maximum of 100 gives 5.62.
	 */
	private float rote = 0;

	/**
	 * Recomputes rote and resets lastIndex so the next setProgress walks the points again from
	 * index 0; it does not redraw.
	 */
	public void setMaxProgress(int maxProgress) {
		this.mMaxProgress = maxProgress;
		rote = 1.0f * this.mTrackPointList.size() / this.mMaxProgress * 1.0f;
		LogUtils.d("size =" + mTrackPointList.size() + ",mMaxProgress = " + maxProgress + " , rote = " + rote);
		lastIndex = 0;
	}


	/**
	 * Index of the last track point already added to mProgressPath.
	 */
	private int lastIndex = 0;

	/**
	 * Starts an empty progress path at the first track point and redraws; the list is never empty
	 * after construction, since the arcs alone add 360 points.
	 */
	public void resetProgress() {
		lastIndex = 0;
		mCurrentProgress = 0;
		mProgressPath = new Path();
		Point p = mTrackPointList.get(0);
		mProgressPath.moveTo(p.getX(), p.getY());
		invalidate();
	}

	/**
	 * The zero check uses the raw argument, not the capped value. Example with rote 5.62: progress
	 * 20 maps to index 112 and draws points 0 to 112; a following 50 maps to 281 and appends only
	 * 112 to 281.
	 */
	private void setProgress(int progress, boolean needInvalidate) {
		if (progress > mMaxProgress) {
			mCurrentProgress = mMaxProgress;
		} else {
			mCurrentProgress = progress;
		}

		if (progress == 0) {
			resetProgress();
			return;
		}

		//指定画笔
		mProgressPaint.setColor(mProgressColor);
		LogUtils.d("size =" + mTrackPointList.size() + ",mCurrentProgress =  " + mCurrentProgress);
		// Drawing is incremental: only points from lastIndex to maxIndex are appended. A lower
		// value than before clears the path and draws it again from the start.
		int maxIndex = (int) (mCurrentProgress * rote);
		LogUtils.d("lastIndex =  " + lastIndex);
		LogUtils.d("maxIndex =  " + maxIndex);
		// Keeps the index inside the list when progress reaches the maximum and float rounding
		// lands on the list size.
		if (maxIndex >= mTrackPointList.size()) {
			maxIndex = mTrackPointList.size() - 1;
		}
		if (maxIndex < lastIndex) {
			mProgressPath = new Path();
			lastIndex = 0;
		}
		//初始化起始点
		float startX = 0, startY = 0;
		for (int i = lastIndex; i <= maxIndex; i++) {
			Point p = mTrackPointList.get(i);

			// Each run begins with moveTo, so an extension starts a new contour at the previous
			// end point.
			if (i == lastIndex) {
				startX = p.getX();
				startY = p.getY();
				mProgressPath.moveTo(startX, startY);
			}
			float endX = p.getX();
			float endY = p.getY();

			mProgressPath.quadTo(startX, startY, endX, endY);
			startX = p.getX();
			startY = p.getY();
		}
		lastIndex = maxIndex;
		if (needInvalidate) {
			invalidate();
		}

	}

	public void setProgress(int progress) {
		setProgress(progress, true);
	}

	public void setTipsText(String tipsText) {
		this.mTipsText = tipsText;
		invalidate();
	}

	public void setShowText(boolean showText) {
		this.mShowText = showText;
		invalidate();
	}

	public void setShowTips(boolean showTips) {
		this.mShowTips = showTips;
		invalidate();
	}

	/**
	 * AT_MOST and UNSPECIFIED are treated alike: the size fits the shape plus padding and ignores
	 * any limit. Example: mRadius 50, mTrackWidth 20, mWidth 100 and no padding give 240x140.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width;
		int height;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		LogUtils.d("onMeasure::widthMode=" + widthMode + "; widthSize=" + widthSize);
		LogUtils.d("onMeasure::heightMode=" + heightMode + "; heightSize=" + heightSize);

		int padding = mTrackWidth + mRadius ;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = getPaddingLeft() + (padding * 2 + mWidth) + getPaddingRight();
			// The text anchor is set here and again from the final size below.
			textStartX = width / 2;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = getPaddingTop() + padding * 2 +  getPaddingBottom();
			textStartY = height / 2;
		}
		textStartX = width / 2;
		textStartY = height / 2;
		setMeasuredDimension(width, height);
		LogUtils.d("onMeasure>>>>");
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mBgPath, mBgPaint);
		canvas.drawPath(mTrackPath, mTrackPaint);
		mProgressPaint.setColor(mProgressColor);
		canvas.drawPath(mProgressPath, mProgressPaint);
		if(mShowText){
			Rect rect = new Rect();
			// Percentage with two decimals, e.g. 25 of 200 gives 12.50%; String.format uses the
			// default locale, so the decimal separator can differ.
			String txt = String.format("%.2f",  ((mCurrentProgress * 1.0f) / mMaxProgress) * 100.0) + "%";
			// Restored on every draw because the tips block below halves the shared text size.
			mTextPaint.setTextSize(mTextSize);
			mTextPaint.getTextBounds(txt, 0, txt.length(), rect);
			// With the tips shown, the percentage baseline sits at the center and the tips go
			// below it; otherwise the text is moved down half its height to sit centered.
			if(this.mShowTips){
				canvas.drawText(txt, textStartX - rect.width() / 2, textStartY, mTextPaint);
			}else{
				canvas.drawText(txt, textStartX - rect.width() / 2, textStartY + rect.height() / 2, mTextPaint);
			}

		}

		//draw tips
		if (this.mShowTips){
			// Tips text is half the percentage size; when both are shown, its baseline is 1.5
			// times its own height below the center.
			mTextPaint.setTextSize(mTextSize / 2);
			Rect rect = new Rect();
			mTextPaint.getTextBounds(this.mTipsText, 0, this.mTipsText.length(), rect);
			if(mShowText){
				canvas.drawText(this.mTipsText, textStartX - rect.width() / 2, textStartY + (int)(rect.height() * 1.5), mTextPaint);
			}else{
				canvas.drawText(this.mTipsText, textStartX - rect.width() / 2, textStartY + rect.height() / 2, mTextPaint);
			}

		}
	}


	/**
	 * Immutable coordinate pair for the sampled outline points.
	 */
	static class Point {
		private float x;
		private float y;

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}
	}
}
