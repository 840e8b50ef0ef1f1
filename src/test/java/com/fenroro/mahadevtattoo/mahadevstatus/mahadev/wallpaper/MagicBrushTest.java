/*
 * Robolectric tests of the editor's magic brush. A brush is chosen from the brush list, strokes
 * are dragged across the editor's frame, and the colour is read back from the brushoverlay view at
 * the stroke's height. The first test undoes, clears and finally saves a stroke over a four-colour
 * picture. The second enters brush mode from Home and checks that after Done, strokes no longer
 * paint.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.EditorOverlays.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MagicBrushTest {
    /**
     * Expected paint colours of the brushes at positions 0 and 2, and the colour of the test
     * picture's lower-left quarter.
     */
    private static final int B1 = 0xFFE53935, B3 = 0xFF43A047, BROWN = 0xFF795548;

    private static void pickBrush(EditActivity editor, int index) {
        // The brush list is first given time to lay out, since findViewHolderForAdapterPosition
        // finds only rows that are bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView brushes = editor.findViewById(R.id.brush_effects_layout);
        brushes.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.img).performClick();
    }

    /** The overlay's colour where a stroke at height y passes. */
    private static int paintAt(EditActivity editor, int y) {
        Bitmap overlay = Utils.getCacheBitMap(editor.findViewById(R.id.brushoverlay));
        // x 120 lies inside every stroke these tests drag, which run from x 40 to 200.
        return overlay.getPixel(120, y);
    }

    @Test
    public void strokesAreUndoneClearedAndSaved() throws Exception {
        EditActivity editor = open("EDIT", Color.BLUE, Color.YELLOW, BROWN, Color.WHITE);
        View canvas = canvas(editor);
        editor.findViewById(R.id.ll_magic_brush).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bursh).getVisibility());
        pickBrush(editor, 0);

        // Two strokes, at heights 100 and 200: undo must remove only the second, and delete the
        // rest.
        drag(canvas, 40, 100, 160, 0);
        drag(canvas, 40, 200, 160, 0);
        assertEquals(B1, paintAt(editor, 200));
        editor.findViewById(R.id.layMagicBrushUndo).performClick();
        assertEquals(B1, paintAt(editor, 100));
        // 0 is fully transparent, meaning the overlay holds no paint there.
        assertEquals(0, paintAt(editor, 200));
        editor.findViewById(R.id.layMagicBrushDelete).performClick();
        assertEquals(0, paintAt(editor, 100));

        // A stroke over the picture's lower-left quarter, near its top, as the canvas shows it now.
        float[] m = new float[9];
        ((ImageView) editor.findViewById(R.id.img_main_background)).getImageMatrix().getValues(m);
        // m[0] and m[4] are the image matrix's scales and m[2] and m[5] its offsets, so picture
        // point (100, 250) is mapped to canvas coordinates; in the 400-pixel picture that point is
        // in the lower-left quarter, 50 pixels below its top.
        int x = (int) (m[2] + 100 * m[0]), y = (int) (m[5] + 250 * m[4]);
        // A 40-pixel horizontal stroke centred on that point.
        drag(canvas, x - 20, y, 40, 0);
        editor.findViewById(R.id.layMagicBrushDone).performClick();
        // Done returns to the editor's tools, where the add-paint entry shows again.
        assertTrue(editor.findViewById(R.id.ll_add_paint).isShown());
        Bitmap png = save(editor);
        // The PNG is read at the same coordinates as the canvas; brown 20 pixels above and below
        // shows that the stroke is thinner than 40 pixels and that the picture stays beneath it.
        assertEquals(B1, png.getPixel(x, y));
        assertEquals(BROWN, png.getPixel(x, y - 20));
        assertEquals(BROWN, png.getPixel(x, y + 20));
    }

    @Test
    public void brushModeFromHomeOpensWithTheBrushPanel() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home asks for a photo through a result request; the test answers with a file Uri, and
        // Home passes its string on as image_uri to the screen it starts next.
        home.findViewById(R.id.ll_magic_brush).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Uri photo = Uri.fromFile(picture("photo.png", 100, 0xFF0000FF));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), shadowOf(home).getNextStartedActivity().getStringExtra("image_uri"));

        // The crop screen then opens the editor; EDITOR_TYPE is what Home wrote.
        EditActivity editor = open(null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bursh).getVisibility());
        // In brush mode the editor's bottom menu is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.bottom_menu).getVisibility());
        pickBrush(editor, 2);
        drag(canvas(editor), 40, 100, 160, 0);
        assertEquals(B3, paintAt(editor, 100));

        editor.findViewById(R.id.layMagicBrushDone).performClick();
        drag(canvas(editor), 40, 200, 160, 0);
        // After Done, dragging no longer paints the overlay.
        assertEquals(0, paintAt(editor, 200));
    }
}
