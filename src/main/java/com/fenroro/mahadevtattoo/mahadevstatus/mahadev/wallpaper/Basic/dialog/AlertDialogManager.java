package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

/**
 * Shows the no-connection dialog. Its settings button opens the network settings for request
 * code 111, which the calling screen handles when the user comes back.
 */
public class AlertDialogManager {

    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) ->
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 111))
                .setNegativeButton("Exit", (dialog, which) -> activity.finish())
                .show();
    }
}
