package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.Idea;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.LocalActivity;

// SHELL: compiles only; to be written for real.
public class IdeaWall extends LocalActivity {
}
