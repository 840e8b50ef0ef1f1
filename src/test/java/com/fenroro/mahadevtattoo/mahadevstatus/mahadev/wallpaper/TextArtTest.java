/*
 * Tests the text-art screen the editor opens: the font list after the font pack is downloaded from
 * the local ConfigServer, the font and colour of the rendered text sticker, and text picked from
 * ShayriList. Each test starts a fresh editor over a blank 200 x 200 picture, with the cached font
 * folder removed first. openTextArt stores request 444 in the request field, and sticker answers
 * that same request. So sticker must follow the openTextArt that opened its screen.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.deleteTree;
import static com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.EditActivity;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.ShayriList;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.TextArt;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.FontModel;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TextArtTest {
    private ConfigServer server;
    private EditActivity edit;
    /**
     * The latest openTextArt request; sticker returns its result through it.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void openEditor() throws Exception {
        // DownloadEmojis unpacks into the app's fixed cache folder: start without the font pack.
        deleteTree(new File("/data/user/0/" + RuntimeEnvironment.getApplication().getPackageName() + "/cache/fonts"));
        // Each test gets its own server with the default data, and its URL goes into the static
        // SERVER_URL before the editor opens.
        server = new ConfigServer(0, ConfigServer.DATA).start();
        ChangeConstants.SERVER_URL = server.baseUrl();
        TestSupport.resetAds();
        // The editor needs the reported OpenGL ES version as it opens, and it is given a blank 200
        // x 200 picture through the static Home.MainBitmap.
        TestSupport.allowGpuImage();
        Home.MainBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TextArt openTextArt() {
        edit.findViewById(R.id.ll_textplus).performClick();
        request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(444, request.requestCode);
        return Robolectric.buildActivity(TextArt.class, request.intent).setup().get();
    }

    /** Picks font and colour (-1: keep), types the text (null: keep), Done; the editor adds the sticker. */
    private Bitmap sticker(TextArt art, String text, int font, int color) {
        // -1 keeps the current font or colour, and null keeps the text. Item clicks pass the same
        // number as position and id.
        if (text != null) ((EditText) art.findViewById(R.id.edt_text)).setText(text);
        if (font >= 0) ((GridView) art.findViewById(R.id.grid_font)).performItemClick(null, font, font);
        if (color >= 0) ((GridView) art.findViewById(R.id.grid_color)).performItemClick(null, color, color);
        art.findViewById(R.id.ll_next).performClick();
        // The sticker count is taken before the result arrives, so the check shows exactly one
        // sticker was added.
        int stickers = edit.mViews.size();
        shadowOf(edit).receiveResult(request.intent, shadowOf(art).getResultCode(), shadowOf(art).getResultIntent());
        assertEquals(stickers + 1, edit.mViews.size());
        // Decodes the PNG the text screen wrote, from its text_path extra.
        return BitmapFactory.decodeFile(shadowOf(art).getResultIntent().getStringExtra("text_path"));
    }

    private GridView downloadFonts(TextArt art) throws Exception {
        GridView fonts = art.findViewById(R.id.grid_font);
        // Before the download the grid has a single item, and clicking it starts the download. The
        // test waits up to 10 s for more items.
        assertEquals(1, fonts.getCount());
        fonts.performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> fonts.getCount() > 1));
        return fonts;
    }

    @Test
    public void fontsListedAfterMoreAreThePacks() throws Exception {
        GridView fonts = downloadFonts(openTextArt());
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < fonts.getCount(); i++) {
            listed.add(new File(((FontModel) fonts.getItemAtPosition(i)).font).getName());
        }
        // The expected order is the pack's font file names sorted, followed by "more".
        List<String> pack = Files.list(ConfigServer.DATA.resolve("packs/fonts")).map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        pack.add("more");
        assertEquals(pack, listed);
    }

    @Test
    public void helloInPickedFontAndRedComesBackRedWhereTheTextIs() throws Exception {
        TextArt art = openTextArt();
        downloadFonts(art);
        // Font 0 and colour 2. Every visible pixel has zero green and blue, so the text is pure
        // red. More than 500 fully opaque pixels show text was actually drawn.
        Bitmap png = sticker(art, "Hello", 0, 2);
        int opaque = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                int p = png.getPixel(x, y);
                if (Color.alpha(p) == 0) continue;
                assertEquals(0, Color.green(p) + Color.blue(p));
                if (Color.alpha(p) == 255) opaque++;
            }
        }
        assertTrue(opaque > 500);
        // The same text and colour rendered without picking a font must differ, which shows the
        // picked font changed the drawing.
        assertFalse(png.sameAs(sticker(openTextArt(), "Hello", -1, 2)));
    }

    @Test
    public void textPickedFromShayriListComesBackAsTheText() throws Exception {
        TextArt art = openTextArt();
        art.findViewById(R.id.btn_text_list).performClick();
        ShadowActivity.IntentForResult list = shadowOf(art).getNextStartedActivityForResult();
        ShayriList shayri = Robolectric.buildActivity(ShayriList.class, list.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView texts = shayri.findViewById(R.id.recyclerView_shayri);
        // Taps the text of the list's second row, which should match index 1 of the shayri_list
        // array.
        texts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_shayri).performClick();
        shadowOf(art).receiveResult(list.intent, shadowOf(shayri).getResultCode(), shadowOf(shayri).getResultIntent());
        String text = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.shayri_list)[1];
        assertEquals(text, ((EditText) art.findViewById(R.id.edt_text)).getText().toString());
        Bitmap picked = sticker(art, null, -1, -1);
        // Text taken from the list must render exactly as the same text typed by hand.
        assertTrue(picked.sameAs(sticker(openTextArt(), text, -1, -1)));
    }
}
