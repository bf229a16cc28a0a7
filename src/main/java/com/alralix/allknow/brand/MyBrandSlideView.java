/*
 * Draws the 26 letters A to Z in equal horizontal bands down the view and maps the finger's height
 * to one of them. onTouchEvent turns each touch into a band index, stores it in selected and calls
 * invalidate, so onDraw paints that letter in the highlight colour. The listener hears each new
 * letter, and when the gesture ends it hears the final letter with dismiss true. selected is the
 * only state that touch handling and drawing share.
 */
package com.alralix.allknow.brand;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z 侧边索引条. Touching or sliding over a letter reports it with dismiss false; lifting the
 * finger reports the last letter again with dismiss true.
 */
public class MyBrandSlideView extends View {

    public interface onTouchListener {
        void showTextView(String textView, boolean dismiss);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private onTouchListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letter under the finger, -1 when not touched.
     */
    private int selected = -1;

    public MyBrandSlideView(Context context) {
        this(context, null);
    }

    public MyBrandSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBrandSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setListener(onTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#fc9721") : Color.parseColor("#808080"));
            // ascent is negative and descent positive, so subtracting their mean moves the
            // baseline to centre the glyphs on the band's middle, cell * i + cell / 2.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a 520 px tall view each letter gets 20 px, and y = 105 gives 105 / 520 * 26
        // = 5.25, cut to 5, which is F. The clamp below sends a finger dragged above the top to A
        // and one below the bottom to Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Moving within one band changes nothing, so the listener is not called twice for
                // the same letter.
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.showTextView(LETTERS[index], false);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (listener != null) {
                    // If no DOWN or MOVE set selected first, the band under the lifting finger is
                    // reported instead.
                    listener.showTextView(LETTERS[selected < 0 ? index : selected], true);
                }
                selected = -1;
                invalidate();
                break;
        }
        return true;
    }
}
