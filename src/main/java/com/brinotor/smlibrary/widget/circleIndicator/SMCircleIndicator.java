/*
 * Custom view that draws count dots in one centred horizontal row and fills the selected one in
 * full white.
 */
package com.brinotor.smlibrary.widget.circleIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brinotor.smlibrary.utils.DisplayUtil;

/**
 * Row of dots under a banner: one a page, the selected one filled white.
 */
public class SMCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DisplayUtil.dp2px(3);
    private final float spacing = DisplayUtil.dp2px(8);
    private int count;
    private int selected;

    public SMCircleIndicator(Context context) {
        this(context, null);
    }

    public SMCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setter redraws the view, so updates need no extra invalidate call.
     */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the row's total width. For example, count 3 with a 3dp radius and 8dp spacing
        // gives 3×6 + 2×8 = 34dp. count 0 gives 0, and no dots are drawn.
        float width = count * radius * 2 + Math.max(0, count - 1) * spacing;
        // x is the centre of the first dot: the left edge of the centred row plus one radius.
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Dots other than the selected one are translucent white. A selected position outside
            // 0 to count−1 leaves every dot translucent.
            paint.setColor(i == selected ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            // The step between centres is one diameter plus the spacing.
            x += radius * 2 + spacing;
        }
    }
}
