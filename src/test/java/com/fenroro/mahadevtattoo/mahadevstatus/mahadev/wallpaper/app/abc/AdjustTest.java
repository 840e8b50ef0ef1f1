package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
    private static final int GREY = Color.rgb(100, 100, 100);

    private EditActivity adjust(int tool) throws Exception {
        EditActivity editor = EditorFlow.editor(EditorFlow.picture(200, 200, GREY, GREY, GREY, GREY));
        editor.findViewById(R.id.ll_adjs).performClick();
        editor.findViewById(tool).performClick();
        return editor;
    }

    @Test
    public void brightnessAppliedAndSavedGivesABrighterPng() throws Exception {
        EditActivity editor = adjust(R.id.ll_img_brightness);
        editor.seekbar_adjust_color.setProgress(150);
        assertNotNull(editor.img_main_background.getColorFilter());
        editor.findViewById(R.id.img_saveEffect).performClick();
        assertNull(editor.img_main_background.getColorFilter());
        Bitmap kept = ((BitmapDrawable) editor.img_main_background.getDrawable()).getBitmap();
        assertTrue(Color.red(kept.getPixel(kept.getWidth() / 2, kept.getHeight() / 2)) > 150);

        editor.findViewById(R.id.img_save).performClick();
        Intent[] share = new Intent[1];
        assertTrue(idleUntil(() -> (share[0] = shadowOf(editor).getNextStartedActivity()) != null));
        File png = new File(share[0].getStringExtra("image_uri"));
        assertEquals(ChangeConstants.getDir_My(editor), png.getParent());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(png));
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertEquals(100 + 64, Color.red(centre), 1);
        assertEquals(100 + 64, Color.blue(centre), 1);
    }

    @Test
    public void temperatureBarDraggedWarmTintsAndCancelDropsIt() throws Exception {
        EditActivity editor = adjust(R.id.ll_img_temp);
        assertTrue(idleUntil(() -> editor.seekbar_adjustTemp.getWidth() > 0));
        EditorFlow.touch(editor.seekbar_adjustTemp, MotionEvent.ACTION_DOWN, 0, 10);
        Bitmap shown = Utils.getCacheBitMap(editor.img_main_background);
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(centre) > Color.green(centre) && Color.green(centre) > Color.blue(centre));
        editor.findViewById(R.id.img_cancel).performClick();
        assertNull(editor.img_main_background.getColorFilter());
    }
}
