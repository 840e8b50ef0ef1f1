/*
 * Fills the font grid from the cached font folder, plus a trailing "more" entry that downloads the
 * font pack and relists it when done. Fills the colour grid from the fixed COLORS table. A tap in
 * either grid stores its choice in typeface or textColor, applies it to the EditText as a preview,
 * and marks exactly one model as selected. getTextBitmap reads those two fields when Done is
 * pressed, so the PNG matches the preview. Request 555 goes to ShayriList, and its answer replaces
 * the typed text.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.ColorModel;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.DownloadEmojis;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.FontModel;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.ColorAdapter;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.FontAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text screen. The text is typed or picked from ShayriList, shown in the picked font and colour,
 * and Done renders it to a PNG whose path goes back to the caller as the "text_path" extra.
 */
public class TextArt extends LocalActivity {
    String TAG = "TextArt";
    /**
     * The first entry matches the starting textColor, and it is the one marked selected when the
     * grid is filled.
     */
    static final String[] COLORS = {"#000000", "#FFFFFF", "#FF0000", "#FFEB3B", "#4CAF50", "#00BCD4", "#2196F3", "#E91E63"};
    EditText edt_text;
    GridView grid_font, grid_color;
    FontAdapter fontAdapter;
    ColorAdapter colorAdapter;
    /**
     * Rebuilt by ListFonts each time it runs; grid click positions are looked up in it.
     */
    ArrayList<FontModel> fonts = new ArrayList<>();
    ArrayList<ColorModel> colors = new ArrayList<>();
    DownloadEmojis downloadFonts;
    /**
     * Stays DEFAULT until a font is picked; both the preview and the rendered PNG use it.
     */
    Typeface typeface = Typeface.DEFAULT;
    int textColor = Color.parseColor(COLORS[0]);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_art);
        ((TextView) findViewById(R.id.header_name)).setText("Add Text");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Done();
            }
        });
        edt_text = findViewById(R.id.edt_text);
        // The picked text comes back under 555 in onActivityResult.
        findViewById(R.id.btn_text_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ShayriList.class), 555);
            }
        });

        grid_font = findViewById(R.id.grid_font);
        fontAdapter = new FontAdapter(getActivity());
        grid_font.setAdapter(fontAdapter);
        // Fonts of an earlier download are listed at once, from the cache folder "fonts" that
        // DownloadEmojis unpacks into.
        ListFonts(new File(DownloadEmojis.unzipFolder("fonts")));
        grid_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "more" is the marker ListFonts puts last; picking it starts the download instead
                // of loading a typeface.
                if (fonts.get(position).font.equals("more")) {
                    DownloadFonts();
                    return;
                }
                try {
                    // An unreadable font file throws here. The catch then leaves the previous
                    // typeface and selection unchanged.
                    typeface = Typeface.createFromFile(fonts.get(position).font);
                    edt_text.setTypeface(typeface);
                    // Clearing every flag before setting one keeps exactly one font marked.
                    for (FontModel font : fonts) {
                        font.isSelected = false;
                    }
                    fonts.get(position).isSelected = true;
                    fontAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        });

        grid_color = findViewById(R.id.grid_color);
        colorAdapter = new ColorAdapter(getActivity());
        grid_color.setAdapter(colorAdapter);
        for (String color : COLORS) {
            // colors.isEmpty() is true only on the first pass, so only COLORS[0] starts selected.
            colors.add(new ColorModel(color, colors.isEmpty()));
        }
        colorAdapter.addAll(colors);
        grid_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Parses the model's hex string, for example "#FF0000" for the third entry.
                textColor = Color.parseColor(colors.get(position).color);
                edt_text.setTextColor(textColor);
                for (ColorModel color : colors) {
                    color.isSelected = false;
                }
                colors.get(position).isSelected = true;
                colorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lists the font files of the folder, sorted by name, then the "more" entry that downloads the
     * font pack.
     */
    private void ListFonts(File folder) {
        // Builds a new list instead of clearing the old one, and the click listener then reads the
        // new one.
        fonts = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            // Arrays.sort on File orders by pathname, which within one folder means by name.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".ttf")) {
                    fonts.add(new FontModel(file.getAbsolutePath(), false));
                }
            }
        }
        // "more" is added even when the folder does not exist yet (listFiles returns null), so the
        // pack can always be fetched.
        fonts.add(new FontModel("more", false));
        fontAdapter.addAll(fonts);
    }

    private void DownloadFonts() {
        downloadFonts = new DownloadEmojis(getActivity(), true, ChangeConstants.getServerUrlPath("packs/fonts.zip"), "fonts.zip", "fonts", new DownloadEmojis.OnTaskStateListner() {
            @Override
            public void onTaskStarted() {
            }

            @Override
            public void onTaskRunning() {
            }

            @Override
            public void onTaskCompleted() {
                // Relists from downloadFonts.UnZiproot so the fonts just unpacked appear.
                ListFonts(new File(downloadFonts.UnZiproot));
            }
        });
        downloadFonts.execute();
    }

    private void Done() {
        String text = edt_text.getText().toString();
        // Text of only spaces or newlines is rejected as well.
        if (text.trim().length() == 0) {
            Toast.makeText(getActivity(), "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent returnIntent = new Intent();
            // If rendering or writing throws, the catch logs it and the screen stays open with no
            // result set.
            returnIntent.putExtra("text_path", getTextBitmap(text));
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Draws the text in the picked font and colour on a clear bitmap as wide as its longest line
     * (at most 1080 px, where it wraps), writes it to Text_1.png in app-private storage and
     * returns its path. Each Done overwrites the previous one.
     */
    private String getTextBitmap(String text) throws Exception {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        // A fixed 100 px size, not scaled by screen density, so the PNG size depends only on the
        // text.
        paint.setTextSize(100);
        // Rounds the widest line up so the last glyph is not cut off. A 600 px line gives a 600 px
        // wide bitmap, while a 2400 px line is capped at 1080 px and the layout wraps it onto more
        // lines.
        int width = Math.min((int) Math.ceil(Layout.getDesiredWidth(text, paint)), 1080);
        // Line spacing multiplier 1, no extra spacing and no font padding. The bitmap height comes
        // from this layout.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        // ARGB_8888 keeps the background transparent behind the glyphs.
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // A fixed name in app-private files, so each render replaces the last one.
        File textFile = new File(getFilesDir(), "Text_1.png");
        FileOutputStream out = new FileOutputStream(textFile);
        // PNG is lossless, so the quality argument has no effect and transparency is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Debug.e(TAG, "text_path:" + textFile.getAbsolutePath());
        return textFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no "shayritext" leaves the typed text untouched.
        if (requestCode == 555 && resultCode == RESULT_OK && data != null && data.getStringExtra("shayritext") != null) {
            edt_text.setText(data.getStringExtra("shayritext"));
        }
    }
}
