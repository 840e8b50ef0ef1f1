package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Brusheffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

// SHELL: compiles only; to be written for real.
public class OverlayBrushView extends View {
    public static boolean ontouchoverlayWhenBrushView = true;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(ArrayList<Bitmap> brush) {
    }

    public void ClearAllBrushes() {
    }

    public void RedoBrush() {
    }
}
