/*
 * Collects finger strokes as Stroke objects, each pairing a Path with its own Paint, and onDraw
 * replays the committed list and then the stroke still in progress. onTouchEvent builds that
 * stroke from down, move and up events and commits it on up. Undo and redo move strokes between
 * two lists used as stacks, and committing a new stroke empties the redo stack. The colour and
 * width setters only affect strokes begun after the call, because they are read when a finger goes
 * down.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.fingerpaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Finger painting over a clear background. Each stroke keeps the colour and width it was drawn
 * with; undo moves the last stroke aside and redo brings it back, until a new stroke is drawn.
 */
public class DrawView extends View {
    /**
     * Committed strokes in drawing order; undo always takes the last one.
     */
    private final ArrayList<Stroke> paths = new ArrayList<>();
    /**
     * Redo takes from the end of this list. With paths [A, B], undo twice gives [B, A] here, and
     * one redo restores A first.
     */
    private final ArrayList<Stroke> undonePaths = new ArrayList<>();
    /**
     * Null between touches. It joins paths only on ACTION_UP, so it is never undone while still
     * being drawn.
     */
    private Stroke current;
    private int color = Color.BLACK;
    private int strokeWidth = 5;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setstrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setColorChanged(int color) {
        this.color = color;
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : paths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Colour and width are copied into this stroke's Paint now, so changing them
                // mid-stroke leaves it as it started.
                current = new Stroke(color, strokeWidth);
                current.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke in progress, such as one after a cancel, is ignored.
                if (current != null) current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(x, y);
                    paths.add(current);
                    // After a new stroke, strokes undone earlier can no longer be redone.
                    undonePaths.clear();
                    current = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without being committed.
                current = null;
                break;
            default:
                // Other actions are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int color, int width) {
            paint.setColor(color);
            paint.setStrokeWidth(width);
            // STROKE outlines the path instead of filling it. Round joins and caps smooth corners
            // and line ends.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }
}
