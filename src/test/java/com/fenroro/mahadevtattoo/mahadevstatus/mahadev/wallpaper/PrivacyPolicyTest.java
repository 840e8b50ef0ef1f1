/*
 * Drives the privacy-policy screen under Robolectric. A click on Home's privacy row starts it, and
 * the intent Home recorded is used to build it. The test then checks that a dialog shows while the
 * page loads, that the policy page was loaded into the WebView, that the page-finished callback
 * dismisses the dialog, and that the back row finishes the screen.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Privacy_policy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void opensFromHomeAndItsDialogClosesWhenThePageFinishes() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ll_privacy).performClick();
        // Robolectric records activity starts instead of launching them, so the started intent is
        // read from Home's shadow and the screen is built from it by hand.
        Privacy_policy policy = Robolectric.buildActivity(Privacy_policy.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = policy.findViewById(R.id.mWebView);
        assertEquals("https://policy-pages.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());

        // The shadow WebView never finishes a load itself, so the client's onPageFinished is
        // called directly with the last URL to end the load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
        policy.findViewById(R.id.ll_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
