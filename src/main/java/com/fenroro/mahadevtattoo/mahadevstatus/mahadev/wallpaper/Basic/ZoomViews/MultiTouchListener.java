package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two fingers it also zooms it by their spread and
 * turns it by their angle. Every event is passed on to the callback first. Finger positions are
 * taken in the parent's coordinates, so they do not shift as the view itself moves.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener listener;
    private int fingers;
    private int id0, id1;
    private float x0, y0, span0, angle0;
    private float startX, startY, startScale, startRotation;

    public MultiTouchListener(MyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.callback(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                start(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                start(view, event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                move(view, event);
                break;
        }
        return true;
    }

    /** Takes the current fingers (up to two, leaving out the one being lifted) as the new start. */
    private void start(View view, MotionEvent event, int lifted) {
        fingers = 0;
        for (int i = 0; i < event.getPointerCount() && fingers < 2; i++) {
            if (i == lifted) continue;
            if (fingers++ == 0) {
                id0 = event.getPointerId(i);
            } else {
                id1 = event.getPointerId(i);
            }
        }
        float[] p = points(view, event);
        if (p == null) return;
        x0 = p[0];
        y0 = p[1];
        span0 = p[2];
        angle0 = p[3];
        startX = view.getTranslationX();
        startY = view.getTranslationY();
        startScale = view.getScaleX();
        startRotation = view.getRotation();
    }

    private void move(View view, MotionEvent event) {
        float[] p = points(view, event);
        if (p == null) return;
        view.setTranslationX(startX + p[0] - x0);
        view.setTranslationY(startY + p[1] - y0);
        if (fingers == 2 && span0 > 0) {
            float scale = startScale * p[2] / span0;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(startRotation + p[3] - angle0);
        }
    }

    /** The fingers' middle (x, y), their distance and their angle in degrees, in parent coordinates. */
    private float[] points(View view, MotionEvent event) {
        int i0 = event.findPointerIndex(id0);
        int i1 = fingers == 2 ? event.findPointerIndex(id1) : i0;
        if (i0 < 0 || i1 < 0) return null;
        float[] pts = {event.getX(i0), event.getY(i0), event.getX(i1), event.getY(i1)};
        view.getMatrix().mapPoints(pts);
        float dx = pts[2] - pts[0], dy = pts[3] - pts[1];
        return new float[]{(pts[0] + pts[2]) / 2, (pts[1] + pts[3]) / 2,
                (float) Math.hypot(dx, dy), (float) Math.toDegrees(Math.atan2(dy, dx))};
    }
}
