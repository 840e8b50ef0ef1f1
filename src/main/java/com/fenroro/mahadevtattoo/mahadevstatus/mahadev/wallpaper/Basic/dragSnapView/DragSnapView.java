package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dragSnapView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

// SHELL: compiles only; to be written for real.
public class DragSnapView extends RelativeLayout {
    public DragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void settextandaddview(String text) {
    }

    public void setSnapListener(DrawgviewEditInterface listener) {
    }

    public String getSnapText() {
        return "";
    }

    public interface DrawgviewEditInterface {
        void removeSnapText();

        void GetTextView(TextView textView);
    }
}
