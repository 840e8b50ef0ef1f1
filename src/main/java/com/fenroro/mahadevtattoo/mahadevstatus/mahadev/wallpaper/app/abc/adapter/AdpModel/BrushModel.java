/*
 * Pairs a path string with a selected flag; both are public fields that callers change directly.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel;

public class BrushModel {
    public String path;
    public boolean isSelected;

    public BrushModel(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }
}
