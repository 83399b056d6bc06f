// Stand-in for BooheeRuler (yanzhikai.ruler, a JitPack-only library not served here):
// a horizontal ruler: ticks of one factor each (long every 10, labelled), a cursor in the middle,
// dragging moves the value between minScale and maxScale in whole ticks and reports it. The range,
// start value and factor come from the layout attributes minScale, maxScale, currentScale and
// factor (read by name, so the app declares them as attrs); defaults 0, 100, 50 and 1.
package yanzhikai.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import yanzhikai.ruler.Utils.RulerStringUtil;

public class BooheeRuler extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minScale = 0;
    private float maxScale = 100;
    private float currentScale = 50;
    private float factor = 1;
    private RulerCallback callback;
    private float lastX;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only these four attributes are read, by plain name; the library's other ruler
            // attributes, such as tick spacing, lengths, colours and text sizes, have no effect
            // here, so ticks always sit 10dp apart.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("minScale".equals(name)) minScale = attrs.getAttributeFloatValue(i, minScale);
                else if ("maxScale".equals(name)) maxScale = attrs.getAttributeFloatValue(i, maxScale);
                else if ("currentScale".equals(name)) currentScale = attrs.getAttributeFloatValue(i, currentScale);
                else if ("factor".equals(name)) factor = attrs.getAttributeFloatValue(i, factor);
            }
        }
        if (factor <= 0) factor = 1;
        currentScale = clamp(currentScale);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float clamp(float v) {
        return Math.max(minScale, Math.min(maxScale, Math.round(v / factor) * factor));
    }

    public float getFactor() {
        return factor;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /** Sets the listener and tells it the current value at once. */
    public void setCallback(RulerCallback callback) {
        this.callback = callback;
        if (callback != null) callback.onScaleChanging(currentScale);
    }

    public void setCurrentScale(float scale) {
        currentScale = clamp(scale);
        invalidate();
        if (callback != null) callback.onScaleChanging(currentScale);
    }

    private float tickGap() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (70 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = tickGap(), cx = getWidth() / 2f, d = getResources().getDisplayMetrics().density;
        int half = (int) (cx / gap) + 1;
        long center = Math.round(currentScale / factor);
        paint.setStrokeWidth(d);
        paint.setTextSize(12 * d);
        for (long k = center - half; k <= center + half; k++) {
            float value = k * factor;
            if (value < minScale - factor / 2 || value > maxScale + factor / 2) continue;
            float x = cx + (k - center) * gap;
            boolean major = k % 10 == 0;
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, 0, x, (major ? 24 : 12) * d, paint);
            if (major) canvas.drawText(RulerStringUtil.resultValueOf(value, factor), x, 42 * d, paint);
        }
        paint.setColor(0xff4caf50);
        paint.setStrokeWidth(3 * d);
        canvas.drawLine(cx, 0, cx, 32 * d, paint);
    }

    /**
     * The value moves only while a finger drags, one factor per full 10dp of travel; unlike the
     * library's ruler there is no fling and no settling scroll after the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int ticks = (int) ((lastX - ev.getX()) / tickGap());
                if (ticks != 0) {
                    lastX -= ticks * tickGap();
                    float next = clamp(currentScale + ticks * factor);
                    if (next != currentScale) setCurrentScale(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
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
