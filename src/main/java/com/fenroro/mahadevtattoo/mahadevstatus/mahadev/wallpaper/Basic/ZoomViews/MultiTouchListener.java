package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

// SHELL: compiles only; to be written for real.
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener listener;

    public MultiTouchListener(MyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.callback(view, event);
        return true;
    }
}
