/*
 * Shows a fixed web page in a WebView under a toolbar titled "WebSite", with a back image that
 * just finishes the activity. WebsiteView keeps link navigation inside the same WebView and
 * manages the progress bar: shown when the client is built, hidden when a page finishes loading.
 * Later navigations do not show the bar again.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevia.mywalton.R;

public class WebsiteActivity extends AppCompatActivity {

    Context mContext;
    TextView tvTitle;
    ImageView imgBack;
    WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        mContext = WebsiteActivity.this;
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvToolTitle);
        tvTitle.setText("WebSite");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ProgressBar progressBar = findViewById(R.id.pbarWebSite);
        webView = findViewById(R.id.webViewWebsite);
        webView.loadUrl("https://vendor-site.example/");
        // The client is attached after loadUrl; its constructor is what makes the progress bar
        // visible.
        webView.setWebViewClient(new WebsiteView(progressBar));

    }
    /**
     * Static nested client holding only the progress bar, so it keeps no reference to the activity
     * itself.
     */
    public static class WebsiteView extends WebViewClient {
        private ProgressBar progressBar;
        WebsiteView(ProgressBar progressBar) {
            this.progressBar = progressBar;
            this.progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps tapped links inside this
            // screen rather than handing them to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(final WebView view, String url) {
            // After a 100 ms delay, so layout has settled, it logs the page's content height and
            // the view's top position.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int height = view.getContentHeight();
                    final int pos = view.getTop();
                    Log.e("size web", ""+height);
                    Log.e("size top", ""+pos);
                    Math.round(pos+100);
                }
            }, 100);
            super.onPageFinished(view, url);
            // Hidden on every finished page, including those reached by link navigation.
            progressBar.setVisibility(View.GONE);
        }
    }
}
