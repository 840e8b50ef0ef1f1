package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.Adapter_Emoji;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.DownloadEmojis;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Picker for the pack named by the EMOJI_TYPE preference (frame, emojis, women, men, tattoo or
 * background). The pack is downloaded as a zip and unzipped once; the picked picture's path goes
 * back as "emoji_path", and "NO" (frame and background only) removes the current one.
 */
public class EmojisData extends LocalActivity {
    RecyclerView rv_emoji;
    TextView txt_none;
    Adapter_Emoji adapter_emoji;
    ArrayList<String> emojiList = new ArrayList<>();
    String type;
    File packFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emojis_data);
        type = Utils.getPref(getActivity(), "EMOJI_TYPE", "emojis");
        // The same folder DownloadEmojis unzips into; the zip itself is saved inside it too.
        packFolder = new File(DownloadEmojis.unzipFolder(type));

        txt_none = findViewById(R.id.txt_none);
        if (type.equals("frame") || type.equals("background")) {
            txt_none.setVisibility(View.VISIBLE);
            txt_none.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResult("NO");
                }
            });
        }

        rv_emoji = findViewById(R.id.rv_emoji);
        rv_emoji.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter_emoji = new Adapter_Emoji(emojiList, getActivity(), new Adapter_Emoji.StickerSelectListener() {
            @Override
            public void onStickerSelectListener(int idx, int mode) {
                sendResult(emojiList.get(idx));
            }
        });
        rv_emoji.setAdapter(adapter_emoji);

        // A pack already unpacked is listed at once; otherwise it is fetched first. A failed
        // download leaves the folder without pictures, so the list stays empty.
        if (!loadPictures()) {
            new DownloadEmojis(getActivity(), true, ChangeConstants.getServerUrlPath("packs/" + type + ".zip"), type + ".zip", type, new DownloadEmojis.OnTaskStateListner() {
                @Override
                public void onTaskStarted() {
                }

                @Override
                public void onTaskRunning() {
                }

                @Override
                public void onTaskCompleted() {
                    loadPictures();
                }
            }).execute();
        }
    }

    /**
     * Lists the pictures of the pack folder by name, leaving out the zip saved beside them, and
     * tells whether there were any.
     */
    private boolean loadPictures() {
        emojiList.clear();
        File[] files = packFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                    emojiList.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(emojiList);
        adapter_emoji.notifyDataSetChanged();
        return !emojiList.isEmpty();
    }

    private void sendResult(String path) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("emoji_path", path);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
