/* Stand-in for the QuadFlask colour picker (not served here). */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

// SHELL: compiles only; to be written for real.
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) { return this; }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) { return this; }

    public ColorPickerDialogBuilder density(int density) { return this; }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) { return this; }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) { return this; }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) { return this; }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) { return this; }

    public ColorPickerDialogBuilder showColorEdit(boolean show) { return this; }

    public ColorPickerDialogBuilder showColorPreview(boolean show) { return this; }

    public ColorPickerDialogBuilder showAlphaSlider(boolean show) { return this; }

    public ColorPickerDialogBuilder showLightnessSlider(boolean show) { return this; }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) { return this; }

    public AlertDialog build() {
        return builder.create();
    }
}
