/*
 * Shows a fixed web page inside a WebView under a toolbar whose back button closes the activity. A
 * WebViewClient subclass keeps link navigation inside the same view and drives a progress bar,
 * which is visible from the moment the client is built and hidden once a page finishes loading.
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

public class InstraGramActivity extends AppCompatActivity {
    Context mContext;

    ImageView imgBack;
    TextView tvTitle;
    WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instra_gram);
        mContext = this;

        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvToolTitle);
        tvTitle.setText("WebSite");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ProgressBar bar = findViewById(R.id.pbarInstragram);

        webView = findViewById(R.id.webViewInstragarm);
        webView.loadUrl("https://www.instagram.com/example_brand/");
        webView.setWebViewClient(new InstrGramWebview(bar));
    }


    /**
     * Static, so it holds no reference to the activity; its only state is the progress bar passed
     * in.
     */
    public static class InstrGramWebview extends WebViewClient {

        private ProgressBar progressBar;
        InstrGramWebview(ProgressBar pBar) {
            progressBar = pBar;
            pBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(final WebView view, String url) {

            // Logs content height and top offset 100 ms after the page finishes; nothing reads
            // these values.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("size web", ""+view.getContentHeight());
                    Log.e("size top", ""+view.getTop());

                }
            }, 100);

            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }


    }

}
