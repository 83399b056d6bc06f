// Stand-in for LoopView (com.weigan:loopView, a wheel picker), which is not served here:
// a looping wheel of strings that shows the selected one in the middle between two divider
// lines. Dragging turns it item by item; on release it snaps (a fling goes on a few items in
// proportion to its speed, a tap on an outer item brings that item to the middle) and then
// tells the listener the selected index.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    private float offset;
    private float textSize;
    private int centerTextColor = 0xff313131;
    private int outerTextColor = 0xffafafaf;
    private int dividerColor = 0xffc5c5c5;
    private OnItemSelectedListener listener;
    private VelocityTracker velocity;
    private float lastY, downY;
    private boolean dragged;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (selected >= this.items.size()) selected = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    /** Selects an item without calling the listener. */
    public void setCurrentPosition(int position) {
        if (position < 0 || (!items.isEmpty() && position >= items.size())) return;
        selected = position;
        offset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().density;
            requestLayout();
            invalidate();
        }
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private float itemHeight() {
        return textSize * 2f;
    }

    private int wrap(int index) {
        int n = items.size();
        return n == 0 ? 0 : ((index % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float ih = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(1f);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        int half = (int) Math.ceil(getHeight() / ih / 2);
        for (int k = -half; k <= half; k++) {
            float y = cy + k * ih + offset;
            boolean center = Math.abs(y - cy) < ih / 2;
            paint.setColor(center ? centerTextColor : outerTextColor);
            paint.setTextSize(center ? textSize : textSize * 0.9f);
            canvas.drawText(items.get(wrap(selected + k)), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (items.isEmpty()) return false;
        float ih = itemHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocity = VelocityTracker.obtain();
                velocity.addMovement(ev);
                lastY = downY = ev.getY();
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (velocity != null) velocity.addMovement(ev);
                if (Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragged = true;
                offset += ev.getY() - lastY;
                lastY = ev.getY();
                while (offset > ih / 2) {
                    offset -= ih;
                    selected = wrap(selected - 1);
                }
                while (offset < -ih / 2) {
                    offset += ih;
                    selected = wrap(selected + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = 0;
                if (!dragged) {
                    steps = Math.round((ev.getY() - getHeight() / 2f) / ih);
                } else if (velocity != null) {
                    velocity.addMovement(ev);
                    velocity.computeCurrentVelocity(1000);
                    steps = -Math.round(velocity.getYVelocity() * 0.1f / ih);
                }
                if (velocity != null) {
                    velocity.recycle();
                    velocity = null;
                }
                // The wheel lands on the final item at once, with no scroll animation, and the
                // listener is called right here on release, whereas LoopView glides to the item
                // with a smooth, inertial scroll.
                selected = wrap(selected + steps);
                offset = 0;
                invalidate();
                if ((dragged || steps != 0) && listener != null) listener.onItemSelected(selected);
                if (!dragged) performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
