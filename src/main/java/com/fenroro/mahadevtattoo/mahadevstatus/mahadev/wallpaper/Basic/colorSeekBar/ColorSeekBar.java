package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.colorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SHELL: compiles only; to be written for real.
public class ColorSeekBar extends View {
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
    }

    public void setColorBarPosition(int position) {
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
