package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.objects;

import java.util.ArrayList;

/**
 * The config server's answer: the list of app entries.
 */
public class MetaValuesData {
    public ArrayList<AddData> addDatas;
}
