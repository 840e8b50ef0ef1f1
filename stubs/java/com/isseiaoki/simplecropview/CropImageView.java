/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served here): a
 * small working crop view written from CropActC's calls. It shows the picture fitted in the view
 * with a crop frame of the mode's aspect ratio; the user moves the frame by dragging inside it and
 * resizes it by dragging a corner handle. The crop is taken from the picture at its own size.
 * CropActC's rotate button steps 90, 180, 270 and then calls setRotation(0): here rotateImage turns
 * the picture to that angle from its original orientation, and setRotation turns the picture (not
 * the view), so the four taps give 90, 180, 270, then 0.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_16_9(16, 9), RATIO_3_4(3, 4), RATIO_9_16(9, 16);

        final float w, h;

        CropMode(float w, float h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int TOUCH_NONE = 0, TOUCH_MOVE = 1, TOUCH_CORNER = 2;

    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int frameColor = 0xFFFFFFFF, handleColor = 0xFFFFFFFF, guideColor = 0xBBFFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;

    private Bitmap source, turned;
    private int angle;
    /** The crop frame in pixels of the turned picture. */
    private final RectF frame = new RectF();
    /** Where the turned picture is drawn in the view, and its scale there. */
    private final RectF shown = new RectF();
    private float scale = 1;

    private int touchMode = TOUCH_NONE;
    private float lastX, lastY, anchorX, anchorY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        turn();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        angle = degrees.degrees;
        turn();
    }

    @Override
    public void setRotation(float rotation) {
        angle = (int) rotation % 360;
        turn();
    }

    /** The framed part of the turned picture, at the picture's resolution. */
    public Bitmap getCroppedBitmap() {
        if (turned == null) return null;
        int x = Math.round(frame.left), y = Math.round(frame.top);
        int w = Math.min(Math.round(frame.width()), turned.getWidth() - x);
        int h = Math.min(Math.round(frame.height()), turned.getHeight() - y);
        return Bitmap.createBitmap(turned, x, y, w, h);
    }

    /** The picture inside the circle that fits it; transparent outside. */
    public Bitmap getCircularBitmap(Bitmap square) {
        Bitmap out = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(square.getWidth() / 2f, square.getHeight() / 2f, Math.min(square.getWidth(), square.getHeight()) / 2f, p);
        return out;
    }

    private void turn() {
        if (source == null) return;
        Matrix m = new Matrix();
        m.postRotate(angle);
        turned = angle == 0 ? source : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        resetFrame();
    }

    /** The largest frame of the mode's ratio, centred on the picture (all of it when FREE). */
    private void resetFrame() {
        if (turned != null) {
            float w = turned.getWidth(), h = turned.getHeight();
            if (cropMode.w > 0) {
                float r = cropMode.w / cropMode.h;
                if (w / h > r) {
                    w = h * r;
                } else {
                    h = w / r;
                }
            }
            frame.set((turned.getWidth() - w) / 2, (turned.getHeight() - h) / 2, (turned.getWidth() + w) / 2, (turned.getHeight() + h) / 2);
        }
        invalidate();
    }

    /** Fits the picture in the view, with a margin around it where the handles stay in reach. */
    private void layoutPicture() {
        float margin = 16 * density;
        float vw = getWidth() - 2 * margin, vh = getHeight() - 2 * margin;
        scale = Math.min(vw / turned.getWidth(), vh / turned.getHeight());
        float left = (getWidth() - turned.getWidth() * scale) / 2;
        float top = (getHeight() - turned.getHeight() * scale) / 2;
        shown.set(left, top, left + turned.getWidth() * scale, top + turned.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (turned == null) return;
        layoutPicture();
        canvas.drawBitmap(turned, null, shown, paint);
        float l = shown.left + frame.left * scale, t = shown.top + frame.top * scale;
        float r = shown.left + frame.right * scale, b = shown.top + frame.bottom * scale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(shown.left, shown.top, shown.right, t, paint);
        canvas.drawRect(shown.left, b, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, t, l, b, paint);
        canvas.drawRect(r, t, shown.right, b, paint);
        boolean touching = touchMode != TOUCH_NONE;
        paint.setStyle(Paint.Style.STROKE);
        if (guideShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setColor(guideColor);
            paint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, paint);
                canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, paint);
            }
        }
        paint.setColor(frameColor);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(l, t, r, b, paint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            for (float x : new float[]{l, r}) {
                for (float y : new float[]{t, b}) {
                    canvas.drawCircle(x, y, 7 * density, paint);
                }
            }
        }
    }

    /**
     * A press near a corner resizes the frame from there (the opposite corner stays); a press inside
     * it moves it. The frame keeps the mode's ratio and stays on the picture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (turned == null) return false;
        layoutPicture();
        float x = (event.getX() - shown.left) / scale, y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * density / scale;
                touchMode = TOUCH_NONE;
                for (float cx : new float[]{frame.left, frame.right}) {
                    for (float cy : new float[]{frame.top, frame.bottom}) {
                        if (Math.abs(x - cx) < reach && Math.abs(y - cy) < reach) {
                            touchMode = TOUCH_CORNER;
                            anchorX = cx == frame.left ? frame.right : frame.left;
                            anchorY = cy == frame.top ? frame.bottom : frame.top;
                        }
                    }
                }
                if (touchMode == TOUCH_NONE && frame.contains(x, y)) touchMode = TOUCH_MOVE;
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, turned.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, turned.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                    lastX += dx;
                    lastY += dy;
                } else if (touchMode == TOUCH_CORNER) {
                    resize(Math.max(0, Math.min(x, turned.getWidth())), Math.max(0, Math.min(y, turned.getHeight())));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                invalidate();
                return true;
        }
        return true;
    }

    private void resize(float x, float y) {
        float w = Math.abs(x - anchorX), h = Math.abs(y - anchorY);
        if (cropMode.w > 0) {
            float r = cropMode.w / cropMode.h;
            if (w / h > r) {
                w = h * r;
            } else {
                h = w / r;
            }
        }
        float min = 32 * density / scale;
        if (w < min || h < min) return;
        float left = x < anchorX ? anchorX - w : anchorX;
        float top = y < anchorY ? anchorY - h : anchorY;
        frame.set(left, top, left + w, top + h);
    }
}
