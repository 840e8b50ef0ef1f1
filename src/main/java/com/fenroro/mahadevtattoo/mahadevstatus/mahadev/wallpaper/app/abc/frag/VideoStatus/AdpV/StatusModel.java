/*
 * Pairs a media path, which the row loads as its cover image, with an id.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.VideoStatus.AdpV;

public class StatusModel {
    public String path,id;

    public StatusModel(String path, String id) {
        this.path = path;
        this.id = id;
    }
}
