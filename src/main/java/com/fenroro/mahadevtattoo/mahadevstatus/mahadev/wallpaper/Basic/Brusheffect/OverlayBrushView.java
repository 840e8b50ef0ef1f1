package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Brusheffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Lies over the picture. Once a brush is chosen, each finger stroke lays the brush's pictures one
 * after another along its path, taking turns through them. The strokes are kept in order, so the
 * last one can be taken back.
 */
public class OverlayBrushView extends View {
    /**
     * True: touches pass through to the views below. False: a finger paints with the brush.
     */
    public static boolean ontouchoverlayWhenBrushView = true;

    ArrayList<Bitmap> brush = new ArrayList<>();
    ArrayList<ArrayList<Stamp>> strokes = new ArrayList<>();
    int stampCount = 0;

    /**
     * One brush picture, centred on a point of a stroke.
     */
    static class Stamp {
        final Bitmap bitmap;
        final float x, y;

        Stamp(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pictures that later strokes lay down; strokes already made keep theirs.
     */
    public void setBrushResFoundMap(ArrayList<Bitmap> brush) {
        this.brush = brush;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView || brush.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokes.add(new ArrayList<>());
                addStamp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    lineTo(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }

    private void addStamp(float x, float y) {
        Bitmap bitmap = brush.get(stampCount++ % brush.size());
        strokes.get(strokes.size() - 1).add(new Stamp(bitmap, x, y));
    }

    /**
     * Lays pictures from the last one towards the point, each half the last one's width further on,
     * so that they overlap into one line.
     */
    private void lineTo(float x, float y) {
        ArrayList<Stamp> stroke = strokes.get(strokes.size() - 1);
        while (true) {
            Stamp last = stroke.get(stroke.size() - 1);
            float step = Math.max(1, last.bitmap.getWidth() / 2f);
            float dx = x - last.x;
            float dy = y - last.y;
            float dist = (float) Math.hypot(dx, dy);
            if (dist < step) {
                break;
            }
            addStamp(last.x + dx * step / dist, last.y + dy * step / dist);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ArrayList<Stamp> stroke : strokes) {
            for (Stamp stamp : stroke) {
                canvas.drawBitmap(stamp.bitmap, stamp.x - stamp.bitmap.getWidth() / 2f, stamp.y - stamp.bitmap.getHeight() / 2f, null);
            }
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    /**
     * Takes back the last stroke (the editor's Undo button).
     */
    public void RedoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }
}
