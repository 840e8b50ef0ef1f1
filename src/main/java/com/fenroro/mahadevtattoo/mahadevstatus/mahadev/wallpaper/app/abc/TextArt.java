package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

// SHELL: compiles only; to be written for real.
public class TextArt extends LocalActivity {
}
