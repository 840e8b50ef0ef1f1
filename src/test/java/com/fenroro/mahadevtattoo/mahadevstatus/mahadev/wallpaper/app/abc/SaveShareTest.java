/*
 * Drives the editor's exit dialog after a paint result has been added as a sticker, and checks
 * both answers. Saving starts an activity that the test builds as SharePhoto. Its share action
 * must send the same PNG bytes as the saved file, with none of the sticker's handle colour in
 * them. Discarding must finish the editor and leave its output folder empty.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * The button argument is a DialogInterface button constant, used to pick which button of the
     * exit dialog gets clicked.
     */
    private EditActivity backFromEditor(int button) throws Exception {
        EditActivity editor = EditorFlow.editor(EditorFlow.picture(200, 200, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE));
        // A paint result comes back as the selected sticker.
        editor.findViewById(R.id.ll_add_paint).performClick();
        Intent paint = new Intent().putExtra("paint_path", EditorFlow.picture(60, 60, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK).getPath());
        // The intent started by the paint click is answered with RESULT_OK and a "paint_path" that
        // points to a 60 by 60 black picture, as if the paint screen had returned.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, paint);
        // Back press brings up the exit dialog, which is read as the most recent dialog on the
        // next line.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work that the button click posted, before the caller
        // checks any results.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void savedPngIsShownAndShared() throws Exception {
        EditActivity editor = backFromEditor(DialogInterface.BUTTON_POSITIVE);
        Intent[] started = new Intent[1];
        // Robolectric only records started activities, so the test polls until one appears and
        // stores it through the array.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null));
        // The activity is built by hand from the recorded intent, because Robolectric does not
        // launch it itself.
        SharePhoto share = Robolectric.buildActivity(SharePhoto.class, started[0]).setup().get();
        assertTrue(idleUntil(() -> ((ImageView) share.findViewById(R.id.img_main)).getDrawable() != null));

        share.findViewById(R.id.img_save).performClick();
        // The send intent is read from the EXTRA_INTENT of the activity that the save button
        // started.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        byte[] got = share.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes();
        // The stream behind EXTRA_STREAM must match, byte for byte, the file named by the
        // "image_uri" extra of the intent that started SharePhoto.
        assertArrayEquals(Files.readAllBytes(new File(started[0].getStringExtra("image_uri")).toPath()), got);
        // The sticker's handles (its resize handle is this blue) are not saved.
        Bitmap png = BitmapFactory.decodeByteArray(got, 0, got.length);
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // No pixel in the decoded PNG may be exactly this opaque colour.
        assertFalse(IntStream.of(pixels).anyMatch(p -> p == 0xFF1E88E5));
    }

    @Test
    public void discardLeavesNoFile() throws Exception {
        EditActivity editor = backFromEditor(DialogInterface.BUTTON_NEGATIVE);
        // Discarding must close the editor as well as skip the save.
        assertTrue(editor.isFinishing());
        assertEquals(0, new File(ChangeConstants.getDir_My(editor)).list().length);
    }
}
