/*
 * Shared helpers for editor tests. open builds an EditActivity on a freshly written square picture
 * in the app cache and returns only once the background image has loaded. canvas gives the frame
 * the user touches, touch and drag send synthetic pointer gestures to it, and save taps Save and
 * decodes the PNG handed to the share screen. touch keeps the time of the last ACTION_DOWN in a
 * static field, so every gesture must begin with DOWN, as drag does, and gestures must not
 * interleave.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Opens the editor on a picture file, touches its picture area and saves it. */
final class EditorOverlays {
    /**
     * Time of the last ACTION_DOWN, reused by the MOVE and UP events of the same gesture so they
     * read as one gesture.
     */
    private static long downTime;

    /** One colour, or four quarters: top left, top right, bottom left, bottom right. */
    static File picture(String name, int size, int... colors) throws Exception {
        return TestSupport.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), size, size, colors);
    }

    /** editorType null keeps the EDITOR_TYPE that Home wrote. */
    static EditActivity open(String editorType) throws Exception {
        // The default picture is one solid colour, which EmojisDataTest checks as Color.BLUE at
        // the centre of the saved PNG.
        return open(editorType, 0xFF0000FF);
    }

    static EditActivity open(String editorType, int... quarters) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.resetAds();
        TestSupport.allowGpuImage();
        // With null, the stored value is left as it is, so a test can keep the value that Home
        // stored.
        if (editorType != null) Utils.setPref(app, "EDITOR_TYPE", editorType);
        Intent intent = new Intent(app, EditActivity.class)
                .putExtra("image_uri", picture("picture.png", 400, quarters).getPath());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ImageView background = editor.findViewById(R.id.img_main_background);
        // The background drawable is set asynchronously, so callers get the editor only after it
        // is there.
        assertTrue(idleUntil(() -> background.getDrawable() != null));
        return editor;
    }

    static View canvas(EditActivity editor) {
        return editor.findViewById(R.id.layout_main_frame);
    }

    static void touch(View view, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A midpoint MOVE before the end point gives the view a path of more than one step.
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Lets the screen settle, taps Save and decodes the PNG that the share screen is opened with. */
    static Bitmap save(EditActivity editor) throws Exception {
        // 100 ms of main-looper time lets pending layout and posted work run before Save is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        editor.findViewById(R.id.img_save).performClick();
        Intent[] share = new Intent[1];
        // Other started activities, such as the pickers', are skipped until one whose class name
        // ends with SharePhoto appears.
        assertTrue(idleUntil(() -> (share[0] = shadowOf(editor).getNextStartedActivity()) != null
                && share[0].getComponent().getClassName().endsWith("SharePhoto")));
        return BitmapFactory.decodeFile(share[0].getStringExtra("image_uri"));
    }
}
