package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch event that MultiTouchListener handles.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
