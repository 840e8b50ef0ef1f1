/*
 * Downloads a zip from a URL into an app cache folder, then unpacks it into that same folder. It
 * reports to an OnTaskStateListner and, when dialogShow is true, to a progress dialog. The outer
 * AsyncTask sets the paths in onPreExecute and streams the bytes in doInBackground. From
 * onPostExecute it starts a second AsyncTask that checks the entries and extracts them, sharing
 * Ziproot, UnZiproot and the dialog. Errors in either step are only logged, so onTaskCompleted
 * also follows a failed download or unzip.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel;

import android.content.Context;
import android.os.AsyncTask;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.DownloadData.DialogCancelListener;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.DownloadData.DownloadingDialog;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadEmojis extends AsyncTask<Void, String, Void> {
    String TAG = DownloadEmojis.class.getSimpleName();
    public final String urls, zipname, folderName;
    /**
     * Ziproot is the zip file and UnZiproot the folder it unpacks into; these, frameRootFolder and
     * unzipDir stay null until initTFC runs in onPreExecute.
     */
    public String Ziproot, UnZiproot, frameRootFolder;
    public Context context;
    public File unzipDir;
    public OnTaskStateListner onTaskStateListner;
    public DownloadingDialog dialog;
    public boolean dialogShow = false;

    public DownloadEmojis(Context context, boolean dialogShow, final String zipurl, final String zipname, final String unzipfolder, OnTaskStateListner onTaskStateListner) {
        this.context = context;
        this.dialogShow = dialogShow;
        this.onTaskStateListner = onTaskStateListner;
        this.urls = zipurl;
        this.zipname = zipname;
        this.folderName = unzipfolder;
        if (dialogShow) {
            dialog = new DownloadingDialog(context, "Downloading Items...", new DialogCancelListener() {
                @Override
                public void responce(Boolean dialogcancel) {
                    Debug.e(TAG, "dialogCancelListener::" + dialogcancel);
                    // Only a true response cancels; AsyncTask then calls onCancelled instead of
                    // onPostExecute, so neither extraction nor onTaskCompleted happens.
                    if (dialogcancel) {
                        DownloadEmojis.this.cancel(true);
                    }
                }
            });
            dialog.setAsync(this);
            // Back presses and outside touches do not close the dialog; the task is cancelled only
            // through the listener above.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must run before doInBackground, which writes to Ziproot; onPreExecute finishes on the
        // main thread before the worker starts.
        initTFC();
        if (dialogShow) {
            dialog.show();
        }
        onTaskStateListner.onTaskStarted();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // This call runs on the worker thread; over a full run the listener gets onTaskRunning
        // four times, twice on each thread.
        onTaskStateListner.onTaskRunning();
        int count;
        try {
            Debug.e(TAG, "url--->---" + urls);
            URL url = new URL(urls);
            // This connection only supplies the content length, -1 when the server sends none;
            // url.openStream below opens a second connection for the bytes.
            URLConnection conexion = url.openConnection();
            conexion.connect();
            int lenghtOfFile = conexion.getContentLength();
            Debug.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
            // Both streams close even on a read or write error, which then falls to the outer
            // catch; Ziproot may be left partly written.
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(Ziproot)) {
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is total bytes times 100 over the content length, sent as a string.
                    // For example, 512 of 2048 bytes gives "25", which onProgressUpdate parses back
                    // to an int. With no content length (-1) no progress is sent.
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return null;
    }

    /**
     * Runs on the main thread; progress[0] only ever holds the integer strings published above, so
     * parseInt succeeds.
     */
    protected void onProgressUpdate(String... progress) {
        Debug.d("Download File Async", progress[0]);
        if (dialogShow) {
            dialog.UpdateProgress(Integer.parseInt(progress[0]));
        }
    }

    @Override
    protected void onPostExecute(Void unused) {
        onTaskStateListner.onTaskRunning();
        if (dialogShow) {
            dialog.dismiss();
        }
        extractZip();
    }

    // Extracts the downloaded zip into the unzip folder.
    public void extractZip() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                onTaskStateListner.onTaskRunning();
                if (dialogShow) {
                    dialog.show();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                onTaskStateListner.onTaskRunning();
                try {
                    // checkZipEntries throws on the first entry outside UnZiproot, so the catch
                    // skips ZipArchive.unzip and nothing is extracted.
                    checkZipEntries(Ziproot, UnZiproot);
                    ZipArchive.unzip(Ziproot, UnZiproot, "");
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Called after failures as well, because the catch above only logs.
                onTaskStateListner.onTaskCompleted();
                if (dialogShow) {
                    dialog.dismiss();
                }
            }

            protected void onProgressUpdate(String... progress) {
                Debug.d("Extract File Async", progress[0]);
                if (dialogShow) {
                    dialog.UpdateProgress(Integer.parseInt(progress[0]));
                }
            }
        }.execute();
    }

    /**
     * Writes nothing; it resolves each entry's canonical target under the canonical destination
     * and throws at the first one outside it. For example, destDir /cache/emoji with entry
     * "../x.png" resolves to /cache/x.png, which does not start with "/cache/emoji/".
     */
    private void checkZipEntries(String zipPath, String destDir) throws IOException {
        File base = new File(destDir).getCanonicalFile();
        // The trailing separator keeps a sibling such as /cache/emoji2/a.png from passing the
        // prefix test for /cache/emoji.
        String basePath = base.getPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                File out = new File(base, entries.nextElement().getName()).getCanonicalFile();
                if (!out.equals(base) && !out.getPath().startsWith(basePath)) {
                    throw new IOException("Zip entry outside target folder: " + out.getPath());
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * The zip is saved inside the folder it is extracted into. For example, folderName "emoji" and
     * zipname "e.zip" give ".../cache/emoji/e.zip". mkdirs must run before FileOutputStream opens
     * that path.
     */
    private void initTFC() {
        frameRootFolder = unzipFolder(folderName);
        UnZiproot = frameRootFolder;

        Ziproot = UnZiproot + "/" + zipname;
        unzipDir = new File(UnZiproot);
        if (!unzipDir.exists()) {
            unzipDir.mkdirs();
        }
    }

    /** The cache folder that a pack named unzipfolder is unpacked into. */
    public static String unzipFolder(String unzipfolder) {
        return "/data/user/0/com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper/cache/" + unzipfolder;
    }

    /**
     * onTaskStarted fires once in onPreExecute and onTaskCompleted once after extraction, both on
     * the main thread.
     */
    public interface OnTaskStateListner {
        void onTaskStarted();

        void onTaskRunning();

        void onTaskCompleted();
    }
}
