/*
 * Shows a web page in a WebView under a toolbar titled Smart Phone, with a back icon that finishes
 * the activity. The nested client keeps link navigation inside the WebView and shows the progress
 * bar from its construction until a page finishes. 100 ms after each finished page, it scrolls the
 * content to 100 pixels below the view's top offset.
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

public class SmartActivity extends AppCompatActivity {

    Context mContext;
    ImageView imgBack;
    TextView tvTitle;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);
        mContext=this;
        imgBack=findViewById(R.id.imgBack);
        tvTitle=findViewById(R.id.tvToolTitle);
        tvTitle.setText("Smart Phone");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ProgressBar progressBar = findViewById(R.id.pbarSmartPhone);
         webView = findViewById(R.id.webViewSmartPhone);
         webView.loadUrl("https://vendor.example/mobile/smart-phone");
        webView.setWebViewClient(new AppWebViewClientsSmartPhone(progressBar));

    }
    /**
     * Static, so it holds only the progress bar it was given and not the activity.
     */
    public static class AppWebViewClientsSmartPhone extends WebViewClient {
        private ProgressBar progressBar;

        AppWebViewClientsSmartPhone(ProgressBar progressBar) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Loading the URL here and returning true keeps every clicked link in this WebView instead
         * of an external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // force links to open in app
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // handler for the "success"
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.getContentHeight();
                    // getTop is the WebView's offset in its parent; with a top of 0 the scroll
                    // target is 0 + 100 = 100.
                    int scrollAmount = view.getTop();
                    Log.e("up web", "" + view.getContentHeight());
                    Log.e("up top", "" + view.getTop());
                    int y = 100;
                    int newPosition = scrollAmount + Math.round(y);

                    // scroll to 100px below the view's top
                    view.scrollTo(0, newPosition);

                }
            }, 100);
            super.onPageFinished(view, url);
            // Hidden after every finished page, including each link load, while the constructor
            // shows it only once.
            progressBar.setVisibility(View.GONE);
        }
    }
}
