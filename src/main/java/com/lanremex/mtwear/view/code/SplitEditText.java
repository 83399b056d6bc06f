/*
 * A numeric EditText capped at six characters that hides its own text and instead draws six
 * rounded boxes, each filled with one typed digit. The box at the next input position is outlined
 * in the accent colour. Every text change goes to the listener with the text and its length, and
 * reaching six characters also reports completion.
 */
package com.lanremex.mtwear.view.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位验证码输入框：每位一个方框，输入变化和输满时回调
 */
public class SplitEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int digitColor;
    private OnTextInputListener onTextInputListener;

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The six-character cap is what the drawing and the completion check rely on.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // 文字自己画在方框里，EditText 本身的文字隐藏
        digitColor = getCurrentTextColor();
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextInputListener == null) {
                    return;
                }
                onTextInputListener.onTextInputChanged(s.toString(), s.length());
                if (s.length() == LENGTH) {
                    // Fires each time the length becomes six, including through setText, not only
                    // from typing.
                    onTextInputListener.onTextInputCompleted(s.toString());
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text, hint and cursor are never drawn;
        // only these boxes are.
        float density = getResources().getDisplayMetrics().density;
        float spacing = 8 * density;
        // Box side is the smaller of a sixth of the width after five 8 dp gaps and the height less
        // 2 dp; at density 2, 360 px by 60 px gives (360 − 80) / 6 ≈ 46.7 px.
        float box = Math.min((getWidth() - spacing * (LENGTH - 1)) / LENGTH, getHeight() - density * 2);
        // Splits the leftover width evenly so the row of boxes is centred.
        float left = (getWidth() - box * LENGTH - spacing * (LENGTH - 1)) / 2;
        float top = (getHeight() - box) / 2;
        String text = getText() == null ? "" : getText().toString();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(box / 2);
        for (int i = 0; i < LENGTH; i++) {
            rect.set(left, top, left + box, top + box);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            // Marks the next empty slot; with six characters entered no box is marked.
            paint.setColor(i == text.length() ? Color.parseColor("#2DBE60") : Color.GRAY);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(digitColor);
                canvas.drawText(String.valueOf(text.charAt(i)), rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
            left += box + spacing;
        }
    }
}
