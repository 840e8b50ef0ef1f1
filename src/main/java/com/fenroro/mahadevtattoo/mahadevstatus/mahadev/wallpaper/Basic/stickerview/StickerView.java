package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SHELL: compiles only; to be written for real.
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(OperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
