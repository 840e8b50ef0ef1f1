/*
 * Draws a gradient bar inset 12 dp from each side with a round thumb, and turns a touch's x into a
 * position from 0 to 100. The thumb's colour is blended linearly between the two nearest stops.
 * Both touches and outside calls go through setColorBarPosition, which clamps the position,
 * redraws and notifies the listener.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar the user drags along: warm orange at the left, white in the middle (position 50)
 * and cool blue at the right. Each position from 0 to 100 gives a colour, which goes to the
 * listener with the position.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {0xFFFF8A00, 0xFFFFFFFF, 0xFF3D8BFF};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density turns the dp sizes below into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private OnColorChangeListener listener;
    /**
     * Starts on the white stop; the listener hears nothing until a position is set.
     */
    private int position = 50;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
        // Clamps, so a touch past the right end, say 130, becomes 100.
        this.position = Math.max(0, Math.min(100, position));
        invalidate();
        if (listener != null) {
            // The alpha argument is always 255.
            listener.onColorChangeListener(this.position, 255, getColor());
        }
    }

    /** The colour at the current position, blended between the two nearest bar colours. */
    private int getColor() {
        // Maps 0 to 100 onto stop indices 0 to 2; for example, 75 gives 1.5.
        float at = position / 100f * (COLORS.length - 1);
        // At 100, at is 2.0; capping i at 1 keeps i + 1 in range and makes f 1, which gives
        // exactly blue.
        int i = Math.min((int) at, COLORS.length - 2);
        float f = at - i;
        int a = COLORS[i], b = COLORS[i + 1];
        // For 75, i is 1 and f is 0.5, so white and blue blend to red 158, green 197 and blue 255.
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    private float barLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft(), right = barRight(), cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        // The gradient spans only the bar, so its colours line up with the positions that touches
        // map to.
        paint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, cy - 4 * density, right, cy + 4 * density, 4 * density, 4 * density, paint);
        // The shader is cleared because it would otherwise paint over the thumb's setColor.
        paint.setShader(null);
        float x = left + (right - left) * position / 100f;
        paint.setColor(getColor());
        canvas.drawCircle(x, cy, 9 * density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, cy, 9 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a parent such as a scrolling container from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            // x at barLeft gives 0 and x at barRight gives 100; points outside the bar are clamped
            // by setColorBarPosition.
            setColorBarPosition(Math.round((event.getX() - barLeft()) / (barRight() - barLeft()) * 100));
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
