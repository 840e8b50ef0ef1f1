/*
 * Draws one bitmap through a Matrix that maps bitmap coordinates to view coordinates; every drag,
 * scale and turn is a post-operation on that matrix. Placement waits until the view has a size:
 * setBitmap clears placed, and onLayout or onDraw then centres the bitmap. On touch-down, a mode
 * is chosen from the corners mapped through the matrix. Later moves apply that mode, and up or
 * cancel resets it. The owner's OperationListener must be set before the sticker is touched,
 * because taps call it without a null check.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the picture: a bitmap, first centred in the view (shrunk to fit if it is
 * larger). While in edit it shows a frame, a delete handle on its top-left corner and a handle on
 * its bottom-right corner that scales and turns it about its centre. Its body is dragged. Touches
 * outside it pass on to the views below.
 */
public class StickerView extends View {
    /**
     * Touch modes. One is chosen on ACTION_DOWN and kept until up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2, DELETE = 3;

    Bitmap bitmap;
    final Matrix matrix = new Matrix();
    boolean inEdit = false;
    /**
     * False until placeInCentre has run for the current bitmap; touches are refused until then.
     */
    boolean placed = false;
    OperationListener listener;
    int mode = NONE;
    float lastX, lastY;
    /**
     * 12 dp in pixels. At density 3 it is 36 px, and onHandle accepts touches within 54 px.
     */
    final float handleRadius;
    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(0xFFE53935);
        resizePaint.setColor(0xFF1E88E5);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    private void placeInCentre() {
        // Leaves a handle radius of margin on each side, so the corner handles stay inside the
        // view.
        float room = Math.min(getWidth(), getHeight()) - 2 * handleRadius;
        // For a 1080x1920 view at density 3, room is 1080 - 72 = 1008. A 2000x1000 bitmap gets
        // scale 0.504 (1008x504 px), placed at (36, 708). A bitmap smaller than the room keeps
        // scale 1.
        float scale = Math.min(1f, room / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * Top-left, top-right, bottom-right and bottom-left corners of the bitmap on the view.
     */
    private float[] corners() {
        // The corner order matters: indices 0-1 hold the delete handle and 4-5 the resize handle,
        // for onDraw and onTouchEvent alike.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onHandle(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        // Mapping the touch back through the inverse puts it in bitmap coordinates, so the hit
        // test follows any scale and rotation.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres as soon as the size is known. onDraw repeats the check for a bitmap set after
        // layout has already happened.
        if (bitmap != null && !placed) {
            placeInCentre();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (!placed) {
            placeInCentre();
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            Path path = new Path();
            path.moveTo(c[0], c[1]);
            path.lineTo(c[2], c[3]);
            path.lineTo(c[4], c[5]);
            path.lineTo(c[6], c[7]);
            path.close();
            canvas.drawPath(path, framePaint);
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views below.
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are only live in edit mode. Delete is tested first, so on a sticker
                // small enough for the two circles to overlap, delete wins.
                if (inEdit && onHandle(c[0], c[1], x, y)) {
                    mode = DELETE;
                } else if (inEdit && onHandle(c[4], c[5], x, y)) {
                    mode = ZOOM_ROTATE;
                } else if (onBitmap(x, y)) {
                    // A sticker that is not being edited becomes the current one.
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                    mode = DRAG;
                } else {
                    // Declining the down event means this view gets no more events from the
                    // gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM_ROTATE) {
                    // The midpoint of the top-left to bottom-right diagonal is the bitmap's centre
                    // under any scale or rotation.
                    float cx = (c[0] + c[4]) / 2f;
                    float cy = (c[1] + c[5]) / 2f;
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    // The guard avoids dividing by zero when the previous point lay exactly on the
                    // centre. A finger moving from 100 px to 150 px from the centre scales by 1.5.
                    if (before > 0) {
                        float scale = (float) Math.hypot(x - cx, y - cy) / before;
                        matrix.postScale(scale, scale, cx, cy);
                    }
                    // Turns by the change in the finger's angle around the centre. Both angles are
                    // taken from the same centre, so dragging the handle once around the centre
                    // gives a full turn.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Delete needs the finger to go down and come up on the handle, so sliding off the
                // handle abandons it.
                if (mode == DELETE && onHandle(c[0], c[1], x, y)) {
                    listener.onDeleteClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Also updated on down, so the first move's delta is measured from the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
