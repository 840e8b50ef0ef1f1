/*
 * Robolectric test of the paint screen, which the editor opens for result. Colours are picked in
 * the colour wheel dialog by finding where that colour is drawn, strokes are drawn on the draw
 * view, and undo and redo are checked. The saved PNG is then read back before the result goes to
 * the editor, which must add it as one view.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.PaintBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaintBrushTest {

    /**
     * The view must already be laid out: with a width or height of 0, createBitmap throws.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // All events here carry time 0, unlike EditorOverlays.touch, which tracks the time of the
        // DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the wheel's dot of that colour in the picker the tool opens, then OK. */
    private static void pick(View tool, int color) {
        tool.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel is taken as the first child of the dialog's custom view.
        View wheel = ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        Bitmap dots = drawn(wheel);
        // The dot's centre is the mean of all pixels exactly of that colour; for example, pixels
        // at x 10 to 14 average to 12. If none match, n stays 0 and the long division throws
        // ArithmeticException.
        long sx = 0, sy = 0, n = 0;
        for (int x = 0; x < dots.getWidth(); x++) {
            for (int y = 0; y < dots.getHeight(); y++) {
                if (dots.getPixel(x, y) == color) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        touch(wheel, MotionEvent.ACTION_DOWN, sx / n, sy / n);
        touch(wheel, MotionEvent.ACTION_UP, sx / n, sy / n);
        // OK applies the colour, and idling lets the dialog's handlers run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void stroke(View view, float y) {
        // A stroke from x 20 to 200 at height y.
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        touch(view, MotionEvent.ACTION_MOVE, 100, y);
        touch(view, MotionEvent.ACTION_UP, 200, y);
    }

    @Test
    public void twoBlueStrokesOnYellowSecondUndoneAndRedoneComeBackAsSticker() throws Exception {
        TestSupport.resetAds();
        TestSupport.allowGpuImage();
        // The editor is built with no intent; the static Home.MainBitmap is set beforehand as a
        // 200-pixel picture.
        Home.MainBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.findViewById(R.id.ll_add_paint).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // 777 is the request code the editor uses to start the paint screen.
        assertEquals(777, request.requestCode);
        PaintBrush paint = Robolectric.buildActivity(PaintBrush.class, request.intent).setup().get();

        pick(paint.findViewById(R.id.ll_bg_color), Color.YELLOW);
        pick(paint.findViewById(R.id.ll_brush_color), Color.BLUE);
        ((SeekBar) paint.findViewById(R.id.paintSizeSeekBar)).setProgress(15);
        View drawView = paint.findViewById(R.id.drawView);
        stroke(drawView, 50);
        stroke(drawView, 150);
        paint.findViewById(R.id.btn_undo_paint).performClick();
        // After undo the stroke at y 150 is gone. 0 is transparent, so the yellow background is
        // not drawn in drawView itself.
        assertEquals(0, drawn(drawView).getPixel(100, 150));
        paint.findViewById(R.id.btn_redo_paint).performClick();
        paint.findViewById(R.id.img_save).performClick();

        Intent result = shadowOf(paint).getResultIntent();
        // The result carries the saved file's path as paint_path.
        Bitmap png = BitmapFactory.decodeFile(result.getStringExtra("paint_path"));
        for (int y : new int[]{50, 150}) {
            assertEquals(Color.BLUE, png.getPixel(100, y - 8));
            assertEquals(Color.BLUE, png.getPixel(100, y + 8));
            assertEquals(Color.YELLOW, png.getPixel(100, y + 13));
        }
        // At x 300, past the strokes' ends at 200, only the background shows, so the PNG is more
        // than 300 pixels wide.
        assertEquals(Color.YELLOW, png.getPixel(300, 150));
        shadowOf(edit).receiveResult(request.intent, shadowOf(paint).getResultCode(), result);
        // The painting becomes the editor's only view in mViews.
        assertEquals(1, edit.mViews.size());
    }
}
