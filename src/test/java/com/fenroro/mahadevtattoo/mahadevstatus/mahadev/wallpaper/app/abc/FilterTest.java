/*
 * Checks that tapping a filter in the editor's effect strip marks that entry as selected, shows
 * the render result as the background and gives the filter the expected lookup table. The test
 * opens the editor on a generated 200 by 200 picture and opens the strip. It then swaps the
 * activity's gpuImage for a subclass that records the filter's bitmap, and taps the third entry
 * with a raw down and up touch pair. The checks run only after the main looper has run the work
 * that the tap started.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static android.view.MotionEvent.*;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    @Test
    public void tappedFilterIsMarkedSelectedAndLoadsItsLookupTable() throws Exception {
        EditActivity editor = EditorFlow.editor(EditorFlow.picture(200, 200, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE));
        editor.findViewById(R.id.ll_effect).performClick();
        RecyclerView strip = editor.findViewById(R.id.effects_layout);
        // Waits until more than three children are laid out and the adapter reports 21 entries, so
        // that getChildAt(2) below is a real, positioned view.
        assertTrue(idleUntil(() -> strip.getChildCount() > 3 && strip.getAdapter().getItemCount() == 21));
        // Rendering needs a GPU: the GPUImage call here notes the filter's table and returns a stand-in.
        Bitmap rendered = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A one-element array lets the anonymous subclass store a value that the test reads later,
        // since inner classes can only capture effectively final locals.
        Bitmap[] table = new Bitmap[1];
        // This must be set before the tap, because the tap is what leads the editor to ask
        // gpuImage for a filtered bitmap.
        editor.gpuImage = new GPUImage(editor) {
            @Override
            public Bitmap getBitmapWithFilterApplied() {
                // The filter's bitmap is read at the moment of rendering, which is the table that
                // the editor chose for the tapped entry.
                table[0] = editor.filter.getBitmap();
                return rendered;
            }
        };

        View third = strip.getChildAt(2);
        // getLeft and getTop are relative to the strip, so this is the centre of the third child
        // in the coordinates that touch events on the strip use.
        float x = third.getLeft() + third.getWidth() / 2f, y = third.getTop() + third.getHeight() / 2f;
        // A down followed by an up at the same point, with no move in between, is delivered as a
        // tap on the item under it.
        EditorFlow.touch(strip, ACTION_DOWN, x, y);
        EditorFlow.touch(strip, ACTION_UP, x, y);
        // The == identity check proves that the view shows exactly the bitmap returned above, not
        // a copy or another render.
        assertTrue(idleUntil(() -> ((BitmapDrawable) editor.img_main_background.getDrawable()).getBitmap() == rendered));
        // Children are fetched again after idling, so the selection marks are read from the views
        // as they stand after the rebind.
        assertEquals(View.VISIBLE, strip.getChildAt(2).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        int lookup1 = editor.getResources().getIdentifier("lookup1", "drawable", editor.getPackageName());
        // Index 2 is expected to map to the lookup1 drawable. sameAs compares size, config and
        // every pixel.
        assertTrue(table[0].sameAs(BitmapFactory.decodeResource(editor.getResources(), lookup1)));
    }
}
