package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.DownloadData;

/**
 * Told when the user cancels the download dialog.
 */
public interface DialogCancelListener {
    void responce(Boolean dialogcancel);
}
