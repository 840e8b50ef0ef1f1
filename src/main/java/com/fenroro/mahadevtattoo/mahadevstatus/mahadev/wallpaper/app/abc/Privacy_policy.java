/*
 * Shows the privacy policy web page in a WebView with a back control. A progress dialog stays up
 * until the page reports it has finished loading.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

public class Privacy_policy extends LocalActivity {

    LinearLayout ll_back;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The dialog opens before the load starts. It is dismissed only in onPageFinished below.
        Utils.progressDialog(getActivity());

        mWebView = findViewById(R.id.mWebView);
        mWebView.loadUrl("https://policy-pages.example/privacy-policy.html");
        // Enable Javascript

        mWebView.getSettings().setJavaScriptEnabled(true);

        // The custom client keeps link navigation inside this WebView and signals the end of the
        // page load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.progressDialogDismiss();
                Debug.e(TAG, "ONFINISH WEB ----");
            }


        });

    }
}
