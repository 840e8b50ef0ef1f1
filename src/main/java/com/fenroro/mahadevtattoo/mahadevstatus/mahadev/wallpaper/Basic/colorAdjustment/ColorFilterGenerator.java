package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.colorAdjustment;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the adjust panel. Each value runs from -100 to 100, and 0 leaves the picture
 * as it is.
 */
public class ColorFilterGenerator {

    /** Adds up to half the colour range: 50 adds 64 to each channel. */
    public static ColorFilter adjustBrightness(int value) {
        float offset = value * 255f / 200f;
        return scaleAndOffset(1, 1, 1, offset);
    }

    /** Spreads the channels around the middle grey: -100 gives flat grey, 100 twice the spread. */
    public static ColorFilter adjustContrast(int value) {
        float scale = 1 + value / 100f;
        return scaleAndOffset(scale, scale, scale, 128 * (1 - scale));
    }

    /** -100 gives grey, 100 twice the saturation. */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Multiplies the light by one stop at most: -100 halves it, 100 doubles it. */
    public static ColorFilter adjustExposure(int value) {
        float scale = (float) Math.pow(2, value / 100f);
        return scaleAndOffset(scale, scale, scale, 0);
    }

    /** Turns the hues around the grey axis, keeping the brightness: 100 is 180 degrees. */
    public static ColorFilter adjustHue(int value) {
        double rad = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Tints the picture toward the colour: each channel keeps half of itself and half scaled by the
     * colour's channel, so white leaves it as it is.
     */
    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        return scaleAndOffset(0.5f + red / 510f, 0.5f + green / 510f, 0.5f + blue / 510f, 0);
    }

    private static ColorFilter scaleAndOffset(float r, float g, float b, float offset) {
        return new ColorMatrixColorFilter(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }
}
