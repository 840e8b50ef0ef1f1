package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills;

/**
 * Double-back-press guard: after startExitDelay, canExit answers true once, until the delay runs
 * out.
 */
public class ExitStrategy {
    private static long exitUntil = 0;

    public static boolean canExit() {
        boolean canExit = System.currentTimeMillis() < exitUntil;
        if (canExit) {
            // The screen is left, so the next visit starts with a fresh window.
            exitUntil = 0;
        }
        return canExit;
    }

    public static void startExitDelay(long millis) {
        exitUntil = System.currentTimeMillis() + millis;
    }
}
