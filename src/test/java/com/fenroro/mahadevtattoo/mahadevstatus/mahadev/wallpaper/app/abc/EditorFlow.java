package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper: a picture file, then Home, its picker, CropActC and the editor as the app joins them. */
final class EditorFlow {
    private EditorFlow() {
    }

    /** A PNG of w x h with four coloured quarters: top-left, top-right, bottom-left, bottom-right. */
    static File picture(int w, int h, int... quarters) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(quarters[i]);
            new Canvas(b).drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, p);
        }
        File f = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static CropActC crop(File picture) throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ll_editor).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropActC crop = Robolectric.buildActivity(CropActC.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> crop.cropImageView.getCroppedBitmap() != null && crop.cropImageView.getWidth() > 0));
        return crop;
    }

    static EditActivity next(CropActC crop) throws Exception {
        crop.findViewById(R.id.ll_next).performClick();
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(crop).getNextStartedActivity()) != null));
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started[0]).setup().get();
        assertTrue(idleUntil(() -> editor.original_img != null && editor.img_main_background.getWidth() > 0));
        return editor;
    }

    static EditActivity editor(File picture) throws Exception {
        return next(crop(picture));
    }

    /** Sends one finger event to the view, at (x, y) in its own coordinates. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
