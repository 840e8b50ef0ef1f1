/*
 * Screen where the user paints strokes over an optional background and hands the finished picture
 * back to the caller as the path of a PNG file. onCreate hides the tool menu and starts a banner
 * ad request. The ad code picks an ad network from ChangeConstants and calls LoadContent either at
 * once or from the ad's load callback. LoadContent runs Init a single time, which binds the views
 * and wires every tool to one shared click listener. Brush and background colours come from a
 * colour-picker dialog, and background pictures come back from EmojisData under request code 333.
 * Saving renders textviewLayout to "Paint_1.png" in the app's files directory and returns that
 * path as the "paint_path" extra.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.fingerpaint.DrawView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PaintBrush extends LocalActivity {
    String TAG = "PaintBrush";
    LinearLayout ll_menu;
    File paintFile;
    LinearLayout btn_undo_paint, btn_redo_paint, ll_brush_color, ll_bg_color, ll_background;
    ImageView m_brush_color, m_background, m_bg_color, m_undo_paint;
    TextView t_brush_color, t_background, t_bg_color, t_undo_paint;
    ImageView backImageview, img_save;
    SeekBar paintSizeSeekBar;
    FrameLayout textviewLayout;
    DrawView drawView;

    /**
     * Stays 1 until LoadContent first runs, then 0. LoadContent can be reached more than once:
     * LoadGoogleBanner(0) calls it at once and again on the B_type 4 path. The flag keeps Init and
     * the dialog dismissal to a single run.
     */
    int loadflag = 1;

    SeekBar.OnSeekBarChangeListener monpaintSizeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // Adds 5 so the stroke never gets thinner than 5. Progress 0 gives width 5, and
                // progress 20 gives width 25.
                drawView.setstrokeWidth(progress + 5);
            } catch (Exception e) {
                // If the bar fires before Init has bound drawView, the failed call is logged here
                // instead of crashing.
                Debug.PrintException(e);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tool tap counts toward the shared ad counter that onCreate compares with
            // App_counter.
            ChangeConstants.adcount++;
            // Clears all four tool highlights first, so only the tool tapped now ends up tinted
            // with colorAccent.
            resetToolColors();
            if (v == img_save) {
                try {
                    // paintFile must be set before getTextBitmap, which writes to it. The name is
                    // fixed, so each save overwrites the previous picture.
                    paintFile = new File(getFilesDir(), "Paint_1.png");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("paint_path", getTextBitmap());
                    setResult(RESULT_OK, returnIntent);
                    // The result is set before finish(), so the caller receives the path in its
                    // activity result.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v == ll_brush_color) {
                m_brush_color.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                t_brush_color.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                // Flag 1 sends the picked colour to the brush. PickColor treats any other value,
                // such as 2 below, as a solid background colour.
                PickColor(1);
            } else if (v == btn_undo_paint) {
                m_undo_paint.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                t_undo_paint.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                drawView.onClickUndo();
            } else if (v == ll_bg_color) {
                m_bg_color.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                t_bg_color.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                PickColor(2);
            } else if (v == ll_background) {
                m_background.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                t_background.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                // Stores "background" under EMOJI_TYPE before EmojisData starts. The chosen path
                // comes back in onActivityResult under request code 333.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "background");
                Intent int_sticker = new Intent(getActivity(), EmojisData.class);
                startActivityForResult(int_sticker, 333);
            } else if (v == btn_redo_paint) {
                // Redo has no icon or label fields, so unlike undo it gets no highlight.
                drawView.onClickRedo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paint_activity);

        ll_menu = findViewById(R.id.ll_menu);
        // Kept invisible until Init makes it visible, so no tool can be tapped before its views
        // are bound.
        ll_menu.setVisibility(View.INVISIBLE);
        // Once the click counter reaches App_counter, the inherited loadAd is called and the
        // banner uses mode 0, which shows the content without waiting. Otherwise the mode comes
        // from B_loader. A non-zero mode makes the content wait for the banner's load or fail
        // callback.
        if (ChangeConstants.adcount >= ChangeConstants.App_counter) {
            loadAd(PaintBrush.this);
            LoadBannerAD(0);
        } else {
            LoadBannerAD(ChangeConstants.B_loader);
        }
    }

    private void LoadContent() {
        if (loadflag == 1) {
            loadflag = 0;
            // Closes the progress dialog that LoadBannerAD opens in its waiting mode.
            Utils.progressDialogDismiss();
            TextView adtext = findViewById(R.id.txt_ad);
            // The ad placeholder text is removed once the real content is shown.
            adtext.setVisibility(View.GONE);
            Init();
        }
    }

    /**
     * All the views, including drawView and the tool labels, are bound here. Listeners and
     * resetToolColors depend on these fields, so nothing may touch them before this runs.
     */
    private void Init() {
        TextView txt_headername = findViewById(R.id.header_name);
        txt_headername.setText("Add Paint");
        ll_menu.setVisibility(View.VISIBLE);
        ImageView backbt = findViewById(R.id.img_back);
        backbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_save = findViewById(R.id.img_save);
        textviewLayout = findViewById(R.id.textviewLayout);
        drawView = findViewById(R.id.drawView);
        backImageview = findViewById(R.id.backImageview);
        ll_bg_color = findViewById(R.id.ll_bg_color);
        ll_brush_color = findViewById(R.id.ll_brush_color);
        btn_undo_paint = findViewById(R.id.btn_undo_paint);
        ll_background = findViewById(R.id.ll_background);
        btn_redo_paint = findViewById(R.id.btn_redo_paint);

        img_save.setOnClickListener(mOnClickListener);
        ll_bg_color.setOnClickListener(mOnClickListener);
        ll_brush_color.setOnClickListener(mOnClickListener);
        btn_undo_paint.setOnClickListener(mOnClickListener);
        ll_background.setOnClickListener(mOnClickListener);
        btn_redo_paint.setOnClickListener(mOnClickListener);

        paintSizeSeekBar = findViewById(R.id.paintSizeSeekBar);
        paintSizeSeekBar.setOnSeekBarChangeListener(monpaintSizeSeekBarChangeListener);

        m_brush_color = findViewById(R.id.m_brush_color);
        m_background = findViewById(R.id.m_background);
        m_bg_color = findViewById(R.id.m_bg_color);
        m_undo_paint = findViewById(R.id.m_undo_paint);

        t_brush_color = findViewById(R.id.t_brush_color);
        t_background = findViewById(R.id.t_background);
        t_bg_color = findViewById(R.id.t_bg_color);
        t_undo_paint = findViewById(R.id.t_undo_paint);
        resetToolColors();
    }

    /**
     * A null bitmap is ignored. Otherwise the bitmap becomes the background, and the image view is
     * shown if it was GONE.
     */
    private void updateBackgroundImage(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                backImageview.setImageBitmap(bitmap);
                if (backImageview.getVisibility() == View.GONE) {
                    backImageview.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tints all four tool icons and labels with colorPrimary. It relies on fields bound in Init.
     */
    private void resetToolColors() {
        m_brush_color.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        m_background.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        m_bg_color.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        m_undo_paint.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        t_brush_color.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_background.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_bg_color.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_undo_paint.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    /**
     * Builds and shows a circular colour wheel without an alpha slider. The flag decides where the
     * colour picked with "ok" is applied.
     */
    private void PickColor(final int flag) {
        ColorPickerDialogBuilder
                .with(getActivity())
                .setTitle("Pick color")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(10)
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        // Handle on color change
                        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                    }
                })
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // When the picker reports no colour list, nothing is applied.
                        if (allColors == null) {
                        } else {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }

                            // Flag 1 sets the brush colour on drawView. Any other flag turns the
                            // colour into an image via Utils.createImage and sets it as the
                            // background.
                            if (flag == 1) {
                                drawView.setColorChanged(selectedColor);
                            } else {
                                updateBackgroundImage(Utils.createImage(selectedColor));
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(false)
                .showColorPreview(true)
                .showAlphaSlider(false)
                .showLightnessSlider(true)
                .setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 333 with RESULT_OK and a non-empty "emoji_path" extra changes the
        // background. The value "NO" clears it.
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("emoji_path")) {
                        String emoji_path = data.getStringExtra("emoji_path");
                        if (emoji_path != null && emoji_path.length() != 0) {
                            if (emoji_path.equals("NO")) {
                                // Resource id 0 removes the current background image.
                                backImageview.setImageResource(0);
                            } else {
                                // Glide loads the path off the main thread and delivers the bitmap
                                // to onResourceReady on the main thread, where the background is
                                // updated.
                                Glide.with(getActivity()).asBitmap().load(emoji_path).into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap myBitmap, Transition<? super Bitmap> transition) {
                                        updateBackgroundImage(myBitmap);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays textviewLayout out at its measured size and reads its drawing cache, so the PNG holds
     * everything drawn inside that layout, including the background. Write errors are logged, and
     * the absolute path is returned.
     */
    private String getTextBitmap() {
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        Bitmap bitmap = textviewLayout.getDrawingCache(true);

        try (FileOutputStream out = new FileOutputStream(paintFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Debug.PrintException(e);
        }
        Utils.refreshdeleteGallery(getActivity(), paintFile);
        Debug.e(TAG, "text_path:" + paintFile.getAbsolutePath());
        return paintFile.getAbsolutePath();
    }

    /**
     * Takes the same capture of textviewLayout as getTextBitmap but returns the bitmap without
     * writing a file.
     */
    private Bitmap getTextDrawingBitmap() {
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        return textviewLayout.getDrawingCache(true);
    }

    /**
     * Fades the view to transparent over 100 ms. It is set to GONE only when the fade ends, so it
     * keeps its layout space until then.
     */
    public void hideView(final View v) {
        v.animate()
                .alpha(0.0f)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fades the view back to full opacity over 100 ms, then sets it VISIBLE in the end callback.
     */
    public void showView(final View v) {
        v.animate()
                .alpha(1.0f)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Counts as another step toward the ad threshold. Without internet, the ad container is hidden
     * and the content loads at once. Mode 0 loads the banner in the background. Any other mode
     * opens a progress dialog and waits for the banner callback.
     */
    private void LoadBannerAD(int adtype) {
        ChangeConstants.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            if (adtype == 0) {
                LoadGoogleBanner(0);
            } else {
                Utils.progressDialog(getActivity());

                LoadGoogleBanner(1);
            }
        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * Hold the ad container views. They are bound in LoadGoogleBanner and used by the banner
     * listeners.
     */
    FrameLayout ll_ad, frmAdView;

    /**
     * Chooses the network from B_type: 4 shows no banner, 2 uses the ADX view, 1 uses AdMob, and 3
     * alternates between them. Any other value hides the container and loads the content.
     */
    private void LoadGoogleBanner(final int adtype) {
        ll_ad = findViewById(R.id.ll_ad);
        frmAdView = findViewById(R.id.frmAdView);
        if (adtype == 0) {
            LoadContent();
        }
        if (ChangeConstants.B_type == 4) {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else if (ChangeConstants.B_type == 3) {
            // The counter is raised before the test, so the first call moves it from 0 to 1 (odd)
            // and uses ADX. The next call moves it to 2 (even) and uses AdMob.
            ChangeConstants.adcountADSBanner = ChangeConstants.adcountADSBanner + 1;
            if (ChangeConstants.adcountADSBanner % 2 == 0) {
                LoadAdmobBanner(adtype);
            } else {
                LoadADXBanner(adtype);
            }
        } else if (ChangeConstants.B_type == 2) {
            LoadADXBanner(adtype);
        } else if (ChangeConstants.B_type == 1) {
            LoadAdmobBanner(adtype);
        } else {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    AdManagerAdView adManagerView;

    /**
     * Replaces any earlier banner in frmAdView with a new Ad Manager banner. A failed load hides
     * the ad container. In waiting mode 1, the content is loaded on either outcome.
     */
    private void LoadADXBanner(final int adtype) {
        // The reference is kept so the lifecycle callbacks below can pause, resume and destroy it.
        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(ChangeConstants.B_adx_id);
        adManagerView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(adManagerView);
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if (adtype == 1) {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adtype == 1) {
                    LoadContent();
                }
            }
        });
        // Request banner ad
        adManagerView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    AdView admobBAdView;

    /**
     * Does the same as LoadADXBanner, but with the AdMob unit id and AdView.
     */
    private void LoadAdmobBanner(final int adtype) {
        admobBAdView = new AdView(this);
        admobBAdView.setAdUnitId(ChangeConstants.B_admob_id);
        admobBAdView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(admobBAdView);
        admobBAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if (adtype == 1) {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adtype == 1) {
                    LoadContent();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBAdView.loadAd(adRequest);
    }

    /**
     * Pauses whichever banner views have been created. Either field stays null if its network was
     * never used.
     */
    @Override
    public void onPause() {
        if (admobBAdView != null) {
            admobBAdView.pause();
        }
        if (adManagerView != null) {
            adManagerView.pause();
        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (admobBAdView != null) {
            admobBAdView.resume();
        }
        if (adManagerView != null) {
            adManagerView.resume();
        }
    }

    /**
     * Destroys both banners before the activity goes away. Any exception from this is logged, so
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (admobBAdView != null) {
                admobBAdView.destroy();
            }
            if (adManagerView != null) {
                adManagerView.destroy();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }

}
