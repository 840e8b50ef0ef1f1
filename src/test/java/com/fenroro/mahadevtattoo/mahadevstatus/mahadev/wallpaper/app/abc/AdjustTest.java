/*
 * Tests the editor's adjust tools on a plain grey 200 x 200 picture that EditorFlow passes through
 * Home and crop. Brightness is set and saved, a warmth change is cancelled, and the picture is
 * saved to the app folder. Only the brightness should show in the saved PNG.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static android.graphics.Color.*;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void brightnessAppliedAndSavedGivesABrighterPngAndCancelledWarmthIsDropped() throws Exception {
        int grey = rgb(100, 100, 100);
        EditActivity editor = EditorFlow.editor(EditorFlow.picture(200, 200, grey, grey, grey, grey));
        editor.findViewById(R.id.ll_adjs).performClick();
        editor.findViewById(R.id.ll_img_brightness).performClick();
        // Progress 150 on grey 100 gives about 164 per channel in the saved file.
        editor.seekbar_adjust_color.setProgress(150);
        editor.findViewById(R.id.img_saveEffect).performClick();
        // Once the effect is saved, no colour filter remains on the view.
        assertNull(editor.img_main_background.getColorFilter());

        editor.findViewById(R.id.ll_img_temp).performClick();
        // Waits for layout, so the touch at x = 0 lands on the bar's left end.
        assertTrue(idleUntil(() -> editor.seekbar_adjustTemp.getWidth() > 0));
        EditorFlow.touch(editor.seekbar_adjustTemp, MotionEvent.ACTION_DOWN, 0, 10);
        // The shown picture now reads warm, with red above green above blue; Cancel then discards
        // it.
        int warm = centre(Utils.getCacheBitMap(editor.img_main_background));
        assertTrue(red(warm) > green(warm) && green(warm) > blue(warm));
        editor.findViewById(R.id.img_cancel).performClick();

        editor.findViewById(R.id.img_save).performClick();
        Intent[] share = new Intent[1];
        assertTrue(idleUntil(() -> (share[0] = shadowOf(editor).getNextStartedActivity()) != null));
        File png = new File(share[0].getStringExtra("image_uri"));
        assertEquals(ChangeConstants.getDir_My(editor), png.getParent());
        int saved = centre(BitmapFactory.decodeStream(new FileInputStream(png)));
        // Red and blue both at 164 within 1: the brightness was kept and the cancelled warmth,
        // which would push blue below red, was dropped.
        assertEquals(164, red(saved), 1);
        assertEquals(164, blue(saved), 1);
    }
}
