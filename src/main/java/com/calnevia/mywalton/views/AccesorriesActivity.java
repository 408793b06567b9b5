/*
 * Shows a web page of phone accessories inside a WebView under a toolbar whose back image closes
 * the screen. onCreate wires the toolbar, turns on scripts and web storage, starts the load and
 * attaches the nested client. The client keeps every navigation inside the WebView, hides the
 * progress bar when a page finishes and then scrolls the view a little past its top.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevia.mywalton.R;

public class AccesorriesActivity extends AppCompatActivity {
    Context mContext;
    ImageView imgBack;
    TextView tvTitle;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesorries);
        mContext=this;

        imgBack=findViewById(R.id.imgBack);
        tvTitle=findViewById(R.id.tvToolTitle);
        tvTitle.setText("Accesories");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ProgressBar pbar = findViewById(R.id.pbarAccessriesPhone);
        webView = findViewById(R.id.webViewAccessoriesPhone);

        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage are both switched on here, so pages that depend on either run as
        // they would in a browser.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);



        webView.loadUrl("https://waltonbd.com/mobile/mobile-accessories");

        // Force links and redirects to open in the WebView instead of in a browser

        webView.setWebViewClient(new AppWebViewClientsAccesories(pbar));

    }
    /**
     * Owns the progress bar passed in and makes it visible as soon as it is built, before any page
     * has finished.
     */
    public static class AppWebViewClientsAccesories extends WebViewClient {

        private ProgressBar progressBar;

        AppWebViewClientsAccesories(ProgressBar progressBar) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Loading the URL in the same view and returning true keeps links and redirects from
         * leaving the app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(final WebView view, String url) {

            // After 100 ms the view scrolls to its own top plus 100 pixels; with the view placed
            // at top 0 the page ends up at y = 100.
            view.postDelayed(new Runnable() {

                @Override
                public void run() {

                    int h = view.getContentHeight();
                    int top = view.getTop();
                    Log.e("up web",""+h);
                    Log.e("up top",""+top);
                    top = Math.round(top + 100);
                    view.scrollTo(0, top);
                }
            }, 100);

            super.onPageFinished(view, url);

            // Only the constructor makes the bar visible, so later in-page navigations finish
            // without showing it again.
            progressBar.setVisibility(View.GONE);
        }
    }
}
