package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills;

/**
 * Double-back-press guard: after startExitDelay, canExit answers true until the delay runs out.
 */
public class ExitStrategy {
    private static long exitUntil = 0;

    public static boolean canExit() {
        return System.currentTimeMillis() < exitUntil;
    }

    public static void startExitDelay(long millis) {
        exitUntil = System.currentTimeMillis() + millis;
    }
}
