/*
 * Pairs a path string with a selected flag, set by the constructor and writable afterwards.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel;

public class EffectModel {
    public String path;
    public boolean isSelected;

    public EffectModel(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }
}
