package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.My_Work;

/**
 * The hub that Splash opens: the photo editor and the magic brush (each after picking a photo,
 * which CropActC crops first), My Work and the privacy policy. It holds the pictures that the
 * crop and the editor hand on to each other.
 */
public class Home extends LocalActivity {
    public static Bitmap MainBitmap;
    public static Bitmap EraseBitmap;
    /** 1 once My Work has been opened, so that its image list rescans on return. */
    public static int Flag_Mywork = 0;

    private static final int PICK_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        findViewById(R.id.ll_editor).setOnClickListener(v -> pickPhoto("EDIT"));
        findViewById(R.id.ll_magic_brush).setOnClickListener(v -> pickPhoto("BRUSH"));
        findViewById(R.id.ll_my_work).setOnClickListener(v -> {
            Flag_Mywork = 1;
            startActivity(new Intent(getActivity(), My_Work.class));
        });
        findViewById(R.id.ll_privacy).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), Privacy_policy.class)));
    }

    /** EDITOR_TYPE "EDIT" opens the full editor, any other value its brush-only mode. */
    private void pickPhoto(String editorType) {
        Utils.setPref(getActivity(), "EDITOR_TYPE", editorType);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(getActivity(), CropActC.class);
            intent.putExtra("image_uri", data.getData().toString());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Splash waits for RESULT_OK (request 366) to close as well.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
