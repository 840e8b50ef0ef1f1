/*
 * Robolectric tests of the EmojisData picker as the editor and the paint screen use it. Each test
 * starts its own ConfigServer and points the static ChangeConstants.SERVER_URL at it. A test opens
 * a screen and taps a tool, then pick runs the picker activity that the screen started for result
 * and feeds the result back. The tests check that a frame lies over the saved picture and None
 * removes it, that each sticker tab adds a sticker from its own pack, and that a background fills
 * the paint screen. They also check that with no server the picker lists nothing and the screens
 * stay open.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.deleteTree;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.stickerview.StickerView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EmojisData;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.PaintBrush;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class EmojisDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A server URL where nothing answers; tests use it to show that packs already unpacked are not
     * fetched again, or to take the server away.
     */
    private static final String DOWN = "http://127.0.0.1:1/";
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        // DownloadEmojis unpacks into the app's fixed cache folder: start every test without packs.
        deleteTree(new File("/data/user/0/" + app.getPackageName() + "/cache"));
        // SERVER_URL is a static field, so it is set again in every test; a value of DOWN left by
        // an earlier test would otherwise carry over.
        server = new ConfigServer(0, ConfigServer.DATA).start();
        ChangeConstants.SERVER_URL = server.baseUrl();
    }

    @After
    public void tearDown() {
        // Stopped after every test so that the next setUp starts its own server.
        server.stop();
    }

    /** The editor sets its frame layer to an empty BitmapDrawable: a picture shows only with a bitmap. */
    private static boolean shows(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    private EditActivity openEditor() throws Exception {
        return EditorOverlays.open("EDIT");
    }

    /** Runs the picker the screen has just started for its request, picks an entry (-1: none) and answers the screen. */
    private Intent pick(Activity screen, int request, String type, int index) throws Exception {
        // The screen must have started EmojisData with the expected request code and written the
        // pack type to the EMOJI_TYPE preference before doing so.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EmojisData.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        assertEquals(type, Utils.getPref(app, "EMOJI_TYPE", ""));
        EmojisData picker = Robolectric.buildActivity(EmojisData.class, started.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_emoji);
        // Each pack in these tests lists three entries; they appear only after an asynchronous
        // download or unpacking.
        assertTrue(idleUntil(() -> list.getChildCount() == 3));
        // With -1 the test taps None, and the result then carries "NO" as emoji_path, as the frame
        // test checks.
        if (index < 0) {
            picker.findViewById(R.id.txt_none).performClick();
        } else {
            list.getChildAt(index).findViewById(R.id.img).performClick();
        }
        // The picker answers RESULT_OK for both an entry and None; the same intent goes to the
        // screen through receiveResult and is returned so that the test can read emoji_path.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void framePickedLiesOverThePictureInTheSavedPngAndNoneRemovesIt() throws Exception {
        EditActivity editor = openEditor();
        ImageView frame = editor.findViewById(R.id.frame);
        editor.findViewById(R.id.ll_framings).performClick();
        // Request 222 is the frame picker's. The first pick downloads and unpacks the pack, and
        // index 0 gives frame_1.png under the cache frame folder.
        assertTrue(pick(editor, 222, "frame", 0).getStringExtra("emoji_path").endsWith("/cache/frame/frame_1.png"));
        assertTrue(idleUntil(() -> shows(frame)));

        // The pack is unpacked now: the picker lists it again without a download.
        ChangeConstants.SERVER_URL = DOWN;
        // Counted before the next two picks: the same count at the end shows that no download
        // dialog opened while the server was unreachable.
        int dialogs = ShadowDialog.getShownDialogs().size();
        editor.findViewById(R.id.ll_framings).performClick();
        // None answers "NO", and the frame layer is checked at once, with no wait.
        assertEquals("NO", pick(editor, 222, "frame", -1).getStringExtra("emoji_path"));
        assertFalse(shows(frame));

        editor.findViewById(R.id.ll_framings).performClick();
        // Index 1 gives the pack's second frame, which is the one saved below.
        pick(editor, 222, "frame", 1);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(idleUntil(() -> shows(frame)));
        editor.findViewById(R.id.img_save).performClick();
        Intent[] share = new Intent[1];
        // Skips the pickers' intents, up to the share screen's.
        assertTrue(idleUntil(() -> (share[0] = shadowOf(editor).getNextStartedActivity()) != null && share[0].hasExtra("image_uri")));
        byte[] saved = Files.readAllBytes(Paths.get(share[0].getStringExtra("image_uri")));
        Bitmap png = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // A corner pixel has the frame's colour while the centre keeps the picture's blue, so the
        // frame is drawn over the picture, not in place of it.
        assertEquals(0xFFFF6D00, png.getPixel(2, 2));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    @Test
    public void eachStickerPackGivesAStickerFromItsOwnPack() throws Exception {
        EditActivity editor = openEditor();
        int[] tabs = {R.id.ll_love, R.id.img_women, R.id.img_men, R.id.ll_tattoo};
        String[] types = {"emojis", "women", "men", "tattoo"};
        // Each sticker tab starts the picker with request 333 and its own EMOJI_TYPE. Index 2
        // gives "<type>_3.png", so pack files are numbered from 1.
        for (int i = 0; i < tabs.length; i++) {
            editor.findViewById(tabs[i]).performClick();
            String path = pick(editor, 333, types[i], 2).getStringExtra("emoji_path");
            assertTrue(path, path.endsWith("/cache/" + types[i] + "/" + types[i] + "_3.png"));
            // Each pick adds one view to mViews, in order, so index i is the sticker that was just
            // added.
            int stickers = i + 1;
            assertTrue(idleUntil(() -> editor.mViews.size() == stickers));
            View sticker = editor.mViews.get(i);
            assertTrue(sticker instanceof StickerView);
            // Stickers are placed in canvasView, not in the frame layer.
            assertEquals(editor.findViewById(R.id.canvasView), sticker.getParent());
        }
    }

    @Test
    public void backgroundPickedFillsThePaintBackgroundAndNoneRemovesIt() throws Exception {
        // PaintBrush is built with no intent, and the test waits for ll_menu to be visible before
        // it taps anything.
        PaintBrush paint = Robolectric.buildActivity(PaintBrush.class).setup().get();
        assertTrue(idleUntil(() -> paint.findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE));
        ImageView background = paint.findViewById(R.id.backImageview);
        paint.findViewById(R.id.ll_background).performClick();
        // The background picker also uses request 333, with EMOJI_TYPE set to "background".
        pick(paint, 333, "background", 0);
        assertTrue(idleUntil(() -> shows(background)));
        assertEquals(View.VISIBLE, background.getVisibility());
        // One pixel's colour shows that the drawable is the decoded pack image itself, not just
        // any bitmap.
        assertEquals(0xFF1B5E20, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(10, 10));

        paint.findViewById(R.id.ll_background).performClick();
        pick(paint, 333, "background", -1);
        assertFalse(shows(background));
    }

    @Test
    public void withTheServerDownThePickerListsNothingAndTheScreensGoOn() throws Exception {
        // Set before either screen opens, so both pickers try the server that is not there.
        ChangeConstants.SERVER_URL = DOWN;
        EditActivity editor = openEditor();
        PaintBrush paint = Robolectric.buildActivity(PaintBrush.class).setup().get();
        assertTrue(idleUntil(() -> paint.findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE));
        editor.findViewById(R.id.ll_framings).performClick();
        paint.findViewById(R.id.ll_background).performClick();
        for (Activity screen : new Activity[]{editor, paint}) {
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            EmojisData picker = Robolectric.buildActivity(EmojisData.class, started.intent).setup().get();
            // The latest dialog is taken as the picker's download dialog; it must close even
            // though the download fails.
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(idleUntil(() -> !download.isShowing()));
            // The failed download leaves an empty adapter, and backing out gives RESULT_CANCELED,
            // which each screen must take without finishing.
            assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_emoji)).getAdapter().getItemCount());
            picker.onBackPressed();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
            shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
            assertFalse(screen.isFinishing());
        }
        // A cancelled pick leaves both layers without a picture.
        assertFalse(shows(editor.findViewById(R.id.frame)));
        assertFalse(shows(paint.findViewById(R.id.backImageview)));
    }
}
