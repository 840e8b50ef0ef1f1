/*
 * Tests the snap-text bar in the editor: it is added through the snap dialog, dragged up on the
 * canvas, edited by a tap and deleted by a long press. Each add or edit goes through answer.
 * answer checks the request the editor started, builds the dialog activity from that intent, types
 * into its dialog and hands the result back to the editor. open, canvas, drag and touch come from
 * EditorOverlays by static import.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.EditorOverlays.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dragSnapView.DragSnapView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.SnapDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnapTextTest {

    /** Types the text into the snap dialog that the editor opened, and hands its result back. */
    private static void answer(EditActivity editor, String expected, String text) {
        // getNextStartedActivityForResult consumes the recorded request, so each answer call must
        // follow exactly one start of the snap dialog.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        // 132 is the request code the editor starts the snap dialog with, and the bar's current
        // text travels as the edit_text extra: empty for a new bar, "Hello" when editing.
        assertEquals(132, asked.requestCode);
        assertEquals(expected, asked.intent.getStringExtra("edit_text"));
        SnapDialogActivity snap = Robolectric.buildActivity(SnapDialogActivity.class, asked.intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is the first child of the AlertDialog's custom-view container.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets work posted by the positive button set the activity result
        // before the shadow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).receiveResult(asked.intent, shadowOf(snap).getResultCode(), shadowOf(snap).getResultIntent());
        // Advancing the looper clock by 100 ms lets tasks the editor queued, or delayed by up to
        // that long, run before the bar is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void snapTextIsAddedDraggedEditedByTapAndDeletedByLongPress() throws Exception {
        EditActivity editor = open("EDIT");
        View canvas = canvas(editor);
        DragSnapView snapView = editor.findViewById(R.id.drag_snap_view);

        editor.findViewById(R.id.ll_snap).performClick();
        answer(editor, "", "Hello");
        assertEquals(View.VISIBLE, snapView.getVisibility());
        // The bar is the snap view's first child, and its text shows what was typed in the dialog.
        TextView bar = (TextView) snapView.getChildAt(0);
        assertEquals("Hello", bar.getText().toString());

        // The drag starts at the canvas's horizontal middle and the bar's vertical centre, and the
        // drag offset (0, -80) should show up as a translation of -80.
        float x = canvas.getWidth() / 2f, y = bar.getTop() + bar.getHeight() / 2f;
        drag(canvas, x, y, 0, -80);
        assertEquals(-80, bar.getTranslationY(), 0.5);

        // A drag with a zero offset at the bar's new position, 80 px higher, acts as a tap and
        // reopens the snap dialog with the current text.
        drag(canvas, x, y - 80, 0, 0);
        answer(editor, "Hello", "Hi");
        // The bar is read again after the edit, and its translation must still be -80: editing
        // keeps the position.
        bar = (TextView) snapView.getChildAt(0);
        assertEquals("Hi", snapView.getSnapText());
        assertEquals(-80, bar.getTranslationY(), 0.5);

        touch(canvas, MotionEvent.ACTION_DOWN, x, y - 80);
        // The finger stays down past the system long-press timeout plus 100 ms, so the long-press
        // callback fires before the lift. Its confirm dialog is then accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(canvas, MotionEvent.ACTION_UP, x, y - 80);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting empties the text and hides the view as INVISIBLE, not GONE.
        assertEquals("", snapView.getSnapText());
        assertEquals(View.INVISIBLE, snapView.getVisibility());
    }
}
