/*
 * Builds its layout in code: a horizontal progress bar capped at 100, a percentage label under it
 * and a cancel button. The caller pushes progress in through UpdateProgress. Pressing cancel first
 * dismisses the dialog and then calls the listener with true, so the listener runs with the dialog
 * already closed.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.DownloadData;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a download's message and percentage; its cancel button tells the listener.
 */
public class DownloadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView txtPercent;

    public DownloadingDialog(Context context, String message, final DialogCancelListener listener) {
        super(context);
        setTitle(message);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        // The horizontal style attribute gives a bar that fills by value; the default ProgressBar
        // style is a spinner that shows no progress.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        txtPercent = new TextView(context);
        Button btnCancel = new Button(context);
        btnCancel.setText(android.R.string.cancel);
        btnCancel.setOnClickListener(v -> {
            dismiss();
            listener.responce(true);
        });
        layout.addView(progressBar);
        layout.addView(txtPercent);
        layout.addView(btnCancel);
        setContentView(layout);
    }

    /** The task whose progress this dialog shows; the cancel listener is what stops it. */
    public void setAsync(AsyncTask<?, ?, ?> task) {
    }

    /**
     * The bar keeps the value within its 0 to 100 range, but the label shows the number as passed,
     * so 120 fills the bar and reads "120%".
     */
    public void UpdateProgress(int percent) {
        progressBar.setProgress(percent);
        txtPercent.setText(percent + "%");
    }
}
