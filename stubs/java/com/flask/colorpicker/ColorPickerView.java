/* Stand-in for the QuadFlask colour picker (not served here): the colour wheel of its dialog. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colour dots: hue goes round, saturation grows outwards over `density` rings, and all
 * dots take the current lightness. A touch picks the nearest dot.
 */
public class ColorPickerView extends View {
    /**
     * The library's WHEEL_TYPE also has FLOWER; in this stub it has CIRCLE only.
     */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private float hue, saturation, lightness = 1f;
    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;

    /**
     * The library's view also has constructors that take an AttributeSet, for inflation from XML;
     * this stub has only this one.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
        if (colorChangedListener != null) colorChangedListener.onColorChanged(getSelectedColor());
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    public int getSelectedColor() {
        return Color.HSVToColor(new float[]{hue, saturation, lightness});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    /** Dots on ring i: one in the middle, 6 * i further out. */
    private int dots(int ring) {
        return ring == 0 ? 1 : 6 * ring;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float step = r / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            for (int j = 0; j < dots(ring); j++) {
                float h = j * 360f / dots(ring);
                double a = Math.toRadians(h);
                paint.setColor(Color.HSVToColor(new float[]{h, ring / (float) (density - 1), lightness}));
                canvas.drawCircle(getWidth() / 2f + (float) (ring * step * Math.cos(a)),
                        getHeight() / 2f + (float) (ring * step * Math.sin(a)), step * 0.4f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / (radius() / (density - 1))));
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int j = (int) Math.round(angle / (360.0 / dots(ring))) % dots(ring);
        hue = j * 360f / dots(ring);
        saturation = ring / (float) (density - 1);
        if (colorChangedListener != null) colorChangedListener.onColorChanged(getSelectedColor());
        if (event.getAction() == MotionEvent.ACTION_UP && colorSelectedListener != null) {
            colorSelectedListener.onColorSelected(getSelectedColor());
        }
        return true;
    }
}
