/*
 * Robolectric tests of the My Work screen reached from Home: saved pictures and videos listed on
 * two tabs, opened in a pager or a player, shared through a chooser and deleted. openFromHome taps
 * My Work on Home and builds My_Work from the intent that Home started. shared follows a chooser's
 * inner send intent to its stream Uri and reads the name and size through the content resolver.
 * The @Before method empties FileProvider's root cache so that each test's new folders resolve.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.Idea.IdeaWall;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.VideoPlyFull;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.Adapter_Image;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.Adp_Work;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.My_Work;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private My_Work openFromHome() throws Exception {
        TestSupport.resetAds();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ll_my_work).performClick();
        // Home sets the static Flag_Mywork to 1 when My Work is tapped.
        assertEquals(1, Home.Flag_Mywork);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(My_Work.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Only rows already laid out have a view holder, so callers wait on the child count first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Name and size of the file behind the stream of the share intent that the chooser carries. */
    private String shared(Activity activity) {
        // The started activity is a chooser whose EXTRA_INTENT is the send intent. For a 4-byte
        // clip_b.mp4 this returns "clip_b.mp4 4".
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (Cursor c = app.getContentResolver().query((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    /** Each test gets new folders, but FileProvider keeps the roots it first saw in a static cache. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A finger dragged from left to right across the pager: back one page. */
    private static void swipeRight(View pager) {
        // Every event carries the DOWN time t. Ten MOVEs go from x 30 to 300 in steps of 30, 20 ms
        // apart, so the pager sees a 290-pixel drag to the right.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int x = 30; x <= 300; x += 30)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, x, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 100, 0));
    }

    @Test
    public void savedPicturesListNewestFirstOpenInPagerShareAndDelete() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The two names differ only in their number, and the list must put newer, the second one
        // saved, first.
        String older = Utils.savePicture(app, picture, "TFC_1700000120", 100, "png");
        String newer = Utils.savePicture(app, picture, "TFC_1700000180", 100, "png");
        My_Work work = openFromHome();
        RecyclerView list = work.findViewById(R.id.recyclerView_video);
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        // imageList holds the file paths in the order shown.
        assertEquals(Arrays.asList(newer, older), ((Adapter_Image) list.getAdapter()).imageList);

        // Tapping row 1, the older picture, must open the pager on page 1.
        row(list, 1, R.id.img).performClick();
        Intent open = shadowOf(work).getNextStartedActivityForResult().intent;
        IdeaWall wall = Robolectric.buildActivity(IdeaWall.class, open).setup().get();
        ViewPager pager = wall.findViewById(R.id.pager);
        // Idling lets the pager create and bind its pages before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(idleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null));
        swipeRight(pager);
        // One swipe to the right goes back from page 1 to page 0.
        assertEquals(0, pager.getCurrentItem());

        row(list, 0, R.id.ll_share).performClick();
        // The expected size is the saved file's own length, so the check holds whatever size the
        // PNG has.
        assertEquals("TFC_1700000180.png " + new File(newer).length(), shared(work));

        row(list, 0, R.id.ll_delete).performClick();
        assertFalse(new File(newer).exists());
        // While the rescan runs, a row still stands for its own file.
        row(list, 1, R.id.ll_share).performClick();
        assertEquals("TFC_1700000120.png " + new File(older).length(), shared(work));
        // After the rescan only the older picture is left.
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals(Arrays.asList(older), ((Adapter_Image) list.getAdapter()).imageList);
    }

    @Test
    public void videosOfBothFoldersListPlayShareAndDelete() throws Exception {
        // One clip in the internal files folder and one in the external TFC folder, 3 and 4 bytes
        // long, so a shared size tells them apart.
        File inFiles = new File(app.getFilesDir(), "clip_a.mp4");
        File inTfc = new File(app.getExternalFilesDir("TFC"), "clip_b.mp4");
        Files.write(inFiles.toPath(), new byte[]{1, 2, 3});
        Files.write(inTfc.toPath(), new byte[]{4, 5, 6, 7});
        My_Work work = openFromHome();
        ((TabLayout) work.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = work.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        Adp_Work adapter = (Adp_Work) list.getAdapter();
        assertTrue(adapter.videoList.containsAll(Arrays.asList(inFiles.getPath(), inTfc.getPath())));
        assertEquals(View.GONE, work.findViewById(R.id.txt_nomedia).getVisibility());
        // The test does not fix the order of the two folders' clips, so it looks up the position
        // of the internal clip.
        int a = adapter.videoList.indexOf(inFiles.getPath());

        row(list, a, R.id.img).performClick();
        // The player gets the intent that the list started; it must carry the clip's path and
        // start playback.
        VideoPlyFull player = Robolectric.buildActivity(VideoPlyFull.class, shadowOf(work).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(inFiles.getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Delete rescans both folders, so the external clip stays listed after the other goes.
        row(list, a, R.id.ll_delete).performClick();
        assertFalse(inFiles.exists());
        // While the rescan runs, a row still stands for its own file.
        row(list, 1 - a, R.id.ll_share).performClick();
        assertEquals("clip_b.mp4 4", shared(work));
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        // The adapter's list itself now holds only the external clip.
        assertEquals(Arrays.asList(inTfc.getPath()), adapter.videoList);
    }

    @Test
    public void emptyTabsShowTheirTextsAndBackNeedsASecondPress() throws Exception {
        My_Work work = openFromHome();
        // With no saved files, the screen shows both ll_create and txt_nomedia.
        assertTrue(idleUntil(() -> work.findViewById(R.id.ll_create).getVisibility() == View.VISIBLE
                && work.findViewById(R.id.txt_nomedia).getVisibility() == View.VISIBLE));
        // The first back press does not finish the screen; the second does.
        work.onBackPressed();
        assertFalse(work.isFinishing());
        work.onBackPressed();
        assertTrue(work.isFinishing());
        // Opened again at once, it asks for two presses anew.
        My_Work again = openFromHome();
        again.onBackPressed();
        assertFalse(again.isFinishing());
    }
}
