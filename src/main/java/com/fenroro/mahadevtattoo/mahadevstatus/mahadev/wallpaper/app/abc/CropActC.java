/*
 * Lets the user crop an image before editing it. The source comes from the "image_uri" extra:
 * "BITMAP" means the shared Home.MainBitmap, and any other value is a path that Glide loads into a
 * CropImageView, which starts with a square frame. Ratio buttons switch the frame's crop mode, and
 * the rotate button turns the image in quarter steps. On next, an AsyncTask crops off the main
 * thread, puts the result in Home.MainBitmap and Home.EraseBitmap, writes it as a PNG in app
 * storage, then opens EditActivity with "BITMAP" and closes this screen.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.isseiaoki.simplecropview.CropImageView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActC extends LocalActivity {

    CropImageView cropImageView;
    LinearLayout ll_next, ll_back, free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b;
    String file_path;
    /**
     * Target of the PNG written on next; doInBackground assigns it just before calling
     * getCropBitmap, which needs it set.
     */
    File croppedFile;
    String TAG = "CropAct";
    /**
     * Rotation counted by the rotate button, always kept at 0, 90, 180 or 270.
     */
    int degree = 0;
    FrameLayout frm_rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_act);

        // Order matters: initView reads file_path to choose the image source, so the extras must
        // be read first.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Bundle mbundle = getIntent().getExtras();
        if (mbundle != null) {
            if (mbundle.containsKey("image_uri")) {
                file_path = mbundle.getString("image_uri");
                Debug.e(TAG, "file_path:" + file_path);
            }
        }
    }

    private void initView() {
        TextView header_name = findViewById(R.id.header_name);
        header_name.setText("Crop");

        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(mOnClickListener);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(mOnClickListener);

        cropImageView = findViewById(R.id.cropimageview);
        // Starts in square mode, the same mode the 1:1 button selects.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));

        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);

        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);

        Utils.progressDialogDismiss();

        // "BITMAP" is a marker meaning the image is already held in the shared Home.MainBitmap, so
        // nothing is decoded here.
        if (file_path.equals("BITMAP")) {
            cropImageView.setImageBitmap(Home.MainBitmap);
        } else {
            // Glide decodes the path off the main thread and hands the bitmap to the target later,
            // so the crop view is empty until onResourceReady runs.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(file_path)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Utils.progressDialogDismiss();
                            cropImageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        frm_rotate = findViewById(R.id.frm_rotate);
        frm_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 90 and wraps at 360, giving 0 → 90 → 180 → 270 → 0, and each value
                // picks one branch below.
                degree = degree + 90;
                if (degree >= 360) {
                    degree = 0;
                }
                if (degree == 0) {
                    // On the wrap to 0 this resets the View's own rotation property instead of
                    // calling rotateImage.
                    cropImageView.setRotation(0);
                } else if (degree == 90) {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                } else if (degree == 180) {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_180D);
                } else if (degree == 270) {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_270D);
                }
            }
        });
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every button, matching v by reference against the stored views.
            // The ratio buttons only change the crop mode, each inside a try so an exception is
            // logged rather than crashing the screen.
            if (v == ll_next) {
                PerformNext();
            } else if (v == ll_back) {
                onBackPressed();
            } else if (v == free_crop_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_11_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_43_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_169_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_34_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_916_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    /**
     * Runs on the AsyncTask's background thread with croppedFile already set. It fills
     * Home.MainBitmap and Home.EraseBitmap from two separate getCroppedBitmap calls and writes
     * MainBitmap as a PNG; the quality 100 has no effect for this lossless format. It returns the
     * absolute path even when the write threw an IOException, which is only printed.
     */
    private String getCropBitmap() {
        Home.MainBitmap = cropImageView.getCroppedBitmap();
        Home.EraseBitmap = cropImageView.getCroppedBitmap();
        Bitmap cropped = Home.MainBitmap;
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.refreshdeleteGallery(getActivity(), croppedFile);
        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());
        return croppedFile.getAbsolutePath();
    }

    /**
     * Same flow as getCropBitmap, but it stores the circular version of the crop in
     * Home.MainBitmap and leaves Home.EraseBitmap as it was.
     */
    private String getCropBitmapC() {
        Bitmap cropped = cropImageView.getCroppedBitmap();
        Home.MainBitmap = cropImageView.getCircularBitmap(cropped);
        Bitmap circular = Home.MainBitmap;
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            circular.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.refreshdeleteGallery(getActivity(), croppedFile);
        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());
        return croppedFile.getAbsolutePath();
    }

    /**
     * Shows a progress dialog, crops and saves in the background, and on success moves on to
     * EditActivity.
     */
    private void PerformNext() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Utils.progressDialog(getActivity());
            }

            @Override
            protected String doInBackground(Void... params) {
                String crop_path = null;
                try {
                    // The name uses whole seconds from integer division: at 5999 ms the file is
                    // cropped_5.png, so two crops within the same second write to the same file.
                    croppedFile = new File(getFilesDir(), "cropped_" + System.currentTimeMillis() / 1000 + ".png");
                    crop_path = getCropBitmap();
                } catch (Exception e) {
                    Debug.printStackTrace(getActivity(), "cropped_", e);
                }
                return crop_path;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Utils.progressDialogDismiss();
                // A failed crop (s is null, as when the picture has not loaded yet) keeps this
                // screen. The editor takes the image from Home.MainBitmap via "BITMAP", not from
                // the returned path.
                if (s == null) {
                    return;
                }
                Intent mIntent = new Intent(getActivity(), EditActivity.class);
                mIntent.putExtra("image_uri", "BITMAP");
                startActivity(mIntent);
                // Finishing removes the crop screen from the back stack, so going back from the
                // editor does not return here.
                finish();
            }
        }.execute();
    }

}
