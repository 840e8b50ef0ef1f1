package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /** One event with a finger at each (x, y) pair. */
    private static void fingers(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void backgroundMovedWhileUnlockedStaysPutOnceLocked() throws Exception {
        EditActivity editor = EditorFlow.editor(EditorFlow.picture(300, 300, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE));
        View bg = editor.img_main_background;
        editor.isEditChange = false;
        fingers(bg, ACTION_DOWN, 100, 100);
        assertTrue(editor.isEditChange);
        fingers(bg, ACTION_MOVE, 150, 130);
        fingers(bg, ACTION_UP, 150, 130);
        assertEquals(50, bg.getTranslationX(), 0.01);
        assertEquals(30, bg.getTranslationY(), 0.01);

        // Two fingers 100 apart, level; moved to 200 apart, upright, and 50 lower.
        fingers(bg, ACTION_DOWN, 100, 100);
        fingers(bg, MotionEvent.ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        fingers(bg, ACTION_MOVE, 150, 50, 150, 250);
        fingers(bg, MotionEvent.ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 150, 50, 150, 250);
        fingers(bg, ACTION_UP, 150, 50);
        assertEquals(2, bg.getScaleX(), 0.01);
        assertEquals(90, bg.getRotation(), 0.01);
        assertEquals(80, bg.getTranslationY(), 0.01);

        editor.findViewById(R.id.img_lock).performClick();
        fingers(bg, ACTION_DOWN, 100, 100);
        fingers(bg, ACTION_MOVE, 200, 300);
        fingers(bg, ACTION_UP, 200, 300);
        assertEquals(50, bg.getTranslationX(), 0.01);
        assertEquals(80, bg.getTranslationY(), 0.01);
        assertEquals(2, bg.getScaleX(), 0.01);
    }
}
