package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.allowGpuImage;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.resetAds;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport;

import org.robolectric.Robolectric;

import java.io.File;

/** Test helper: a picture file, then Home, its picker, CropActC and the editor, as the app joins them. */
final class EditorFlow {
    /** A w x h PNG of four coloured quarters: top left, top right, bottom left, bottom right. */
    static File picture(int w, int h, int... quarters) throws Exception {
        return TestSupport.picture(File.createTempFile("picture", ".png"), w, h, quarters);
    }

    static CropActC crop(File picture) throws Exception {
        resetAds();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ll_editor).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropActC crop = Robolectric.buildActivity(CropActC.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> crop.cropImageView.getCroppedBitmap() != null && crop.cropImageView.getWidth() > 0));
        return crop;
    }

    static EditActivity next(CropActC crop) throws Exception {
        crop.findViewById(R.id.ll_next).performClick();
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(crop).getNextStartedActivity()) != null));
        allowGpuImage();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started[0]).setup().get();
        assertTrue(idleUntil(() -> editor.original_img != null && editor.img_main_background.getWidth() > 0));
        return editor;
    }

    /** The pixels near the corners: top left, top right, bottom left, bottom right. */
    static int[] corners(Bitmap b) {
        int r = b.getWidth() - 3, d = b.getHeight() - 3;
        return new int[]{b.getPixel(2, 2), b.getPixel(r, 2), b.getPixel(2, d), b.getPixel(r, d)};
    }

    static EditActivity editor(File picture) throws Exception {
        return next(crop(picture));
    }

    /** Sends the view one event with a finger at each (x, y) pair, in the view's coordinates. */
    static void touch(View v, int action, float... xy) {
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
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** One finger pressed at (x0, y0), moved to (x1, y1) and lifted. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }
}
