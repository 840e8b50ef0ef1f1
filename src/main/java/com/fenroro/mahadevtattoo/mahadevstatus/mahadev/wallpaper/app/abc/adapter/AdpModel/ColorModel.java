/*
 * Pairs a color string with a selected flag; both are public fields that callers change directly.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel;

public class ColorModel {
    public String color;
    public boolean isSelected;

    public ColorModel(String color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
    }
}
