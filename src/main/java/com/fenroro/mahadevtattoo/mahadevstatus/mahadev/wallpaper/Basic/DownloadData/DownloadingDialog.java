package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.DownloadData;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

// SHELL: compiles only; to be written for real.
public class DownloadingDialog extends Dialog {
    public DownloadingDialog(Context context, String message, DialogCancelListener listener) {
        super(context);
    }

    public void setAsync(AsyncTask<?, ?, ?> task) {
    }

    public void UpdateProgress(int percent) {
    }
}
