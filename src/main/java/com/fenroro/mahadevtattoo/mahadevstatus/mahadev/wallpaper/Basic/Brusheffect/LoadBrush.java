package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Brusheffect;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

// SHELL: compiles only; to be written for real.
public class LoadBrush {
    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush();
    }

    public ArrayList<Bitmap> loadBrushInstance(int index) {
        return new ArrayList<>();
    }
}
