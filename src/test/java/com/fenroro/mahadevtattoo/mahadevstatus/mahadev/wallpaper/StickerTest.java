/*
 * Tests stickers in the editor. Two one-colour pictures are added as paint results; one is moved,
 * the other deleted by its handle, the first enlarged by its corner handle and set to half
 * opacity, and the saved PNG is checked pixel by pixel. addSticker answers the paint request
 * itself with a paint_path extra instead of running that screen. open, canvas, picture, drag,
 * touch and save come from EditorOverlays.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.EditorOverlays.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** Adds a sticker as a paint result (request 777) does. */
    private static void addSticker(EditActivity editor, String name, int color) throws Exception {
        editor.findViewById(R.id.ll_add_paint).performClick();
        ShadowActivity.IntentForResult paint = shadowOf(editor).getNextStartedActivityForResult();
        // 777 is the request code of the paint screen, whose result the editor turns into a
        // sticker.
        assertEquals(777, paint.requestCode);
        // The path of a freshly written 60 px picture in the given colour goes back as the
        // paint_path extra with RESULT_OK.
        Intent result = new Intent().putExtra("paint_path", picture(name, 60, color).getPath());
        shadowOf(editor).receiveResult(paint.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void movedScaledHalfOpaqueStickerIsSavedAndDeletedOneIsGone() throws Exception {
        EditActivity editor = open("EDIT");
        View canvas = canvas(editor);
        ViewGroup stickers = editor.findViewById(R.id.canvasView);
        addSticker(editor, "red.png", Color.RED);
        // The sticker just added is the editor's current one.
        View red = editor.mCurrentView;
        // Where the picture's top-left corner shows while the opacity bar is open.
        float[] m = new float[9];
        ((ImageView) editor.findViewById(R.id.img_main_background)).getImageMatrix().getValues(m);
        float cx = red.getWidth() / 2f, cy = red.getHeight() / 2f;
        // (ax, ay) is the red sticker's centre after the drag by (70, -60).
        float ax = cx + 70, ay = cy - 60;
        drag(canvas, cx, cy, 70, -60);

        addSticker(editor, "green.png", Color.GREEN);
        assertEquals(2, stickers.getChildCount());
        // The delete handle sits on the top-left corner of the current sticker.
        touch(canvas, MotionEvent.ACTION_DOWN, cx - 30, cy - 30);
        touch(canvas, MotionEvent.ACTION_UP, cx - 30, cy - 30);
        assertEquals(1, stickers.getChildCount());

        // A touch makes the red one current; its bottom-right handle doubles it.
        drag(canvas, ax, ay, 0, 0);
        assertSame(red, editor.mCurrentView);
        // The bottom-right handle, 30 px down and right of the centre, is dragged out a further 30
        // px. The half-size grows from 30 to 60, doubling the sticker.
        drag(canvas, ax + 30, ay + 30, 30, 30);
        ((SeekBar) editor.findViewById(R.id.seek_img1)).setProgress(128);
        // A press on the picture closes the opacity bar.
        drag(canvas, 100, 190, 0, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_opacity_sticker).getVisibility());

        // Red's old centre now shows the blue picture beneath, as does a point 2 px inside the
        // picture's top-left corner.
        Bitmap png = save(editor);
        assertEquals(Color.BLUE, png.getPixel((int) cx, (int) cy));
        assertEquals(Color.BLUE, png.getPixel((int) m[2] + 2, (int) m[5] + 2));
        // Both the moved centre and a point 40 px up and left of it lie inside the doubled
        // sticker, whose half-size is 60. Half-opaque red over blue gives red near 128, blue near
        // 127 and no green.
        for (int d : new int[]{0, -40}) {
            int moved = png.getPixel((int) ax + d, (int) ay + d);
            assertTrue(Math.abs(Color.red(moved) - 128) < 4 && Math.abs(Color.blue(moved) - 127) < 4);
            assertEquals(0, Color.green(moved));
        }
    }
}
