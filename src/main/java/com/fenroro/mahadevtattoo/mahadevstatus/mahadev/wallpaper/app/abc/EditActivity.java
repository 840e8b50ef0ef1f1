/*
 * Runs the photo editor screen. Once a banner ad has loaded, failed or been skipped, it builds the
 * editor, shows the chosen photo in img_main_background, and lets the user add stickers, frames,
 * snap text, lookup-filter effects, color adjustments and brush strokes over it. Child activities
 * for frames, stickers, text art, paint and snap text start with fixed request codes, and
 * onActivityResult turns what they return into stickers or overlays. Adjustments are previewed as
 * a color filter on the photo view, while effects are rendered by GPUImage from original_img on a
 * background task. SaveFilesTask captures and saves layout_main_frame, then opens the share
 * screen, and a static counter in ChangeConstants, raised by clicks and results, decides when ads
 * are requested.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Brusheffect.LoadBrush;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Brusheffect.OverlayBrushView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.ZoomViews.MultiTouchListener;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.ZoomViews.MyTouchListener;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.colorAdjustment.ColorFilterGenerator;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.colorSeekBar.ColorSeekBar;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dragSnapView.DragSnapView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.stickerview.StickerView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.Adapter_Brush;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpGPU;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.BrushModel;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.FilterModel;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * The activity itself listens to the sticker opacity bar (seek_img1) and to taps in the brush
 * list, so onProgressChanged and onBrushSelectListener below serve only those two widgets; the
 * adjustment bars use separate listener fields.
 */
public class EditActivity extends LocalActivity implements SeekBar.OnSeekBarChangeListener, Adapter_Brush.BrushSelectListener {

    String TAG = "EditActivity";
    DragSnapView dragSnapView;
    //Photo Editor
    RelativeLayout layout_main_frame;
    /**
     * img_main_background is the photo being edited: its color filter carries the live adjustment
     * preview, and its touch listener decides whether the photo can be dragged and zoomed.
     */
    ImageView img_main_background, img_blur_bg, img_save, img_lock, img_back, img_women, img_men;
    RelativeLayout mContentRootView;
    /**
     * The sticker the opacity bar acts on. It stays assigned after focus is dropped, so the bar
     * still targets the last sticker selected.
     */
    public StickerView mCurrentView;
    /**
     * Every sticker added to mContentRootView, in order of creation; a sticker's delete callback
     * removes it from here and from the layout together.
     */
    public ArrayList<View> mViews = new ArrayList<>();
    /**
     * Set whenever the photo, a sticker or a filter changes, and cleared only after a successful
     * save; the back dialog is shown whether it is set or not.
     */
    boolean isEditChange = false;
    LinearLayout ll_add_paint;
    FrameLayout bottom_menu;
    ImageView frame;
    ImageView m_adj, m_effect, m_frame, m_light, m_snap, m_text, m_tattoo, m_paint;
    TextView t_adj, t_effect, t_frame, t_light, t_snap, t_text, t_tattoo, t_paint;
    LinearLayout ll_snap, ll_framings, ll_textplus, ll_magic_brush, ll_effect, ll_love, ll_tattoo, ll_adjs, ll_adj;
    SeekBar seek_img1;
    LinearLayout ll_opacity_sticker;
    /**
     * file_path holds the "image_uri" extra this screen was opened with; save_path receives the
     * saved file path from SaveFilesTask and is passed on to the share screen.
     */
    String file_path, save_path;
    /**
     * True means the photo is locked and its touch listener ignores gestures; the img_lock button
     * and onActivityResult both read this to pick the listener.
     */
    boolean lock_Status = true;
    /**
     * Guard for LoadContent: it starts at 1 and drops to 0 on the first call, so Init runs once
     * even when an ad callback and another path both call LoadContent.
     */
    int loadflag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash);
        // ChangeConstants.adcount grows on every tool click, activity result and banner request.
        // Once it reaches App_counter, the inherited loadAd is requested and the banner loads with
        // type 0, which shows the editor without waiting; below the threshold, B_loader decides
        // whether the editor waits for the banner.
        if (ChangeConstants.adcount >= ChangeConstants.App_counter) {
            loadAd(this);
            LoadBannerAD(0);
        } else {
            LoadBannerAD(ChangeConstants.B_loader);
        }
    }

    private void LoadContent() {
        // LoadContent can be reached more than once, for example from LoadGoogleBanner with adtype
        // 0 and again from its B_type 4 branch. The flag lets only the first call dismiss the
        // progress dialog, hide the ad placeholder text and build the editor.
        if (loadflag==1){
            loadflag=0;
            Utils.progressDialogDismiss();
            TextView txt_ad=findViewById(R.id.txt_ad);
            txt_ad.setVisibility(View.GONE);
            Init();
        }
    }
    /**
     * initView binds every widget that the later branches and resetToolColors use, so it has to
     * run before them.
     */
    private void Init() {
        Debug.e(TAG, "@@@@LoadContent");
        // The lookup filter and GPUImage are created once here and reused by every
        // ApplayFilterFilesTask run.
        filter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(getActivity());
        initView();
        // The EDITOR_TYPE preference, default "EDIT", picks the mode. "EDIT" shows the full tool
        // bar; any other value opens straight into the brush panel, with no tool bar and no
        // adjustment panel.
        if (Utils.getPref(getActivity(), "EDITOR_TYPE", "EDIT").equals("EDIT")) {
            bottom_menu.setVisibility(View.VISIBLE);
        } else {
            // Passing 0 as the color filter clears any tint left on the photo before brushing
            // starts.
            img_main_background.setColorFilter(0);
            bottom_menu.setVisibility(View.GONE);
            ll_bursh.setVisibility(View.VISIBLE);
            if (!brush_effects_loaded) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    bottom_menu.setVisibility(View.GONE);
                    if (!brush_effects_loaded) {
                        AddBrushData();
                        brush_effects_loaded = true;
                    }
                    ll_bursh.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }

        // The photo comes from the shared Home.MainBitmap when there are no extras or image_uri
        // equals "BITMAP". Otherwise Glide loads it asynchronously from the given path, and in
        // that case it appears later, through SetBitmap.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            SetBitmap(Home.MainBitmap);
        } else {
            file_path = extras.getString("image_uri");
            if (file_path.equals("BITMAP")) {
                SetBitmap(Home.MainBitmap);
            } else {
                displayImage(file_path);
            }
        }
        resetToolColors();
    }

    /**
     * Puts every tool icon and label back to the primary color. The click handler calls this first
     * and then paints only the chosen tool in the accent color, so at most one tool looks
     * selected.
     */
    private void resetToolColors(){
        m_light.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_tattoo.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_text.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_snap.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_frame.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_effect.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_adj.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        m_paint.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        t_light.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_tattoo.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_snap.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_frame.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_effect.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_adj.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        t_paint.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    /**
     * One entry point shared by the direct bitmap path and the Glide callback.
     */
    private void SetBitmap(Bitmap bitmap) {
        updateUiheight(bitmap);
    }

    /**
     * Looks up and wires every view. None of these lookups is checked for null, so an id missing
     * from the layout makes the later calls on that field throw.
     */
    private void initView() {
        TextView header_name=findViewById(R.id.header_name);
        header_name.setText("Editor");
        m_light = findViewById(R.id.m_light);
        m_tattoo = findViewById(R.id.m_tattoo);
        m_text = findViewById(R.id.m_text);
        m_snap = findViewById(R.id.m_snap);
        m_frame = findViewById(R.id.m_frame);
        m_effect = findViewById(R.id.m_effect);
        m_adj = findViewById(R.id.m_adj);
        m_paint = findViewById(R.id.m_paint);
        t_light = findViewById(R.id.t_light);
        t_tattoo = findViewById(R.id.t_tattoo);
        t_text = findViewById(R.id.t_text);
        t_snap = findViewById(R.id.t_snap);
        t_frame = findViewById(R.id.t_frame);
        t_effect = findViewById(R.id.t_effect);
        t_adj = findViewById(R.id.t_adj);
        t_paint = findViewById(R.id.t_paint);

        dragSnapView = findViewById(R.id.drag_snap_view);
        // The snap text view starts empty and invisible; it is shown once a snap result with a
        // non-empty path comes back under request code 132.
        dragSnapView.settextandaddview("");
        dragSnapView.setVisibility(View.INVISIBLE);
        dragSnapView.setSnapListener(drawgviewEditInterface);

        layout_main_frame = findViewById(R.id.layout_main_frame);
        img_main_background = findViewById(R.id.img_main_background);
        img_blur_bg = findViewById(R.id.img_blur_bg);
        mContentRootView = findViewById(R.id.canvasView);
        ll_framings = findViewById(R.id.ll_framings);
        ll_framings.setOnClickListener(mOnClickListener);
        ll_textplus = findViewById(R.id.ll_textplus);
        ll_textplus.setOnClickListener(mOnClickListener);
        ll_effect = findViewById(R.id.ll_effect);
        ll_effect.setOnClickListener(mOnClickListener);
        ll_love = findViewById(R.id.ll_love);
        ll_love.setOnClickListener(mOnClickListener);
        ll_tattoo = findViewById(R.id.ll_tattoo);
        ll_tattoo.setOnClickListener(mOnClickListener);
        img_women = findViewById(R.id.img_women);
        img_women.setOnClickListener(mOnClickListener);
        img_men = findViewById(R.id.img_men);
        img_men.setOnClickListener(mOnClickListener);
        ll_snap = findViewById(R.id.ll_snap);
        ll_snap.setOnClickListener(mOnClickListener);
        ll_add_paint = findViewById(R.id.ll_add_paint);
        ll_add_paint.setOnClickListener(mOnClickListener);
        img_save = findViewById(R.id.img_save);
        img_save.setOnClickListener(mOnClickListener);
        img_lock = findViewById(R.id.img_lock);
        img_lock.setVisibility(View.VISIBLE);
        img_lock.setOnClickListener(mOnClickListener);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        ll_adjs = findViewById(R.id.ll_adjs);
        ll_adjs.setOnClickListener(mOnClickListener);
        ll_magic_brush = findViewById(R.id.ll_magic_brush);
        ll_magic_brush.setOnClickListener(mOnClickListener);
        bottom_menu = findViewById(R.id.bottom_menu);
        frame = findViewById(R.id.frame);
        // The frame overlay starts empty; a frame chosen under request code 222 is drawn into it.
        frame.setImageBitmap(null);
        effects_hor = findViewById(R.id.effects_hor);
        horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);
        img_brightness = findViewById(R.id.img_brightness);
        img_contrast = findViewById(R.id.img_contrast);
        img_saturation = findViewById(R.id.img_saturation);
        img_exposure = findViewById(R.id.img_exposure);
        img_hue = findViewById(R.id.img_hue);
        img_temp = findViewById(R.id.img_temp);
        img_cancel = findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(mOnClickListener);
        img_saveEffect = findViewById(R.id.img_saveEffect);
        img_saveEffect.setOnClickListener(mOnClickListener);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        seekbar_adjust_color = findViewById(R.id.seekbar_adjust);
        seekbar_adjustTemp = findViewById(R.id.seekbar_adjustTemp);
        // Brightness, contrast, saturation, exposure and hue share seekbar_adjust_color;
        // temperature uses the separate color bar, so each has its own listener.
        seekbar_adjust_color.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);
        ll_img_brightness = findViewById(R.id.ll_img_brightness);
        ll_img_contrast = findViewById(R.id.ll_img_contrast);
        ll_img_saturation = findViewById(R.id.ll_img_saturation);
        ll_img_exposure = findViewById(R.id.ll_img_exposure);
        ll_img_hue = findViewById(R.id.ll_img_hue);
        ll_img_temp = findViewById(R.id.ll_img_temp);
        ll_img_brightness.setOnClickListener(mOnClickListener);
        ll_img_contrast.setOnClickListener(mOnClickListener);
        ll_img_saturation.setOnClickListener(mOnClickListener);
        ll_img_exposure.setOnClickListener(mOnClickListener);
        ll_img_hue.setOnClickListener(mOnClickListener);
        ll_img_temp.setOnClickListener(mOnClickListener);
        indicator_brightness = findViewById(R.id.indicator_brightness);
        indicator_contrast = findViewById(R.id.indicator_contrast);
        indicator_saturation = findViewById(R.id.indicator_saturation);
        indicator_exposure = findViewById(R.id.indicator_exposure);
        indicator_hue = findViewById(R.id.indicator_hue);
        indicator_temp = findViewById(R.id.indicator_temp);
        ll_adjustSeekbar = findViewById(R.id.ll_adjustSeekbar);
        bottom_view_color = findViewById(R.id.bottom_view_color);

        ll_adj = findViewById(R.id.ll_adj);
        ll_bursh = findViewById(R.id.ll_bursh);
        // loadBrush supplies the brush resource that onBrushSelectListener looks up by list
        // position.
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = findViewById(R.id.brushoverlay);
        layMagicBrushDelete = findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(mOnClickListener);
        layMagicBrushUndo = findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(mOnClickListener);
        layMagicBrushDone = findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(mOnClickListener);
        brush_effects_layout = findViewById(R.id.brush_effects_layout);
        brush_effects_layout.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter holds this same brush_effects_res list object, so AddBrushData fills it in
        // place (clear, then add) and the adapter sees the new entries after notifyDataSetChanged.
        adapter_brush = new Adapter_Brush(brush_effects_res, getActivity(), this);
        brush_effects_layout.setAdapter(adapter_brush);
        AddBrushData();
        adapter_brush.notifyDataSetChanged();
        // This horizontal layout manager replaces the one set a few lines above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(layoutManager);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());

        try {
            // The adjustment panel's save and cancel icons get the primary tint by multiply
            // blending.
            int color = getActivity().getResources().getColor(R.color.colorPrimary);
            img_saveEffect.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            img_cancel.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        seek_img1 = findViewById(R.id.seek_img1);
        seek_img1.setOnSeekBarChangeListener(this);
        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        // The opacity bar stays hidden until setCurrentEdit or a sticker's onEdit callback puts a
        // sticker into edit mode.
        ll_opacity_sticker.setVisibility(View.GONE);
    }

    /**
     * Switches the overlay to the brush at this position and keeps single selection: every entry
     * is cleared, only the tapped one is marked, and the adapter redraws. Position 2, for example,
     * selects the third thumbnail, b3.png.
     */
    @Override
    public void onBrushSelectListener(int position, int mode) {
        overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(position));
        // The flag is static, so the change reaches every OverlayBrushView; layMagicBrushDone sets
        // it back to true.
        OverlayBrushView.ontouchoverlayWhenBrushView = false;
        for (int i = 0; i < brush_effects_res.size(); i++) {
            brush_effects_res.get(i).isSelected = false;
        }
        brush_effects_res.get(position).isSelected = true;
        adapter_brush.notifyDataSetChanged();
    }

    /**
     * Rebuilds the ten brush thumbnails from assets, none selected. Because the list is cleared
     * first, the repeated calls from initView and Init leave ten entries, not twenty.
     */
    private void AddBrushData() {
        brush_effects_res.clear();
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b1.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b2.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b3.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b4.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b5.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b6.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b7.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b8.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b9.png", false));
        brush_effects_res.add(new BrushModel("file:///android_asset/brushthumb/b10.png", false));
    }

    /**
     * One handler serves every tool button. It compares the clicked view by identity against each
     * field, so a view is handled only if its field was assigned in initView.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // These steps run for every click, before any branch: the shared ad counter grows, the
            // current sticker loses focus, the effects strip hides (ll_effect shows it again) and
            // the tool colors reset.
            ChangeConstants.adcount++;
            resetFocousofStiker();
            effects_hor.setVisibility(View.GONE);
            resetToolColors();
            if (view == ll_framings) {
                m_frame.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                t_frame.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                ll_adj.setVisibility(View.GONE);
                // EMOJI_TYPE is written before EmojisData starts, so that activity can read which
                // set to show. Frames come back under request code 222; the other sets use 333.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                Intent intent = new Intent(getActivity(), EmojisData.class);
                startActivityForResult(intent, 222);
            } else if (view == ll_love) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    m_light.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_light.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                    Intent intent = new Intent(getActivity(), EmojisData.class);
                    // ll_love, img_women, img_men and ll_tattoo all use request code 333, so
                    // onActivityResult treats all their results the same way, as new stickers.
                    startActivityForResult(intent, 333);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == img_women) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                    Intent intent = new Intent(getActivity(), EmojisData.class);
                    startActivityForResult(intent, 333);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == img_men) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    Utils.setPref(getActivity(), "EMOJI_TYPE", "men");
                    Intent intent = new Intent(getActivity(), EmojisData.class);
                    startActivityForResult(intent, 333);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == ll_tattoo) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    m_tattoo.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_tattoo.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                    Intent intent = new Intent(getActivity(), EmojisData.class);
                    startActivityForResult(intent, 333);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == ll_snap) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    m_snap.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_snap.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    Intent intent = new Intent(getActivity(), SnapDialogActivity.class);
                    // The current snap text is passed in so the dialog opens prefilled; its result
                    // comes back under request code 132.
                    intent.putExtra("edit_text", dragSnapView.getSnapText());
                    startActivityForResult(intent, 132);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == ll_textplus) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    m_text.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    Intent intent = new Intent(getActivity(), TextArt.class);
                    startActivityForResult(intent, 444);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == img_save) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    // Saves a capture of layout_main_frame on a background task; with both flags
                    // true, the share screen opens after a successful save.
                    new SaveFilesTask(true, true).execute(layout_main_frame);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == img_back) {
                onBackPressed();
            } else if (view == layMagicBrushDelete) {
                Debug.e(TAG, ":::layMagicBrushDelete");
                overlayBrushView.ClearAllBrushes();
            } else if (view == layMagicBrushUndo) {
                // The undo button calls RedoBrush on the overlay.
                overlayBrushView.RedoBrush();
            } else if (view == layMagicBrushDone) {
                // Done restores the overlay's touch mode through a static flag, so it affects
                // every OverlayBrushView, then closes the brush panel; the full editor gets its
                // tool bar back.
                OverlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);
                if (Utils.getPref(getActivity(), "EDITOR_TYPE", "EDIT").equals("EDIT")) {
                    bottom_menu.setVisibility(View.VISIBLE);
                }
            } else if (view == ll_magic_brush) {
                resetFocousofStiker();
                try {
                    ll_magic_brush.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    // While brushing, the photo's listener is swapped for one that never consumes
                    // events, so the photo cannot be moved. lock_Status and the lock icon stay as
                    // they were, and onActivityResult later reapplies the listener that matches
                    // lock_Status.
                    img_main_background.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                    ll_adj.setVisibility(View.GONE);
                    bottom_menu.setVisibility(View.GONE);
                    // brush_effects_loaded limits the rebuild to the first opening of the panel; a
                    // repeated AddBrushData would leave the same ten entries.
                    if (!brush_effects_loaded) {
                        AddBrushData();
                        brush_effects_loaded = true;
                    }
                    ll_bursh.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == ll_effect) {
                try {
                    m_effect.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_effect.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    ll_adj.setVisibility(View.GONE);
                    // The strip hidden at the top of onClick is shown again. The filter list is
                    // built only on the first visit, guarded by filters_loaded.
                    effects_hor.setVisibility(View.VISIBLE);
                    try {
                        if (!filters_loaded) {
                            GPUFilters();
                            filters_loaded = true;
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == ll_add_paint) {
                try {
                    ll_adj.setVisibility(View.GONE);
                    m_paint.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_paint.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    // Paint results come back under request code 777 as a file path and become a
                    // sticker.
                    Intent intent = new Intent(getActivity(), PaintBrush.class);
                    startActivityForResult(intent, 777);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == ll_adjs) {
                try {
                    m_adj.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    t_adj.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    ll_adj.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == img_lock) {
                // Toggles between locked, a listener that ignores touches, and unlocked, a
                // MultiTouchListener that reports each gesture to myTouchListener. After the icon
                // is swapped, it is retinted with the primary color.
                if (lock_Status) {
                    lock_Status = false;
                    img_lock.setImageResource(R.drawable.btn_unlock);
                    img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
                } else {
                    lock_Status = true;
                    img_lock.setImageResource(R.drawable.btn_lock);
                    img_main_background.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                }
                img_lock.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

            } else if (view == ll_img_brightness) {
                // Each adjustment tab follows the same order: hide all indicators, show its own,
                // scroll it into view, then set up the bar. adjustSeekbarMaxAndProgress reads
                // which indicator is visible, so the indicator must be shown before that call.
                resetMainIndicatorView();
                indicator_brightness.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(ll_img_brightness, ll_img_brightness);
                // Setting the bar to 100 of 200 fires the progress listener if the value changes,
                // and that applies the neutral offset 0 for this tab.
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjustSeekbar);
                }
            } else if (view == ll_img_contrast) {
                resetMainIndicatorView();
                indicator_contrast.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_contrast, indicator_contrast);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjustSeekbar);
                }
            } else if (view == ll_img_saturation) {
                resetMainIndicatorView();
                indicator_saturation.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_saturation, indicator_saturation);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjustSeekbar);
                }
            } else if (view == ll_img_exposure) {
                resetMainIndicatorView();
                indicator_exposure.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_exposure, indicator_exposure);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjustSeekbar);
                }
            } else if (view == ll_img_hue) {
                resetMainIndicatorView();
                indicator_hue.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_hue, indicator_hue);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjustSeekbar);
                }
            } else if (view == ll_img_temp) {
                resetMainIndicatorView();
                indicator_temp.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_temp, indicator_temp);
                adjustSeekbarMaxAndProgress();
                // Temperature is the only tab that shows the color bar and hides the shared
                // numeric bar.
                seekbar_adjustTemp.setVisibility(View.VISIBLE);
                seekbar_adjust_color.setVisibility(View.GONE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjustSeekbar);
                }
            } else if (view == img_cancel) {
                // Cancel drops the preview filter and hides the panel. The photo's bitmap is left
                // as it was, because adjustments live only as a view color filter until they are
                // applied.
                img_main_background.setColorFilter(0);
                hideViewWithAnimation(ll_adjustSeekbar);
                if (indicator_brightness.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    // If the progress was not already 100, this reset fires the progress listener,
                    // which sets a neutral filter (offset 0) for the visible tab right after the
                    // filter was cleared.
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_hue.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_temp.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    // For temperature, the numeric bar is set to 70 while the color bar keeps its
                    // position; the numeric listener has no temperature branch, so this leaves the
                    // photo's filter as cleared above.
                    seekbar_adjust_color.setProgress(70);
                }
            } else if (view == img_saveEffect) {
                // Applying bakes the adjustment in, and the order matters: Utils.getCacheBitMap is
                // called on the photo view while its color filter is still set, that bitmap
                // becomes the image, and only then is the filter cleared. original_img is not
                // replaced, so a later effect from the filter strip starts again from the loaded
                // photo.
                if (bottom_view_color.getVisibility() == View.VISIBLE) {
                    if (indicator_brightness.getVisibility() == View.VISIBLE) {
                        Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(cacheBitMap);
                        hideViewWithAnimation(ll_adjustSeekbar);
                    } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
                        Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(cacheBitMap);
                        hideViewWithAnimation(ll_adjustSeekbar);
                    } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
                        Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(cacheBitMap);
                        hideViewWithAnimation(ll_adjustSeekbar);
                    } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
                        Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(cacheBitMap);
                        hideViewWithAnimation(ll_adjustSeekbar);
                    } else if (indicator_hue.getVisibility() == View.VISIBLE) {
                        Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(cacheBitMap);
                        hideViewWithAnimation(ll_adjustSeekbar);
                    } else if (indicator_temp.getVisibility() == View.VISIBLE) {
                        Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(cacheBitMap);
                        hideViewWithAnimation(ll_adjustSeekbar);
                    }
                }
            }
        }
    };

    /**
     * Indicator visibility is the only record of which adjustment is selected. The seek bar
     * listeners, cancel and apply all branch on it, and each tab shows exactly one indicator after
     * this reset.
     */
    public void resetMainIndicatorView() {
        indicator_brightness.setVisibility(View.INVISIBLE);
        indicator_contrast.setVisibility(View.INVISIBLE);
        indicator_exposure.setVisibility(View.INVISIBLE);
        indicator_hue.setVisibility(View.INVISIBLE);
        indicator_saturation.setVisibility(View.INVISIBLE);
        indicator_temp.setVisibility(View.INVISIBLE);
    }

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // The bar runs from 0 to 200 with 100 as neutral, and the value is shifted to -100..100
        // before it reaches ColorFilterGenerator. For example, 150 gives +50 and 30 gives -70; the
        // explicit 100 case gives the same 0 the subtraction would.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The first visible indicator wins. Temperature has no branch here because it uses the
            // color bar listener.
            if (indicator_brightness.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Brightness Adjust Seekbar");
                if (progress == 100) {
                    progress = 0;
                } else {
                    progress = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(progress));
            } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Contrast Adjust Seekbar");
                if (progress == 100) {
                    progress = 0;
                } else {
                    progress = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(progress));
            } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Saturation Adjust Seekbar");
                if (progress == 100) {
                    progress = 0;
                } else {
                    progress = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(progress));
            } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Exposure Adjust Seekbar");
                if (progress == 100) {
                    progress = 0;
                } else {
                    progress = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(progress));
            } else if (indicator_hue.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Hue Adjust Seekbar");
                if (progress == 100) {
                    progress = 0;
                } else {
                    progress = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        // The chosen color is split into red, green and blue and handed to adjustTemperature; the
        // two bar positions are not used.
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            if (indicator_temp.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Tempature Adjust Seekbar");
                img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));
            }
        }

    };

    /**
     * Resets the selected tab's control to neutral: the numeric bar gets max 200 and progress 100,
     * and the temperature color bar goes to position 50. If no indicator is visible, nothing
     * changes.
     */
    public void adjustSeekbarMaxAndProgress() {
        if (indicator_brightness.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_hue.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_temp.getVisibility() == View.VISIBLE) {
            seekbar_adjustTemp.setColorBarPosition(50);
        }
    }

    /**
     * Both helpers switch visibility at once, with no animation. hideViewWithAnimation uses GONE,
     * so the panel takes no layout space while hidden.
     */
    private void showViewWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideViewWithAnimation(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Wraps a bitmap in a new StickerView that fills and is centered in mContentRootView, records
     * it in mViews and makes it the one in edit mode. A null bitmap adds nothing.
     */
    public void initBitmapofStiker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(getActivity());
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    // Deleting removes the sticker from both mViews and the layout, so the opacity
                    // bar's isEmpty check sees the removal.
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                    }

                    // mCurrentView is non-null here because every sticker becomes current when it
                    // is created. The old sticker leaves edit mode before the tapped one enters
                    // it, so only one is in edit mode.
                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                        ll_opacity_sticker.setVisibility(View.VISIBLE);
                    }
                });

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, lp);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Keeps a single sticker in edit mode: the previous one is cleared first, then the new one is
     * marked and the opacity bar is shown.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            mCurrentView.setInEdit(true);
            ll_opacity_sticker.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Drops the current sticker's edit frame and hides the opacity bar, but keeps mCurrentView, so
     * the next onEdit or setCurrentEdit can clear it properly.
     */
    public void resetFocousofStiker() {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            ll_opacity_sticker.setVisibility(View.GONE);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * One field holds whichever dialog is open, the save dialog or the snap delete dialog;
     * dismissAlertDialog closes it before a new one is built, so the two never stack.
     */
    private AlertDialog materialDialog;

    /**
     * Save drops sticker focus before running SaveFilesTask, so no sticker is in edit mode when
     * layout_main_frame is captured; Discard finishes the activity. Button colors are set after
     * show, because getButton returns the buttons only once the dialog is shown.
     */
    public void ShowSaveChangesDialog() {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(getActivity()));
            builder.setTitle(R.string.save_changes);
            builder.setMessage(R.string.save_changes_msg);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        resetFocousofStiker();
                        new SaveFilesTask(true, true).execute(layout_main_frame);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });

            builder.setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        getActivity().finish();
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
            materialDialog = builder.create();
            materialDialog.show();
            materialDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
            materialDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Back never leaves directly: it always goes through the save-or-discard dialog, whatever
     * isEditChange holds.
     */
    @Override
    public void onBackPressed() {
        try {
            ShowSaveChangesDialog();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning child activity clears the progress state and counts toward the shared ad
        // counter, whatever its result.
        setProgress(false);
        ChangeConstants.adcount++;
        if (requestCode == 444) {
            // Text art returns a file path under "text_path". The file is decoded and added as a
            // sticker; a decode that yields null adds nothing.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("text_path")) {
                String path = data.getStringExtra("text_path");
                if (path != null && path.length() != 0) {
                    try {
                        Bitmap res = BitmapFactory.decodeFile(path);
                        if (res != null) {
                            Debug.e(TAG, "decodeFile getHeight is " + res.getHeight());
                            Debug.e(TAG, "decodeFile getHeight is " + res.getWidth());
                            initBitmapofStiker(res);
                            // 255 is full opacity (255 / 255.0 = 1.0). If the bar was elsewhere,
                            // this change fires onProgressChanged, which applies the value to the
                            // new sticker because it is now mCurrentView.
                            seek_img1.setProgress(255);
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            }
        } else if (requestCode == 777) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("paint_path")) {
                String path = data.getStringExtra("paint_path");
                if (path != null && path.length() != 0) {
                    try {
                        Bitmap res = BitmapFactory.decodeFile(path);
                        if (res != null) {
                            Debug.e(TAG, "decodeFile getHeight is " + res.getHeight());
                            Debug.e(TAG, "decodeFile getHeight is " + res.getWidth());
                            initBitmapofStiker(res);
                            seek_img1.setProgress(255);
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            }
        } else if (requestCode == 132) {
            // The returned string goes straight to settextandaddview, and the snap view is made
            // visible first if it was hidden.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("snap_path")) {
                final String path = data.getStringExtra("snap_path");
                if (path != null && path.length() != 0) {
                    try {
                        if (path != null && path.length() != 0) {
                            Toast.makeText(getActivity(), "Long Press To Delete Snap Text", Toast.LENGTH_SHORT).show();
                            if (dragSnapView.getVisibility() == View.INVISIBLE) {
                                dragSnapView.setVisibility(View.VISIBLE);
                            }
                            dragSnapView.settextandaddview(path);
                        } else {
                            dragSnapView.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            }
        } else if (requestCode == 222) {
            // For frames, the value "NO" clears the frame overlay; any other path is loaded by
            // Glide and drawn into frame when ready, replacing the previous frame.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("emoji_path")) {
                String path = data.getStringExtra("emoji_path");
                if (path != null && path.length() != 0) {
                    Debug.e(TAG, "Result Sticker_path::" + path);
                    if (path.equals("NO")) {
                        frame.setImageResource(0);
                    } else {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(path)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        frame.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }
            }
        } else if (requestCode == 333) {
            // Sticker sets (emojis, women, men, tattoo) return an image path that Glide loads into
            // a new sticker.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("emoji_path")) {
                String path = data.getStringExtra("emoji_path");
                if (path != null && path.length() != 0) {
                    Debug.e(TAG, "Result Emojis_path::" + path);
                    loadBitmapofStickerPhoto(path);
                }
            }
        }

        // The photo's touch listener is rebuilt from lock_Status after every result, which
        // replaces the no-op listener that ll_magic_brush installs when the photo is unlocked.
        if (lock_Status) {
            img_main_background.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        } else {
            img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
        }
    }

    /**
     * Both sides are scaled by the same factor and truncated to int. For example, 1000 x 800 at
     * 0.5 gives 500 x 400, and 333 x 333 at 0.5 gives 166 x 166.
     */
    public Bitmap ScaleBitmap(Bitmap bitmap, float scale) {
        int newHeight = (int) (bitmap.getHeight() * scale);
        int newWidth = (int) (bitmap.getWidth() * scale);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Returns the factor that fits the bitmap to the display width minus the photo view's side
     * margins. With a 1080-pixel display, 20 + 20 margins and a 2080-pixel bitmap, it is 1040 /
     * 2080 = 0.5. The cast throws unless the view has RelativeLayout params.
     */
    private float getBitmapScalingFactor(Bitmap bmp) {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_main_background.getLayoutParams();
        int totalHorizontalPadding = layoutParams.leftMargin + layoutParams.rightMargin;
        return (width - totalHorizontalPadding) / (float) bmp.getWidth();
    }

    /**
     * Glide decodes off the main thread and calls onResourceReady on it, so SetBitmap runs after
     * Init has returned; nothing is done when the load is cleared.
     */
    private void displayImage(String path) {
        Glide.with(getActivity())
                .asBitmap()
                .load(path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        SetBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Same async path as displayImage, but the result becomes a sticker at full opacity instead of
     * the photo.
     */
    public void loadBitmapofStickerPhoto(String emojis_path) {
        Debug.e(TAG, "emojis_path::" + emojis_path);
        Glide.with(getActivity())
                .asBitmap()
                .load(emojis_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        initBitmapofStiker(resource);
                        seek_img1.setProgress(255);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * The unfiltered photo. Every effect from the filter strip is computed from it, and index 0
     * restores it.
     */
    Bitmap original_img;

    /**
     * Sets both original_img and filtered_img to the new photo, so effects start from it. In
     * "EDIT" mode, performClick runs onClick's lock branch; when lock_Status is true, as it
     * starts, that flips it to false and leaves the photo unlocked, and the click also counts
     * toward the ad counter. In other modes the photo ignores touches and the lock button is
     * hidden.
     */
    private void updateUiheight(Bitmap bitmap) {
        if (bitmap != null) {
            isEditChange = true;
            original_img = bitmap;
            filtered_img = bitmap;
            img_main_background.setImageBitmap(bitmap);
            if (Utils.getPref(getActivity(), "EDITOR_TYPE", "EDIT").equals("EDIT")) {
                img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
                img_lock.setImageResource(R.drawable.btn_unlock);
                img_lock.performClick();
            } else {
                img_main_background.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return false;
                    }
                });
                img_lock.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws src onto a fully transparent ARGB_8888 bitmap of the same size, using the given paint
     * alpha (0 to 255); for example, 128 keeps about half of each pixel's opacity. src itself is
     * not changed.
     */
    public Bitmap makeTransparent(Bitmap src, int value) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(transBitmap);
        myCanvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(value);
        myCanvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }

    /**
     * Opacity bar handler: progress i in 0..255 maps to view alpha i / 255f, so 255 is opaque and
     * 51 gives 0.2. With no stickers left, the bar hides itself; setInEdit(true) keeps the edit
     * frame on while dragging.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (!mViews.isEmpty()) {
            mCurrentView.setInEdit(true);
            mCurrentView.setAlpha(i / 255.0f);
        } else {
            ll_opacity_sticker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Dissmiss the alertdialog
     */
    private void dismissAlertDialog() {
        // Dismisses the dialog if it is showing, then cancels and forgets it, so materialDialog is
        // null afterwards; errors are only logged.
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View view, MotionEvent event) {
            // Only ACTION_DOWN matters: touching the unlocked photo marks the edit as changed and
            // drops sticker focus, which also hides the opacity bar.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isEditChange = true;
                    resetFocousofStiker();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        }
    };

    public void openShareActivity() {
        // Both branches do the same thing: open SharePhoto with save_path under "image_uri" and
        // finish this activity, so the editor leaves the back stack.
        if (Utils.getPref(getActivity(), "EDITOR_TYPE", "EDIT").equals("EDIT")) {
            Intent intent = new Intent(getApplicationContext(), SharePhoto.class);
            intent.putExtra("image_uri", save_path);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), SharePhoto.class);
            intent.putExtra("image_uri", save_path);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Adjustment panel widgets; the indicator views double as the record of which adjustment is
     * selected.
     */
    ImageView img_contrast, img_brightness, img_saturation, img_exposure, img_hue, img_temp, img_cancel, img_saveEffect;
    LinearLayout ll_img_brightness, ll_img_contrast, ll_img_saturation, ll_img_exposure, ll_img_hue, ll_img_temp;
    View indicator_brightness, indicator_contrast, indicator_saturation, indicator_exposure, indicator_hue, indicator_temp;
    LinearLayout ll_adjustSeekbar, bottom_view_color;
    ColorSeekBar seekbar_adjustTemp;
    SeekBar seekbar_adjust_color;


    /*START GPUImage*/
    public GPUImage gpuImage;
    /**
     * Created in Init and reused by ApplayFilterFilesTask, which swaps only the lookup bitmap.
     */
    public GPUImageLookupFilter filter;
    /*END GPUImage*/

    public void hideView(final View v) {
        // Fades to transparent over 100 ms and sets GONE when the fade ends; the view keeps alpha
        // 0 afterwards.
        v.animate().alpha(0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
    }

    public void showView(final View v) {
        // Fades to opaque over 100 ms; visibility becomes VISIBLE only in onAnimationEnd, after
        // the alpha reaches 1.
        v.animate().alpha(1f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    /*Brush Part Start*/
    LoadBrush loadBrush;
    /**
     * The drawing surface the brush list controls; its touch mode is switched through the static
     * OverlayBrushView.ontouchoverlayWhenBrushView flag.
     */
    OverlayBrushView overlayBrushView;
    RecyclerView brush_effects_layout;
    /**
     * Set the first time the brush panel opens, either in brush-only mode or through
     * ll_magic_brush.
     */
    boolean brush_effects_loaded = false;
    LinearLayout ll_bursh;
    LinearLayout layMagicBrushDelete, layMagicBrushUndo, layMagicBrushDone;

    /**
     * Shared with adapter_brush; each entry's isSelected marks the brush shown as active.
     */
    ArrayList<BrushModel> brush_effects_res = new ArrayList<>();
    Adapter_Brush adapter_brush;

    /*Brush Part End*/
    /*Filters Part Start*/

    HorizontalScrollView horizontal_scroll_view;
    /**
     * The latest effect result, written by ApplayFilterFilesTask on its background thread and
     * returned from it; when a run throws, the previous value is returned.
     */
    Bitmap filtered_img;
    LinearLayout effects_hor;
    ArrayList<FilterModel> filters_res = new ArrayList<>();
    /**
     * Created with the field initializers when the activity object is built; GPUFilters and
     * recycleGPUList fill it later through addAll.
     */
    AdpGPU adapter_filter = new AdpGPU(getActivity());
    boolean filters_loaded = false;

    /**
     * Applies the lookup filter for a list index off the main thread and shows the result. Index 0
     * means no effect and returns original_img; an index n above 0 uses the drawable named
     * "lookup" + (n - 1), so index 3 reads lookup2.
     */
    public class ApplayFilterFilesTask extends AsyncTask<Void, Void, Bitmap> {
        int filterIndex;

        public ApplayFilterFilesTask(int filter_value) {
            this.filterIndex = filter_value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setProgress(true) here is matched by setProgress(false) in onPostExecute.
            setProgress(true);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                if (filterIndex == 0) {
                    filtered_img = original_img;
                } else {
                    // getIdentifier resolves the drawable by name at run time, so each list index
                    // depends on a drawable with that exact name.
                    filter.setBitmap(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("lookup" + (filterIndex - 1), "drawable", getPackageName())));
                    gpuImage.setImage(original_img);
                    gpuImage.setFilter(filter);
                    filtered_img = gpuImage.getBitmapWithFilterApplied();
                }
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            // Returning the shared field means a run that throws shows the last successful effect,
            // or the photo if there was none.
            return filtered_img;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            setProgress(false);
            if (bmp != null) {
                img_main_background.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Builds 21 entries, filter_0 to filter_20, none selected. Under ApplayFilterFilesTask's index
     * rule, these cover no effect plus lookup0 to lookup19.
     */
    public void addFilters() {
        filters_res.clear();
        for (int i = 0; i < 21; i++) {
            filters_res.add(new FilterModel("filter_" + i, false));
        }
    }

    /**
     * Fills the filter list on a background thread, then on the main thread attaches the list view
     * and marks entry 0, the unfiltered photo, as selected before handing the entries to the
     * adapter.
     */
    public void GPUFilters() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    addFilters();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                recycleGPUList();
                if (filters_res.size() > 0) {
                    filters_res.get(0).isSelected = true;
                }
                adapter_filter.addAll(filters_res);
            }
        }.execute();
    }

    /**
     * Each call adds another item touch listener; it runs once, from GPUFilters' onPostExecute,
     * because filters_loaded blocks a second GPUFilters call.
     */
    private void recycleGPUList() {
        RecyclerView lstGPUFilters = findViewById(R.id.effects_layout);
        // This vertical layout manager is replaced at once by the horizontal one below.
        lstGPUFilters.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        lstGPUFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        lstGPUFilters.setAdapter(adapter_filter);
        adapter_filter.addAll(filters_res);
        // Taps are caught by intercepting touches. The gesture detector returns true only on a
        // single tap-up, so scrolls and flings do not pick a filter.
        lstGPUFilters.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

                // On a tap, the row under the finger gives the index; selection is made single,
                // the adapter is refreshed and a new task applies that effect. Returning false
                // lets the list keep handling the touch for scrolling.
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    int index = recyclerView.getChildAdapterPosition(childView);
                    for (int i = 0; i < filters_res.size(); i++) {
                        filters_res.get(i).isSelected = false;
                    }
                    filters_res.get(index).isSelected = true;
                    adapter_filter.addAll(filters_res);
                    isEditChange = true;
                    new ApplayFilterFilesTask(index).execute();
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Confirmation before removing the snap text; tapping outside does not dismiss it. Confirm
     * removes every child of dragSnapView and hides it, while cancel only closes the dialog.
     */
    public void showRemoveSnapDialog(Activity context) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(Utils.GetDialogContext(context));
            builderSingle.setMessage("Are you sure you want to delete Snap Text?");
            builderSingle.setCancelable(false);
            builderSingle.setPositiveButton(R.string.btn_del,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(EditActivity.this.getActivity(), "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                dragSnapView.removeAllViews(); // REMOVE EVERY VIEW FROM DRAG VIEW
                                dragSnapView.invalidate();
                                if (dragSnapView.getVisibility() == View.VISIBLE) {
                                    dragSnapView.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    });
            builderSingle.setNegativeButton(R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    });
            materialDialog = builderSingle.create();
            materialDialog.show();
            materialDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            materialDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.txt_light_gray));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Callbacks from the snap text view. A removal request opens the confirmation dialog, and a
     * tap on the text reopens SnapDialogActivity with the current text under request code 132, as
     * the snap tool button does.
     */
    DragSnapView.DrawgviewEditInterface drawgviewEditInterface = new DragSnapView.DrawgviewEditInterface() {
        @Override
        public void removeSnapText() {
            showRemoveSnapDialog(getActivity());
        }

        @Override
        public void GetTextView(TextView textView) {
            try {
                Intent intent = new Intent(getActivity(), SnapDialogActivity.class);
                intent.putExtra("edit_text", dragSnapView.getSnapText());
                startActivityForResult(intent, 132);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Captures the given layout to a bitmap and saves it as a PNG off the main thread, with a
     * progress dialog shown meanwhile.
     */
    public class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {

        /**
         * Both flags are stored, and onPostExecute opens the share screen whichever value isFinish
         * holds.
         */
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean is_share, boolean is_finish) {
            this.isShare = is_share;
            this.isFinish = is_finish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... params) {
            String res = null;
            try {
                // Only params[0] is used. A null capture skips saving and leaves res null, which
                // onPostExecute reports as a failure.
                Bitmap bmp = Utils.getCacheBitMap(params[0]);
                if (bmp != null) {
                    // The name is "TFC_" plus the current time in whole seconds (milliseconds
                    // divided by 1000, remainder dropped), saved at quality 100 in "png" format.
                    res = Utils.savePicture(getActivity(), bmp, "TFC_" + System.currentTimeMillis() / 1000, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return res;
        }

        /**
         * A null or empty path means the save failed. The dialog is dismissed, a toast says so,
         * the user stays on the editor, and isEditChange stays set.
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                Utils.progressDialogDismiss();
                // save_path is written even on failure; openShareActivity reads it only after a
                // non-empty result.
                save_path = res;
                if (res != null && res.length() != 0) {
                    isEditChange = false;
                    if (isFinish) {
                        openShareActivity();
                    } else {
                        openShareActivity();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }

    AdView admobBAdView;
    AdManagerAdView adManagerView;
    /**
     * Each call counts toward the shared ad counter. Without a connection, the ad area is hidden
     * and the editor loads at once. Type 0 loads the editor right away; any other value shows a
     * progress dialog and leaves the editor to the banner callback, whose LoadContent dismisses
     * the dialog.
     */
    private void LoadBannerAD(int i) {
        ChangeConstants.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            if (i == 0) {
                LoadGoogleBanner(0);
            } else {
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            }
        } else {
            FrameLayout ll_ad=findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * B_type picks the banner source: 1 is AdMob, 2 is Ad Manager, 3 alternates, and 4 or any
     * other value shows no banner. With adtype 0, LoadContent runs first here, so any later call
     * is absorbed by loadflag.
     */
    private void LoadGoogleBanner(int adtype) {
        ll_ad=findViewById(R.id.ll_ad);
        frmAdView=findViewById(R.id.frmAdView);

        if (adtype == 0) {
            LoadContent();
        }
        if (ChangeConstants.B_type==4){
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }else if (ChangeConstants.B_type==3){
            // To alternate, the counter is raised first; an even value goes to AdMob and an odd
            // one to Ad Manager. Starting from 0, the first request is 1 (Ad Manager) and the next
            // is 2 (AdMob).
            ChangeConstants.adcountADSBanner++;
            if (ChangeConstants.adcountADSBanner%2==0){
                LoadAdmobBanner(adtype);
            }else {
                LoadADXBanner(adtype);
            }
        }else if (ChangeConstants.B_type==2){
            LoadADXBanner(adtype);
        }else if (ChangeConstants.B_type==1){
            LoadAdmobBanner(adtype);
        }else {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }


    FrameLayout ll_ad,frmAdView;
    /**
     * Replaces any banner in frmAdView with a new Ad Manager banner. For adtype 1, the editor
     * loads from either callback, so a failed ad does not block it; a failure also hides the ad
     * area.
     */
    private void LoadADXBanner(final int adtype) {
        adManagerView=new AdManagerAdView(this);
        adManagerView.setAdUnitId(ChangeConstants.B_adx_id);
        adManagerView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(adManagerView);
        adManagerView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                ll_ad.setVisibility(View.GONE);
                if (adtype==1){
                    LoadContent();
                }
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adtype==1){
                    LoadContent();
                }
            }
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerView.loadAd(adRequest);
    }

    /**
     * Same flow as LoadADXBanner, using an AdMob AdView and AdRequest.
     */
    private void LoadAdmobBanner(final int adtype){
        admobBAdView=new AdView(this);
        admobBAdView.setAdUnitId(ChangeConstants.B_admob_id);
        admobBAdView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(admobBAdView);

        admobBAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if (adtype==1){
                    LoadContent();
                }
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adtype==1){
                    LoadContent();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        admobBAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The banners may never be created (no connection, or B_type 4), hence the null checks;
        // pause and resume follow the activity lifecycle.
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

    @Override
    public void onDestroy() {
        // Destroys whichever banner views exist before the activity is torn down; errors are only
        // logged.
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
