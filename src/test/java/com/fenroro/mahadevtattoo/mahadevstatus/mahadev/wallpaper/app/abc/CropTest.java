package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditorFlow.touch;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    // 400 x 600; turned 90 degrees clockwise it is 600 x 400 with blue, red / white, green quarters.
    private CropActC cropped169(int rotations) throws Exception {
        CropActC crop = EditorFlow.crop(EditorFlow.picture(400, 600, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE));
        crop.findViewById(R.id.crop_169_btn).performClick();
        for (int i = 0; i < rotations; i++) crop.findViewById(R.id.frm_rotate).performClick();
        return crop;
    }

    @Test
    public void croppedSixteenNineAfterOneTurnOpensInTheEditor() throws Exception {
        EditActivity editor = EditorFlow.next(cropped169(1));
        Bitmap shown = ((BitmapDrawable) editor.img_main_background.getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());
        assertEquals(338, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(595, 5));
        assertEquals(Color.WHITE, shown.getPixel(5, 332));
        assertEquals(Color.GREEN, shown.getPixel(595, 332));
    }

    @Test
    public void frameResizedByItsCornerAndMovedKeepsTheRatio() throws Exception {
        CropImageView view = cropped169(1).cropImageView;
        float margin = 16 * view.getResources().getDisplayMetrics().density;
        float s = Math.min((view.getWidth() - 2 * margin) / 600, (view.getHeight() - 2 * margin) / 400);
        float left = (view.getWidth() - 600 * s) / 2, top = (view.getHeight() - 400 * s) / 2;
        float bottom = top + (200 + 337.5f / 2) * s;
        touch(view, MotionEvent.ACTION_DOWN, left + 600 * s, bottom);
        touch(view, MotionEvent.ACTION_MOVE, left + 300 * s, bottom);
        touch(view, MotionEvent.ACTION_UP, left + 300 * s, bottom);
        touch(view, MotionEvent.ACTION_DOWN, left + 150 * s, top + 100 * s);
        touch(view, MotionEvent.ACTION_MOVE, left + 900 * s, top + 100 * s);
        touch(view, MotionEvent.ACTION_UP, left + 900 * s, top + 100 * s);
        Bitmap crop = view.getCroppedBitmap();
        assertEquals(300, crop.getWidth(), 1);
        assertEquals(169, crop.getHeight(), 1);
        assertEquals(Color.RED, crop.getPixel(2, 2));
        assertEquals(Color.RED, crop.getPixel(crop.getWidth() - 2, crop.getHeight() - 2));
    }

    @Test
    public void fourTurnsComeBackToTheOriginalOrientation() throws Exception {
        Bitmap crop = cropped169(4).cropImageView.getCroppedBitmap();
        assertEquals(400, crop.getWidth());
        assertEquals(225, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(2, 2));
        assertEquals(Color.WHITE, crop.getPixel(398, 223));
    }
}
