/*
 * Checks how touch input moves the editor's background image. A one-finger drag translates it and
 * sets isEditChange. A two-finger gesture scales and rotates it by the change in finger span and
 * angle, and shifts it by the movement of their midpoint. Once the lock button has been clicked, a
 * further drag leaves the translation where it was.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static android.view.MotionEvent.*;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditorFlow.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    @Test
    public void backgroundMovedWhileUnlockedStaysPutOnceLocked() throws Exception {
        EditActivity editor = EditorFlow.editor(EditorFlow.picture(300, 300, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE));
        View bg = editor.img_main_background;
        // The flag is cleared first, so the assertion below shows that the drag itself set it.
        editor.isEditChange = false;
        // Dragging from (100,100) to (150,130) gives a translation of (50,30).
        EditorFlow.drag(bg, 100, 100, 150, 130);
        assertTrue(editor.isEditChange);
        assertEquals(50, bg.getTranslationX(), 0.01);
        assertEquals(30, bg.getTranslationY(), 0.01);

        // Two fingers 100 apart, level; moved to 200 apart, upright, and 50 lower.
        touch(bg, ACTION_DOWN, 100, 100);
        // Shifting pointer index 1 into the action's index bits marks the second finger as the one
        // going down.
        touch(bg, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        // The span goes from 100 to 200, giving scale 2, and the angle goes from 0 to 90 degrees.
        // The midpoint moves from (150,100) to (150,150), so translationY goes from 30 to 80 and
        // translationX stays at 50.
        touch(bg, ACTION_MOVE, 150, 50, 150, 250);
        // Lifting pointer 1 before the last finger ends the gesture in the order Android itself
        // reports it.
        touch(bg, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 150, 50, 150, 250);
        touch(bg, ACTION_UP, 150, 50);
        assertEquals(2, bg.getScaleX(), 0.01);
        assertEquals(90, bg.getRotation(), 0.01);
        assertEquals(80, bg.getTranslationY(), 0.01);

        // After the lock click, the drag below, which moves by (100,200), must leave the
        // translation at (50,80), the values from the gesture above.
        editor.findViewById(R.id.img_lock).performClick();
        EditorFlow.drag(bg, 100, 100, 200, 300);
        assertEquals(50, bg.getTranslationX(), 0.01);
        assertEquals(80, bg.getTranslationY(), 0.01);
    }
}
