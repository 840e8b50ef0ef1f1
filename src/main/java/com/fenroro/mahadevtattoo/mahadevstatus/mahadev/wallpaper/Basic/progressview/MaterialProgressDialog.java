/*
 * Provides a dialog with no title and a transparent window whose only content is an indeterminate
 * ProgressBar. Because it is not cancelable, back presses and outside taps leave it open, so
 * callers must close it with ClosePD. run and ClosePD check isShowing first, so repeated calls do
 * nothing extra.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.progressview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A borderless dialog holding only a spinning loader.
 */
public class MaterialProgressDialog extends Dialog {
    private final ProgressBar progressBar;

    public MaterialProgressDialog(Context context) {
        super(context);
        // Window features have to be requested before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = new ProgressBar(context);
        setContentView(progressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    public void setLoaderColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void run() {
        if (!isShowing()) show();
    }

    public void ClosePD() {
        if (isShowing()) dismiss();
    }
}
