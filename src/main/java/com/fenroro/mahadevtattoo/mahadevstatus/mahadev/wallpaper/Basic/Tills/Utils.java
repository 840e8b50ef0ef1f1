/*
 * Keeps two separate loader slots in static fields. Each show closes what its slot holds before
 * making a new loader, and each dismiss clears the slot to null, so one slot has at most one open
 * loader. The rest are helpers: the connection check, string preferences in one file, bitmap
 * creation and capture, and saving a picture into the saved-work folder followed by a
 * media-scanner broadcast.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.progressview.MaterialProgressDialog;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shared helpers: the two loaders, the connection check, preferences, bitmaps and files.
 */
public class Utils {
    private static final String PREFS = "app_prefs";
    private static MaterialProgressDialog progress;
    private static MaterialProgressDialog progress2;

    public static void progressDialog(Context context) {
        // The result must be stored back, because showLoader returns the new dialog rather than
        // changing the field.
        progress = showLoader(progress, context);
    }

    public static void progressDialogDismiss() {
        progress = closeLoader(progress);
    }

    /** A second loader, independent of the first, that covers the interstitial load. */
    public static void progressDialog2(Activity activity) {
        progress2 = showLoader(progress2, activity);
    }

    public static void progressDialogDismiss2() {
        progress2 = closeLoader(progress2);
    }

    private static MaterialProgressDialog showLoader(MaterialProgressDialog dialog, Context context) {
        try {
            // Closes the slot's previous loader so repeated calls do not stack dialogs; its null
            // result is not needed because the variable is reassigned next.
            closeLoader(dialog);
            dialog = new MaterialProgressDialog(context);
            dialog.setLoaderColor(ContextCompat.getColor(context, R.color.colorPrimary));
            dialog.run();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return dialog;
    }

    private static MaterialProgressDialog closeLoader(MaterialProgressDialog dialog) {
        try {
            if (dialog != null) dialog.ClosePD();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Always null, so a caller that assigns the result clears its slot.
        return null;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when the device has no default network, which counts as
        // not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Context GetDialogContext(Activity activity) {
        return activity;
    }

    /** A plain picture of one colour, the size of a square photo. */
    public static Bitmap createImage(int color) {
        // 1080 by 1080 at 4 bytes per pixel is 4,665,600 bytes for each call.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The view as it is drawn on screen, colour filters included; null when it cannot be drawn. */
    public static Bitmap getCacheBitMap(View view) {
        try {
            // createBitmap throws when the width or height is 0, as before layout; that case lands
            // in the catch and gives null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }

    public static Typeface getHINDIFont(Context context) {
        // Reads the font file from the assets again on every call.
        return Typeface.createFromAsset(context.getAssets(), "fonts/hindi.ttf");
    }

    public static String getPref(Context context, String key, String defValue) {
        // Every key lives in the one private "app_prefs" file; defValue comes back when the key is
        // absent.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPref(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Tells the media scanner that the file was written or deleted. */
    public static void refreshdeleteGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Writes the picture into the saved-work folder as baseName.ext and returns its path, or null
     * when it cannot be written.
     */
    public static String savePicture(Context context, Bitmap bitmap, String baseName, int quality, String ext) {
        // The same baseName and ext overwrite the earlier file.
        File file = new File(ChangeConstants.getDir_My(context), baseName + "." + ext);
        // Any extension other than png, in any case, is written as JPEG, so "jpg" or "webp" both
        // give JPEG bytes; PNG ignores the quality.
        Bitmap.CompressFormat format = ext.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
        // Runs only after try-with-resources has closed the stream, so the scanner sees the
        // complete file.
        refreshdeleteGallery(context, file);
        return file.getAbsolutePath();
    }
}
