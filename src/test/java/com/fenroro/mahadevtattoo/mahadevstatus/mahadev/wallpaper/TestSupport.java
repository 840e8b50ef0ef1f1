package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: network and Glide callbacks arrive there. */
public final class TestSupport {
    private TestSupport() {
    }

    // Robolectric's native graphics load on first use; loaded first from a background thread
    // (a Glide decode) they can abort the JVM, so the test thread loads them here.
    static {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return true;
    }

    /**
     * Ad counts, types and ids as the app starts, before Splash reads its config. The tests share
     * one JVM, so each one that opens an ad-bearing screen starts from here.
     */
    public static void resetAds() throws IllegalAccessException {
        for (Field field : ChangeConstants.class.getFields()) {
            if (field.getType() == int.class) field.setInt(null, 0);
            if (field.getName().endsWith("_id")) field.set(null, null);
        }
    }

    /** The device reports OpenGL ES 2.0, which GPUImage asks for as the editor opens. */
    public static void allowGpuImage() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
    }

    /** Writes a w x h PNG of one colour, or of four quarters: top left, top right, bottom left, bottom right. */
    public static File picture(File file, int w, int h, int... colors) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i % colors.length]);
            new Canvas(bitmap).drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }
}
