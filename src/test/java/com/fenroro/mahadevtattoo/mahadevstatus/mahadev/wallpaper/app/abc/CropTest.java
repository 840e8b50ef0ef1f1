/*
 * Tests the crop screen with a 400 x 600 picture of red, green, blue and white quarters and the
 * 16:9 frame. One test rotates once, goes on and checks the size and corners of the picture the
 * editor shows. The other rotates four times, then resizes the frame by its corner and drags it,
 * checking the cropped result each time. EditorFlow builds the path from Home to the crop screen
 * and the editor.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static android.graphics.Color.*;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditorFlow.corners;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditorFlow.drag;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    // 400 x 600; turned 90 degrees clockwise it is 600 x 400 with blue, red / white, green quarters.
    private CropActC cropped169(int turns) throws Exception {
        CropActC crop = EditorFlow.crop(EditorFlow.picture(400, 600, RED, GREEN, BLUE, WHITE));
        crop.findViewById(R.id.crop_169_btn).performClick();
        // Each click turns the picture 90 degrees clockwise, so four clicks bring it back
        // unturned.
        for (int i = 0; i < turns; i++) crop.findViewById(R.id.frm_rotate).performClick();
        return crop;
    }

    @Test
    public void croppedSixteenNineAfterOneTurnOpensInTheEditor() throws Exception {
        EditActivity editor = EditorFlow.next(cropped169(1));
        Bitmap shown = ((BitmapDrawable) editor.img_main_background.getDrawable()).getBitmap();
        // After one turn the picture is 600 wide, and 16:9 gives 600 * 9 / 16 = 337.5, so the
        // height is 338.
        assertEquals(600 + "x" + 338, shown.getWidth() + "x" + shown.getHeight());
        assertArrayEquals(new int[]{BLUE, RED, WHITE, GREEN}, corners(shown));
    }

    @Test
    public void fourTurnsComeBackUnturnedAndTheFrameResizesByItsCornerAndMoves() throws Exception {
        CropImageView view = cropped169(4).cropImageView;
        Bitmap crop = view.getCroppedBitmap();
        // The widest 16:9 frame in a 400-wide picture is 400 x 225.
        assertEquals(400 + "x" + 225, crop.getWidth() + "x" + crop.getHeight());
        assertArrayEquals(new int[]{RED, GREEN, BLUE, WHITE}, corners(crop));

        // m is a 16 dp margin and s the scale that fits 400 x 600 inside it. x is the picture's
        // left edge in the view. The frame is centred, 225 tall in 600, so it runs from 187.5 to
        // 412.5, and y is its bottom edge.
        float m = 16 * view.getResources().getDisplayMetrics().density;
        float s = Math.min((view.getWidth() - 2 * m) / 400, (view.getHeight() - 2 * m) / 600);
        float x = (view.getWidth() - 400 * s) / 2, y = (view.getHeight() - 600 * s) / 2 + 412.5f * s;
        // Pulling the handle to x + 160 s makes the frame 160 wide and, at 16:9, 90 tall: picture
        // x 0 to 160, y 187.5 to 277.5.
        drag(view, x + 400 * s, y, x + 160 * s, y); // the bottom right handle, to the left
        // Grabbed at picture point (80, 262.5) and dragged far to the right, the frame stops at
        // the right edge. It then covers x 240 to 400 and y 187.5 to 277.5, inside the green
        // top-right quarter.
        drag(view, x + 80 * s, y - 150 * s, x + 900 * s, y - 150 * s); // the frame, to the right edge
        crop = view.getCroppedBitmap();
        assertEquals(160 + "x" + 90, crop.getWidth() + "x" + crop.getHeight());
        assertArrayEquals(new int[]{GREEN, GREEN, GREEN, GREEN}, corners(crop));
    }
}
