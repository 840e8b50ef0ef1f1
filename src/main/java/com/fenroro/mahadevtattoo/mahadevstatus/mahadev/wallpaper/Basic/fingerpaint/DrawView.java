package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.fingerpaint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SHELL: compiles only; to be written for real.
public class DrawView extends View {
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setstrokeWidth(int width) {
    }

    public void setColorChanged(int color) {
    }

    public void onClickUndo() {
    }

    public void onClickRedo() {
    }
}
