package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Values from the config server (filled by Splash), ad counters, and the helpers for the app's
 * folders, the server's URLs and sharing.
 */
public class ChangeConstants {

    /** Base URL of the config server; it points at this machine, where the server stand-in runs. */
    public static String SERVER_URL = "http://localhost:8080/";

    public static int adcount = 0;
    public static int adcountADSI = 0;
    public static int adcountADSBanner = 0;

    public static int App_update;
    public static int App_counter;

    public static int A_type;
    public static int A_loader;
    public static String A_admob_id;
    public static String A_adx_id;

    public static int B_type;
    public static int B_loader;
    public static String B_admob_id;
    public static String B_adx_id;

    public static int N_type;
    public static int N_loader;
    public static String N_admob_id;
    public static String N_adx_id;

    public static int I_type;
    public static int I_loader;
    public static String I_admob_id;
    public static String I_adx_id;

    public static int R_type;
    public static int R_loader;
    public static String R_admob_id;
    public static String R_adx_id;

    public static ArrayList<File> videoArray = new ArrayList<>();

    public static String getServerUrlPath(String relativePath) {
        return SERVER_URL + relativePath;
    }

    /** The folder that holds the saved work (My Work lists its TFC pictures). */
    public static String getDir_My(Context context) {
        File dir = context.getExternalFilesDir("TFC");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void ShareImage(Context context, String path) {
        share(context, path, "image/png");
    }

    public static void ShareVideo(Context context, String path) {
        share(context, path, "video/mp4");
    }

    private static void share(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
