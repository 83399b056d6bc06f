package com.brirolor.sportmodule.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The end button of a running workout: it has to be held down until the ring around it is full
 * (1.5 s) before the workout ends, so a stray touch does not stop it. Letting go earlier empties
 * the ring again. After the end is reported the ring stays full until reset().
 */
public class LongPressedEndView extends View {
    private static final long HOLD_DURATION = 1500;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private ValueAnimator animator;
    private float progress;
    private boolean ended;
    private OnEndListener onEndListener;

    public interface OnEndListener {
        void onEnd();
    }

    public LongPressedEndView(Context context) {
        this(context, null);
    }

    public LongPressedEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#F62856"));
        setClickable(true);
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /**
     * Empties the ring so the button can be held again (used when the user chose to go on).
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        ended = false;
        progress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ended) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startHold();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!ended) {
                    reset();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startHold() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(HOLD_DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
            if (progress >= 1f && !ended) {
                ended = true;
                if (onEndListener != null) {
                    onEndListener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            return;
        }
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ringPaint.setStrokeWidth(stroke);
        ringRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
    }
}
