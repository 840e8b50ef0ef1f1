package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Brusheffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the pictures of a magic brush from the assets. Brush index 0 is the one of thumbnail
 * brushthumb/b1.png, and its pictures are in the folder brush/b1.
 */
public class LoadBrush {
    Context context;

    private LoadBrush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush(context);
    }

    /**
     * The pictures of the brush at the given index, in name order; empty when the folder is missing.
     */
    public ArrayList<Bitmap> loadBrushInstance(int index) {
        ArrayList<Bitmap> brush = new ArrayList<>();
        String folder = "brush/b" + (index + 1);
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                InputStream in = context.getAssets().open(folder + "/" + name);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    brush.add(bitmap);
                }
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return brush;
    }
}
