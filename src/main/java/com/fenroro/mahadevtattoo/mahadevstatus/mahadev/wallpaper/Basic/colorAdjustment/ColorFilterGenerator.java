package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.colorAdjustment;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

// SHELL: compiles only; to be written for real.
public class ColorFilterGenerator {
    public static ColorFilter adjustBrightness(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustContrast(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustSaturation(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustExposure(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustHue(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }
}
