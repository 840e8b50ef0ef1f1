/*
 * Shows one image whose path comes in the "image_uri" extra, with a button to share it. Init reads
 * the path, sets up the home and share buttons, then loads the same path into the main view with
 * Glide.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

public class SharePhoto extends LocalActivity {

    ImageView img_back,img_save;
    ImageView img_main;

    String image_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);

        loadAd(this);

        Init();
    }

    private void Init() {
        ((TextView)findViewById(R.id.header_name)).setText("Share Image");
        // Without the "image_uri" extra the screen closes, since both sharing and Glide use
        // image_path.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("image_uri")) {
            image_path = getIntent().getExtras().getString("image_uri");
        }else {
            finish();
        }

        img_back = findViewById(R.id.img_back);
        img_back.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_save = findViewById(R.id.img_save);
        img_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_idea));
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same path string that is on screen; ChangeConstants.ShareImage
                // handles the sharing itself.
                ChangeConstants.ShareImage(getActivity(),image_path);
            }
        });

        img_main = findViewById(R.id.img_main);
        // centerInside scales the image down to fit the view without cropping and never enlarges
        // it.
        Glide.with(getApplicationContext()).load(image_path).centerInside().into(img_main);
    }

}
