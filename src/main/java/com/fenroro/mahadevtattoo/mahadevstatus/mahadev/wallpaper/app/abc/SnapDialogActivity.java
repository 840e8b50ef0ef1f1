/*
 * Shows a text-entry dialog over a transparent full-screen window and returns the entered text to
 * the caller in the "snap_path" extra. onCreate reads any starting text from the "edit_text" extra
 * and opens the dialog. Pressing OK sets the result, and however the dialog closes, its dismiss
 * listener ends the activity.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

public class SnapDialogActivity extends LocalActivity {
    private AlertDialog materialDialog;
    /**
     * Starting text for the field; it stays empty when no "edit_text" extra is passed.
     */
    String edit_text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snap_dialog);
        // The transparent background and full-size window leave only the dialog visible over the
        // previous screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("edit_text")) {
            edit_text = getIntent().getExtras().getString("edit_text");
        }

        openEditTextFonts();
    }

//================================== Call Child Dialogs START ============================================//

    private void dismissAlertDialog() {
        // Releases any dialog left from an earlier call, so only one is open and the field holds
        // no old reference.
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

    public void openEditTextFonts() {
        try {
            dismissAlertDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(getActivity()));
            builder.setTitle(R.string.enter_text);
            // Not cancelable, so the back key and touches outside do not close it; only the two
            // buttons do.
            builder.setCancelable(false);

            EditText editText = new EditText(getActivity());
            editText.setHint(R.string.enter_your_text);
            editText.setText(edit_text);
            // Plain single-line text input.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("snap_path", editText.getText().toString());
                        // The result is set here, before the dismiss listener calls finish, so the
                        // caller gets the typed text with RESULT_OK.
                        setResult(RESULT_OK, intent);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            // Cancel sets no result, so the caller receives the default
                            // RESULT_CANCELED when the activity finishes.
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Ends the activity whichever way the dialog closes, so this screen never
                    // stays open without its dialog.
                    finish();
                }
            });
            materialDialog = builder.create();
            materialDialog.show();
            // AlertDialog buttons exist only after show(), which is why their colours are set
            // afterward.
            materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
//================================== Call Child Dialogs END ============================================//
}
